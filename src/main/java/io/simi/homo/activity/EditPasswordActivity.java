/*
 * Lets the signed-in user change their password. submit() checks the form locally, sends the old
 * and new passwords to the backend user service, and closes the screen a second after a success.
 * The onPause and onResume hooks report the screen to analytics.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.UpdatePasswordCallback;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.EditPasswordActivityBinding;

public class EditPasswordActivity extends HomoActivity<EditPasswordActivityBinding> {
    private AVUser user;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.edit_password_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // submit() dereferences this user, so the screen expects someone to be logged in.
        user = AVUser.getCurrentUser();
        binding.mBottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The spinner starts hidden and is shown only while an update request is in flight.
        binding.mProgressBar.hide();
    }

    /**
     * Runs four checks in order and stops at the first failure, showing its message: old password
     * empty, new password empty, new password too short, new equal to old. Only input that passes
     * all of them reaches the backend.
     */
    private void submit() {
        String old = binding.profileOldPassword.getText().toString().trim();
        if (TextUtils.isEmpty(old)) {
            showErrorMessage("未填写旧密码");
            return;
        }
        String newPassword = binding.profileNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            showErrorMessage("未填写新密码");
            return;
        }
        // The length is counted after trimming. For example, "  abc1234 " becomes "abc1234" (7
        // characters) and is rejected.
        if (newPassword.length() < 8) {
            showErrorMessage("密码不得少于8位");
            return;
        }
        if (newPassword.equals(old)) {
            showErrorMessage("新密码不能与旧密码相同");
            return;
        }
        binding.mProgressBar.show();
        user.updatePasswordInBackground(old, newPassword, new UpdatePasswordCallback() {
            @Override
            public void done(AVException e) {
                // The callback hides the spinner first, whether the update succeeded or failed.
                binding.mProgressBar.hide();
                if (e == null) {
                    showSuccessMessage("更新密码成功");
                    // Disabling the button stops a second submit during the one-second delay
                    // before finish().
                    binding.mBottomContainer.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    showErrorMessage(e.getMessage());
                }
            }
        });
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
