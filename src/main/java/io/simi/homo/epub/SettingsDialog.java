/*
 * Shows the saved font size with minus and plus buttons that change it one step at a time, saving
 * each accepted step at once. A switch saves pure mode and posts a PureModeEvent on every toggle.
 * Size changes share one ExitEvent, posted only when the dialog is dismissed.
 */
package io.simi.homo.epub;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import io.simi.homo.R;
import io.simi.homo.callback.PreferenceUtils;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.DialogEpubSettingsBinding;
import io.simi.homo.epub.event.ExitEvent;
import io.simi.homo.epub.event.PureModeEvent;

/**
 * 阅读设置：字号（12–30sp，关闭时若已改变则重新分页）与纯净模式。
 */
public class SettingsDialog extends BaseBindingDialogFragment<DialogEpubSettingsBinding> {

    private static final int MIN_FONT_SIZE = 12;
    private static final int MAX_FONT_SIZE = 30;

    private int fontSize;
    /**
     * Set by any accepted step, even if later steps return to the starting size, so 17 to 18 and
     * back to 17 still posts an event. Cleared when the event is posted.
     */
    private boolean fontSizeChanged;

    public static SettingsDialog newInstance() {
        return new SettingsDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_epub_settings;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        fontSize = PreferenceUtils.get(getContext(), "KEY_EPUB_FONT_SIZE", 17);
        binding.fontSizeText.setText(String.valueOf(fontSize));
        binding.fontSmallerButton.setOnClickListener(v -> changeFontSize(-1));
        binding.fontLargerButton.setOnClickListener(v -> changeFontSize(1));
        binding.pureModeSwitch.setChecked(PreferenceUtils.get(getContext(), "KEY_EPUB_PURE_MODE", false));
        // Applied and announced on every toggle, independent of closing the dialog.
        binding.pureModeSwitch.setOnCheckedChangeListener((button, checked) -> {
            PreferenceUtils.put(getContext(), "KEY_EPUB_PURE_MODE", checked);
            EventBus.getDefault().post(new PureModeEvent());
        });
    }

    void changeFontSize(int step) {
        int size = fontSize + step;
        // A step that would leave the range is ignored without saving. At 30, for example,
        // pressing larger does nothing.
        if (size < MIN_FONT_SIZE || size > MAX_FONT_SIZE) return;
        fontSize = size;
        fontSizeChanged = true;
        PreferenceUtils.put(getContext(), "KEY_EPUB_FONT_SIZE", fontSize);
        binding.fontSizeText.setText(String.valueOf(fontSize));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (fontSizeChanged) {
            // Cleared before posting, so a repeated onDismiss does not post a second time.
            fontSizeChanged = false;
            EventBus.getDefault().post(new ExitEvent());
        }
    }
}
