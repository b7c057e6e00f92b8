/*
 * Runs the app's splash and sign-in screen, where the phone's device identifier serves as the
 * account username. After a fixed delay it either opens MainActivity, or, when no user is logged
 * in and the network is up, slides the logo up and fades in the action area. A tap on an action
 * first makes sure READ_PHONE_STATE is granted and deviceID has been read. Only then does it add
 * the matching form to startContainer, or start a password reset. The deviceID field is the state
 * these flows share: login, registration, moving an account onto this device and password reset
 * each send it to the server.
 */
package io.simi.homo.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.StartActivityBinding;
import io.simi.homo.utils.HomoUtils;

/**
 * Acts as its own click listener; onClick picks a flow from the clicked view's tag string.
 */
public class StartActivity extends HomoActivity<StartActivityBinding> implements View.OnClickListener {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the READ_PHONE_STATE answer.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 200;
    /**
     * Stays null until readDeviceID runs with the permission granted, and stays empty if the
     * telephony service returns no identifier.
     */
    private String deviceID = null;
    /**
     * Built with the activity, so its delayed runnables run on the UI thread and can touch views;
     * onDestroy clears everything posted to it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreateViewBefore() {
        super.onCreateViewBefore();
        // On Lollipop and later, content is laid out under a transparent status bar; older
        // versions hide the status bar with the fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.start_activity);
        // The splash stays for 2700 ms before the user check runs. The runnable is cancelled in
        // onDestroy if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUserStatus();
            }
        }, 2700);
    }

    private void checkUserStatus() {
        // The guide page appears only with no saved session and a working network; an offline user
        // without a session still goes straight to MainActivity.
        if (AVUser.getCurrentUser() == null && HomoUtils.isNetworkConnected(this)) {
            startLoadGuidePage();
        } else {
            gotoMainActivity();
        }
    }

    private void gotoMainActivity() {
        // finish() removes the splash, so Back from MainActivity does not return to it.
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    }

    private void remote() {
        // Inflated with attachToRoot false and then added by hand, so mRootView is the form itself
        // and its fields can be looked up inside it.
        final View mRootView = LayoutInflater.from(StartActivity.this).inflate(R.layout.start_remote_layout, binding.startContainer, false);
        binding.startContainer.addView(mRootView);
        // The button is looked up in mRootView, so each form that a flow adds to startContainer
        // wires its own button.
        mRootView.findViewById(R.id.startActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The account is trimmed before checks, so a 14-character entry padded with spaces
                // is still rejected by the 15-character minimum.
                final String account = ((EditText) mRootView.findViewById(R.id.startAccountEditText)).getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showErrorMessage("账号尚未填写");
                    return;
                } else if (account.length() < 15) {
                    showErrorMessage("账号至少填写15位");
                    return;
                }

                // Passwords need at least 8 characters after trimming; the same rule is used in
                // login and register.
                final String password = ((EditText) mRootView.findViewById(R.id.startPasswordEditText)).getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showErrorMessage("密码尚未填写");
                    return;
                } else if (password.length() < 8) {
                    showErrorMessage("密码至少填写8位");
                    return;
                }
                // This flow logs in with an existing account and password, then changes that
                // account's username to this device's identifier.
                AVUser.logInInBackground(account, password, new LogInCallback<AVUser>() {
                    @Override
                    public void done(AVUser avUser, AVException e) {
                        if (e == null) {
                            // The rename happens on the logged-in user, so a later login from
                            // login() with deviceID finds this account.
                            avUser.setUsername(deviceID);
                            avUser.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        gotoMainActivity();
                                    } else {
                                        showErrorMessage("账号迁移失败");
                                        // When saving the new username fails, the session from the
                                        // successful login is dropped, so the next launch does not
                                        // treat the user as logged in.
                                        AVUser.logOut();
                                    }
                                }
                            });
                        } else {
                            // Any login error gets the same account-and-password mismatch message,
                            // whatever the server reported.
                            showErrorMessage("账号与密码不匹配");
                        }
                    }
                });
            }
        });
    }

    private void login() {
        final View mRootView = LayoutInflater.from(StartActivity.this).inflate(R.layout.start_login_layout, binding.startContainer, false);
        binding.startContainer.addView(mRootView);
        mRootView.findViewById(R.id.startActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String password = ((EditText) mRootView.findViewById(R.id.startPasswordEditText)).getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showErrorMessage("密码尚未填写");
                    return;
                } else if (password.length() < 8) {
                    showErrorMessage("密码至少填写8位");
                    return;
                }
                // The username is always deviceID, so this form asks only for the password of the
                // account bound to this device.
                AVUser.logInInBackground(deviceID, password, new LogInCallback<AVUser>() {
                    @Override
                    public void done(AVUser avUser, AVException e) {
                        if (e == null) {
                            gotoMainActivity();
                        } else {
                            // Shows the server's own error text when there is any, and falls back
                            // to the mismatch message when it is empty.
                            showErrorMessage(TextUtils.isEmpty(e.getMessage()) ? "账号与密码不匹配" : e.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void register() {
        final View mRootView = LayoutInflater.from(StartActivity.this).inflate(R.layout.start_register_layout, binding.startContainer, false);
        binding.startContainer.addView(mRootView);
        mRootView.findViewById(R.id.startActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nickname needs at least 2 characters after trimming; it is checked before the
                // password, so only the first failing field is reported.
                final String nickname = ((EditText) mRootView.findViewById(R.id.startNicknameEditText)).getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    showErrorMessage("昵称尚未填写");
                    return;
                } else if (nickname.length() < 2) {
                    showErrorMessage("昵称至少填写2位");
                    return;
                }
                final String password = ((EditText) mRootView.findViewById(R.id.startPasswordEditText)).getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showErrorMessage("密码尚未填写");
                    return;
                } else if (password.length() < 8) {
                    showErrorMessage("密码至少填写8位");
                    return;
                }

                // Uniqueness of the nickname is checked by counting existing users with that
                // nickname before any sign-up call.
                AVQuery<AVUser> query = AVUser.getQuery();
                query.whereEqualTo("nickname", nickname);
                query.countInBackground(new CountCallback() {
                    @Override
                    public void done(int count, AVException e) {
                        // Only a successful count of zero lets sign-up proceed; a failed count
                        // query asks the user to retry.
                        if (e != null) {
                            showErrorMessage("昵称查询失败，请重试");
                        } else if (count < 1) {
                            // The new account takes deviceID as username, the entered password,
                            // and the nickname as a custom field.
                            AVUser user = new AVUser();// 新建 AVUser 对象实例
                            user.setUsername(deviceID);// 设置用户名
                            user.setPassword(password);// 设置密码
                            user.put("nickname", nickname);// 设置昵称
                            user.signUpInBackground(new SignUpCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        // 注册成功
                                        gotoMainActivity();
                                    } else {
                                        // 失败的原因可能有多种，常见的是用户名已经存在。
                                        showErrorMessage("此设备已被注册");
                                    }
                                }
                            });
                        } else {
                            showErrorMessage("昵称已被注册");
                        }
                    }
                });
            }
        });
    }

    private void startLoadGuidePage() {
        /*获取屏幕高度*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Used for both the logo's end position and the action panel height, e.g. 1920 px gives a
        // shift to -274 and a panel height of 960.
        final int screenHeight = dm.heightPixels;
        //x轴不变，y轴上移
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, binding.startImage.getTop(), -screenHeight / 7);
        //设置动画持续时间
        translateAnimation.setDuration(1600);
        //设置动画结束之后的状态是是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        translateAnimation.setFillAfter(true);
        // The slide lasts 1600 ms, while the runnable below fires after 800 ms, so the panel fades
        // in while the logo is still halfway through its move.
        binding.startImage.startAnimation(translateAnimation);
        /*资源正常显示后，开始显示登录布局*/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.mAppBarLayout.getLayoutParams();
                // The panel is resized to half the screen height before it fades in.
                params.height = screenHeight / 2;
                binding.mAppBarLayout.setLayoutParams(params);
                // Fades mAppBarLayout only up to half opacity; fillAfter keeps it at 0.5 once the
                // 800 ms are over.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.5f);
                alphaAnimation.setDuration(800);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // View alpha and animation alpha multiply when drawn, so the view's own
                        // alpha is set to 1 and the animation alone sets the visible opacity.
                        binding.mAppBarLayout.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.mAppBarLayout.startAnimation(alphaAnimation);

