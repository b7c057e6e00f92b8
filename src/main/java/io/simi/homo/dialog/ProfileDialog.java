/*
 * Dialog fragment that shows the current AVUser account and routes its buttons. onViewCreated
 * gives the layout binding this fragment as its context. It then fills the avatar, name, account,
 * summary and badges from the user's fields, with fallbacks for empty ones. onClick dispatches by
 * view id to dismiss, sign out, or open the password or profile editor. Sign-out logs out, clears
 * stored preferences, opens StartActivity and finishes the host activity.
 */
package io.simi.homo.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.avos.avoscloud.AVUser;

import io.simi.homo.R;
import io.simi.homo.activity.EditPasswordActivity;
import io.simi.homo.activity.EditProfileActivity;
import io.simi.homo.activity.StartActivity;
import io.simi.homo.databinding.DialogProfileBinding;
import io.simi.homo.utils.Preference;
import io.simi.utils.Utils;

/**
 * Bottom dialog with the signed-in user's account data; its buttons edit the profile, change the
 * password, set the e-mail, open the settings and sign out.
 */
public class ProfileDialog extends DialogFragment {

    private DialogProfileBinding binding;

    public static ProfileDialog newInstance() {
        return new ProfileDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profile, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding routes the five buttons' clicks to onClick.
        binding.setContext(this);
        // getCurrentUser is used with no null check, so the dialog expects a signed-in user.
        AVUser user = AVUser.getCurrentUser();
        binding.profileAvatar.setImageURL(TextUtils.isEmpty(user.getString("avatar")) ?
                "res://" + getActivity().getPackageName() + "/2130903040" : user.getString("avatar"));
        binding.profileName.setText(user.getString("nickname"));
        // The username follows a fixed account label through the %1$s slot.
        binding.profileAccount.setText(String.format("账号：%1$s", user.getUsername()));
        // An empty summary shows a fixed placeholder text instead.
        binding.profileSummary.setText(TextUtils.isEmpty(user.getString("summary")) ? "这个人很懒，什么都没有写" : user.getString("summary"));
        // Badges show only what the account holds: a pioneer card still in force, the linked
        // accounts and a verified e-mail.
        binding.profileSV.setVisibility(user.getLong("pioneer") > System.currentTimeMillis() ? View.VISIBLE : View.GONE);
        binding.profileQQ.setVisibility(TextUtils.isEmpty(user.getString("qq")) ? View.GONE : View.VISIBLE);
        binding.profileWeChat.setVisibility(TextUtils.isEmpty(user.getString("wechat")) ? View.GONE : View.VISIBLE);
        binding.profileWeibo.setVisibility(TextUtils.isEmpty(user.getString("weibo")) ? View.GONE : View.VISIBLE);
        // emailVerified drives both the e-mail badge and, together with the e-mail itself, the
        // label below.
        boolean verified = user.getBoolean("emailVerified");
        binding.profileEmail.setVisibility(verified ? View.VISIBLE : View.GONE);
        // Three cases: no e-mail gives the bind label, a verified one the verified label, and any
        // other the unverified label. The empty check comes first, so an empty e-mail shows the
        // bind label even when the flag is set.
        binding.profileEmailTxt.setText(TextUtils.isEmpty(user.getEmail()) ? "绑定邮箱" : verified ? "邮箱已验证" : "邮箱未验证");
    }

    public void onClick(View view) {
        // Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.closeButton:
                dismiss();
                break;
            case R.id.exitButton:
                exit();
                break;
            case R.id.profileChangePassword:
                startActivity(new Intent(getActivity(), EditPasswordActivity.class));
                break;
            // The e-mail button falls through to the settings case and opens the profile editor.
            case R.id.profileEmailButton:
            case R.id.profileSetting:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
        }
    }

    /**
     * Signs out as UpdateDialog.exit does: the session and preferences are cleared and the app
     * returns to the start screen.
     */
    private void exit() {
        // Logging out and clearing preferences both happen before the start screen opens.
        AVUser.logOut();
        Preference.clear();
        // The start screen is launched before finish(), while the host activity is still there to
        // start it.
        startActivity(new Intent(getActivity(), StartActivity.class));
        dismiss();
        // Finishing the host removes the signed-in screen from the back stack, so back does not
        // return to it.
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width, with the height following the content.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager fragmentManager) {
        // The tag is the string form of a number from Utils.generateViewId.
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
