/*
 * Edits the current user's profile. Stored values fill the form on create. Picking an avatar goes
 * gallery → system crop → a temp JPEG, and sets isUploadAvatar. submit() compares each field with
 * the stored value, validates it, and stages changes on the user with put. It then either uploads
 * the cropped avatar (token from a cloud function, then a storage upload) and saves, or saves
 * directly. The fields isFemale, isChanged, isUploadAvatar and cropOutPutUri carry state between
 * the callbacks and submit().
 */
package io.simi.homo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.SaveCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.EditProfileActivityBinding;
import io.simi.homo.utils.IChangedAvatarEvent;
import io.simi.homo.utils.PathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditProfileActivity extends HomoActivity<EditProfileActivityBinding> implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell which step has returned: a gallery pick on
     * older platforms, one on KitKat and later, or the crop.
     */
    private static final int PHOTO_REQUEST_GALLERY_KItKAT = 1001;
    private static final int PHOTO_REQUEST_GALLERY = 1002;
    private static final int PHOTO_REQUEST_CUT = 1003;

    private AVUser user;

    /**
     * The single crop output file. The cropper writes it, the preview shows it, uploadImage sends
     * it, and saveToServer schedules it for deletion.
     */
    private Uri cropOutPutUri;

    /**
     * Set only after a crop returns RESULT_OK. It makes submit upload the image before saving.
     */
    private boolean isUploadAvatar = false;
    /**
     * Tracks the gender radio group. submit compares it with the stored boolean "gender".
     */
    private boolean isFemale = false;
    private boolean isChanged = false;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.edit_profile_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user = AVUser.getCurrentUser();
        // The file name is fixed, so each new crop overwrites the previous temp image.
        cropOutPutUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_crop.jpg"));
        binding.profileAvatarLayout.setOnClickListener(this);
        // A missing or empty avatar falls back to a fixed resource URL.
        binding.profileAvatar.setImageURL(TextUtils.isEmpty(user.getString("avatar")) ? "res://app.example/2130903040" : user.getString("avatar"));
        binding.profileName.setText(user.getString("nickname"));
        // The stored boolean maps true to the female radio button and false to the male one.
        isFemale = user.getBoolean("gender");
        if (isFemale) {
            binding.profileRadioFemale.setChecked(true);
        } else {
            binding.profileRadioMale.setChecked(true);
        }
        binding.profileRadioGenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isFemale = checkedId == R.id.profileRadioFemale;
            }
        });
        binding.profileSummary.setText(user.getString("summary"));
        binding.profileEmail.setText(user.getEmail());
        binding.profileQQ.setText(user.getString("qq"));
        binding.profileWeChat.setText(user.getString("wechat"));
        binding.profileWeibo.setText(user.getString("weibo"));
        binding.mBottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        binding.mProgressBar.hide();
    }

    private void submit() {
        String value = binding.profileName.getText().toString().trim();
        // The nickname is validated only when it differs from the stored one. A changed name of
        // length 1, such as "a", is rejected before anything is staged.
        if (!value.equals(user.get("nickname"))) {
            if (value.length() < 2) {
                showErrorMessage("昵称不得少于2位");
                return;
            }
            isChanged = true;
            // put only stages the value locally; a later validation failure returns early with it
            // still set on the user object until the next save, so isChanged is a field that
            // stays set for the next submit.
            user.put("nickname", value);
        }
        value = binding.profileSummary.getText().toString().trim();
        // An emptied summary is skipped, so clearing the field leaves the stored value as it was.
        // The WeChat and Weibo fields below follow the same rule.
        if (!value.equals(user.get("summary"))) {
            if (!TextUtils.isEmpty(value)) {
                isChanged = true;
                user.put("summary", value);
            }
        }
        value = binding.profileEmail.getText().toString().trim();
        // A new, well-formed email replaces the old one and resets "emailVerified" to false. A
        // malformed one stops the submit.
        if (!value.equals(user.getEmail())) {
            if (!TextUtils.isEmpty(value)) {
                if (!isEmail(value)) {
                    showErrorMessage("邮箱地址不正确");
                    return;
                } else {
                    isChanged = true;
                    user.setEmail(value);
                    user.put("emailVerified", false);
                }
            }
        }
        value = binding.profileQQ.getText().toString().trim();
        // A changed QQ value must match isNumber and be at least 5 characters long. For example,
        // "1234" fails the length check and "12a45" fails the number check.
        if (!value.equals(user.get("qq"))) {
            if (!TextUtils.isEmpty(value)) {
                if (!isNumber(value)) {
                    showErrorMessage("QQ号一定是数字");
                    return;
                } else {
                    if (value.length() >= 5) {
                        isChanged = true;
                        user.put("qq", value);
                    } else {
                        showErrorMessage("QQ号应大于5位");
                        return;
                    }
                }
            }
        }
        value = binding.profileWeChat.getText().toString().trim();
        if (!value.equals(user.get("wechat"))) {
            if (!TextUtils.isEmpty(value)) {
                isChanged = true;
                user.put("wechat", value);
            }
        }
        value = binding.profileWeibo.getText().toString().trim();
        if (!value.equals(user.get("weibo"))) {
            if (!TextUtils.isEmpty(value)) {
                isChanged = true;
                user.put("weibo", value);
            }
        }
        // Gender is checked on its own, so toggling the radio alone is enough to trigger a save.
        if (isFemale != user.getBoolean("gender")) {
            user.put("gender", isFemale);
            isChanged = true;
        }
        binding.mProgressBar.show();
        // With a new avatar the upload runs first and, once it succeeds, ends in saveToServer,
        // even when no text field changed.
        if (isUploadAvatar) {
            uploadImage(isChanged);
        } else {
            if (isChanged) {
                saveToServer();
            } else {
                binding.mProgressBar.hide();
                showNormalMessage("没有更改任何一项资料");
            }
        }
    }

    /**
     * Saves every value staged with put in a single background call. On success it disables the
     * button and finishes after one second. In both outcomes it schedules the temp crop file for
     * deletion when the VM exits.
     */
    private void saveToServer() {
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                binding.mProgressBar.hide();
                if (e == null) {
                    showSuccessMessage("更新资料成功");
                    binding.mBottomContainer.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    showErrorMessage("更新资料失败");
                }
                File avatarFile = new File(cropOutPutUri.getPath());
                if (avatarFile.exists()) {
                    avatarFile.deleteOnExit();
                }
            }
        });
    }

    public boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Accepts an optional leading "+" or "-" followed by one or more digits. Empty input does not
     * match.
     */
    public boolean isNumber(String number) {
        String strPattern = "^[-+]?[0-9]+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled pick or crop, are ignored without
        // any message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_GALLERY) {
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri, cropOutPutUri);
                } else {
                    showErrorMessage("放弃自相册选取图片");
                }
            } else if (requestCode == PHOTO_REQUEST_GALLERY_KItKAT) {
                if (data != null) {
                    Uri uri = data.getData();
                    // On KitKat and later, the document URI is turned into a file path through
                    // PathUtils when possible. Otherwise the raw URI goes to the cropper.
                    String thePath = PathUtils.getPath(this, uri);
                    if (thePath != null) {
                        uri = Uri.fromFile(new File(thePath));
                    }
                    startPhotoZoom(uri, cropOutPutUri);
                } else {
                    showErrorMessage("放弃自相册选取图片");
                }
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                // The preview loads from the file URI the cropper wrote. The upload itself waits
                // for submit.
                if (cropOutPutUri != null) {
                    isUploadAvatar = true;
                    binding.profileAvatar.setImageURL(cropOutPutUri.toString());
                } else {
                    showErrorMessage("图片裁剪失败");
                }
            }
        }
    }

    /**
     * Uses the key "avatar/" plus the username, so each new upload for a user targets the same
     * key. The key is sent to the "token" cloud function, and the returned token authorizes the
     * upload of the crop file under that key.
     */
    private void uploadImage(final boolean isChanged) {
        final String key = "avatar/" + user.getUsername();
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        AVCloud.callFunctionInBackground("token", params, new FunctionCallback<String>() {
            @Override
            public void done(String token, AVException e) {
                if (e != null) {
                    // If no upload token can be obtained, nothing is saved and the user can retry.
                    binding.mProgressBar.hide();
                    showErrorMessage("头像上传失败");
                } else {
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(cropOutPutUri.getPath(), key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // The avatar URL, the change event and the save follow only an upload
                            // success; a failed upload saves nothing and the user can retry.
                            if (info.isOK()) {
                                // The stored avatar URL is the fixed image host plus the upload
                                // key. The change event is posted before the save result is known.
                                user.put("avatar", "http://images.example/" + key);
                                EventBus.getDefault().post(new IChangedAvatarEvent());
                                saveToServer();
                            } else {
                                binding.mProgressBar.hide();
                                showErrorMessage("头像上传失败");
                            }
                        }
                    }, null);
                }
            }
        });
    }

    /**
     * Asks the system crop activity for a 1:1, 200×200 JPEG written to ouputUri. Because
     * "return-data" is false, the image comes back through that file rather than through the
     * result intent.
     */
    public void startPhotoZoom(Uri uri, Uri ouputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("output", ouputUri);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Only the avatar row is registered with this listener. It chooses ACTION_GET_CONTENT below
     * KitKat and ACTION_OPEN_DOCUMENT from KitKat on, each with its own request code.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY_KItKAT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

}
