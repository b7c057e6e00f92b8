/*
 * Shows a full-width, bottom-anchored prompt describing a new app version taken from a cloud
 * version record, and downloads the update when its button is pressed. newInstance stores the
 * mode, download url and version record, and onCreate closes the dialog when no record is present.
 * onCreateDialog shapes the window, onCreateView inflates and binds the layout, and onViewCreated
 * fills the text from the record's fields. onStart stretches the window to the screen width.
 * onClick hands mode and url to UpdateTask, whose callbacks show progress, report failure or save
 * the downloaded file's path in preferences.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import io.simi.homo.R;
import io.simi.homo.activity.StartActivity;
import io.simi.homo.databinding.DialogUpdateBinding;
import io.simi.homo.utils.Preference;
import io.simi.update.UpdateTask;
import io.simi.utils.Utils;

import java.util.Locale;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    private DialogUpdateBinding binding;
    private int mode;
    private String url;
    private AVObject version;

    /**
     * Fields are set directly instead of through arguments, so a fragment recreated by the system
     * has mode, url and version unset: it closes itself, and the main screen, made again, checks
     * for the update once more.
     */
    public static UpdateDialog newInstance(int mode, String url, AVObject version) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.mode = mode;
        dialog.url = url;
        dialog.version = version;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (version == null) dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only touches outside the window are blocked from closing it; cancelable is left
        // unchanged, so the back key can still dismiss the prompt.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background and shape show at the
        // screen edge instead of the theme's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity pins the window to the bottom of the screen; onStart then widens it to
        // the full width.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling dismiss in onCreate does not stop the view from being created, so this guard
        // keeps the binding code below from reading fields of a null version.
        if (version == null) return;
        binding.updateAction.setOnClickListener(this);
        // The heading joins the record's "name" and "size" strings, for example name "2.1" and
        // size "8M" give v2.1 followed by 8M in brackets.
        binding.updateVersionName.setText(String.format(Locale.CHINESE, "新版本 v%1$s（%2$s）", version.getString("name"), version.getString("size")));
        // A "type" of 0 picks the first label; any other number, including the default for a
        // missing field, picks the second.
        binding.updateType.setText(String.format("详细日志（%1$s）", version.getInt("type") == 0 ? "先锋版" : "稳定版"));
        binding.updateLog.setText(version.getString("message"));
    }

    @Override
    public void onClick(View view) {
        // The button stays off while a download runs and after it ends, so only one runs at a
        // time; a failure turns it back on to try again.
        binding.updateAction.setEnabled(false);
        new UpdateTask(getActivity(), mode, url, new UpdateTask.OnFileAsyncTaskListener() {
            @Override
            public void onSuccess(String path) {
                // The finished file's path is kept under KEY_UPDATE_CACHE_FILE_PATH in
                // preferences, and the button text changes while it stays disabled.
                Preference.apply("KEY_UPDATE_CACHE_FILE_PATH", path);
                binding.updateProgressBarLayout.setVisibility(View.GONE);
                binding.updateAction.setText("即将安装");
            }

            @Override
            public void onFailure() {
                binding.updateProgressBarLayout.setVisibility(View.GONE);
                binding.updateAction.setText("下载失败稍后重试");
                binding.updateAction.setEnabled(true);
            }

            @Override
            public void onProgress(float progress) {
                // Each progress call makes the bar visible, so it first appears with the first
                // progress report and is hidden again by success or failure.
                binding.updateProgressBarLayout.setVisibility(View.VISIBLE);
                binding.updateProgressBar.setPercent(progress);
            }
        });
    }

    private void close() {
        dismiss();
    }

    private void exit() {
        AVUser.logOut();
        Preference.clear();
        startActivity(new Intent(getActivity(), StartActivity.class));
        dismiss();
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window exists by onStart, so its size is set here: the width is the display's full
        // pixel width and the height wraps the content.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager fragmentManager) {
        // The tag is the string form of Utils.generateViewId(), so callers need not supply one.
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
