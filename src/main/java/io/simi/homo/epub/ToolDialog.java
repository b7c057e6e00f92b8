/*
 * Each switch starts from its saved preference and writes the new value back on every toggle.
 * Nothing is posted, so other code sees a change only when it next reads the key.
 */
package io.simi.homo.epub;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.simi.homo.R;
import io.simi.homo.callback.PreferenceUtils;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.DialogEpubToolBinding;

/**
 * 阅读工具开关：音量键翻页（KEY_EPUB_VOLUME_MODE）与公开阅读状态（KEY_READ_STATUS）。
 */
public class ToolDialog extends BaseBindingDialogFragment<DialogEpubToolBinding> {

    public static ToolDialog newInstance() {
        return new ToolDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_epub_tool;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        binding.volumeModeSwitch.setChecked(PreferenceUtils.get(getContext(), "KEY_EPUB_VOLUME_MODE", false));
        binding.volumeModeSwitch.setOnCheckedChangeListener((button, checked) -> PreferenceUtils.put(getContext(), "KEY_EPUB_VOLUME_MODE", checked));
        // Defaults to on when never set, while volume-key paging defaults to off.
        binding.readStatusSwitch.setChecked(PreferenceUtils.get(getContext(), "KEY_READ_STATUS", true));
        binding.readStatusSwitch.setOnCheckedChangeListener((button, checked) -> PreferenceUtils.put(getContext(), "KEY_READ_STATUS", checked));
    }
}