                // The action layout fades to full opacity over the same 800 ms, starting together
                // with the panel fade.
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
                alphaAnimation2.setDuration(800);
                alphaAnimation2.setFillAfter(true);
                alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        binding.startActionLayout.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.startActionLayout.startAnimation(alphaAnimation2);
            }
        }, 800);
    }

    @Override
    public void onClick(View view) {
        // The permission check is asynchronous. deviceID is filled only once READ_PHONE_STATE is
        // granted, either right here or in onRequestPermissionsResult, so until then a tap only
        // asks for it and the forms below are not added.
        checkPermission();
        // checkPermission can fill deviceID at once when the permission is already granted, so
        // this check must come after it.
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }
        binding.mAppBarPanelLayout.setVisibility(View.VISIBLE);
        // The panel's view alpha is zeroed; with the fill-after animation still at 0.5, the
        // product is 0, so the panel disappears behind the form.
        binding.mAppBarLayout.setAlpha(0);
        binding.startDeviceCode.setVisibility(View.VISIBLE);
        binding.startLoginLayout.setVisibility(View.VISIBLE);
        // The clicked view must carry a tag, or toString() throws; unknown tags still leave the
        // panels shown above visible without adding a form.
        switch (view.getTag().toString()) {
            case "remote":
                remote();
                break;
            case "login":
                login();
                break;
            case "register":
                register();
                break;
            case "find":
                // Unlike the other cases, no form is added; the reset request starts immediately.
                findPassword();
                break;
            default:

                break;
        }
    }

    private void findPassword() {
        // Finds the account registered to this device, but only when it has an email address and
        // that email is verified.
        AVQuery<AVUser> query = AVUser.getQuery();
        query.whereEqualTo("username", deviceID);
        query.whereEqualTo("emailVerified", true);
        query.whereExists("email");
        query.getFirstInBackground(new GetCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                // A missing user or any query error gives the same not-registered-or-not-verified
                // message.
                if (e == null && user != null) {
                    AVUser.requestPasswordResetInBackground(user.getEmail(),
                            new RequestPasswordResetCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        showSuccessMessage("邮件发送成功，请注意查收");
                                    } else {
                                        showErrorMessage("邮件发送失败，请重试");
                                    }
                                }
                            });
                } else {
                    showErrorMessage("设备未注册或未验证邮箱");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AVAnalytics onPause and onResume calls are paired with the lifecycle so the analytics
        // library can measure time on this screen.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Removing with a null token drops every runnable on this handler, including the 800 ms
        // guide-page step, so none touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void readDeviceID() {
        // getDeviceId can return null, for example when no identifier is available; the cases
        // below handle that.
        deviceID = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        // The device label shows either the identifier or a message saying the device cannot be
        // bound.
        binding.startDeviceCode.setText(TextUtils.isEmpty(deviceID) ? "无法绑定异常设备" : "设备：" + deviceID);
        if (TextUtils.isEmpty(deviceID)) {
            showErrorMessage("此设备异常无法绑定，请检查权限是否被拒绝");
            // This delay uses a new Handler rather than the field, giving the error message a
            // second to show before the activity closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    private void checkPermission() {
        // Already granted means readDeviceID runs now and onClick can proceed on this same tap;
        // otherwise the dialogs and the system request run asynchronously.
        final int readPhoneStateCode = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        if (readPhoneStateCode != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(StartActivity.this)
                    .setMessage("为保证APP正常运行，请允许权限请求！")
                    .setPositiveButton("明白", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // When no rationale is called for, which includes a first request, a
                            // second dialog explains the identifier permission before the system
                            // prompt; otherwise the system prompt is requested directly.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.this,
                                    Manifest.permission.READ_PHONE_STATE)) {
                                new AlertDialog.Builder(StartActivity.this)
                                        .setMessage("请允许读取设备标识（可能显示为拨打电话）以保证正常注册或登录账号！")
                                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
                                            }
                                        })
                                        .create().show();
                            } else {
                                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        }
                    }).create().show();
        } else {
            readDeviceID();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // deviceID is read here but no form opens; the user must tap the action again
                    // for onClick to proceed.
                    readDeviceID();
                } else {
                    // On denial deviceID stays empty, so later taps repeat the permission dialogs.
                    showErrorMessage("拒绝请求权限将导致运行异常！");
                }
                break;
            default:
                // Request codes from other callers go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
