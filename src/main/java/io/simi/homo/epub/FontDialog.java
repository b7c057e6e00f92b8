/*
 * Checks the radio button for the saved style. When the user picks a different style, the dialog
 * saves it, closes, and then posts an ExitEvent. While no file exists at FontConfig.path, the
 * custom option is refused and the previous button is checked again.
 */
package io.simi.homo.epub;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import io.simi.homo.R;
import io.simi.homo.callback.FontConfig;
import io.simi.homo.callback.PreferenceUtils;
import io.simi.homo.callback.ToastUtils;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.DialogEpubFontBinding;
import io.simi.homo.epub.event.ExitEvent;

/**
 * 正文字体（KEY_EPUB_FONT_STYLE）：0 系统字体，1 默认字体，2 FontConfig.path 处的自定义字体。
 * 换字体后重新分页。
 */
public class FontDialog extends BaseBindingDialogFragment<DialogEpubFontBinding> {

    public static FontDialog newInstance() {
        return new FontDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_epub_font;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // A button's array position equals its stored style value, so the saved style must be 0, 1
        // or 2 to index this array.
        int[] buttons = {R.id.fontSystemButton, R.id.fontDefaultButton, R.id.fontCustomButton};
        int style = PreferenceUtils.get(getContext(), "KEY_EPUB_FONT_STYLE", 1);
        binding.fontGroup.check(buttons[style]);
        binding.fontGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than the first two buttons counts as style 2.
            int selected = checkedId == R.id.fontSystemButton ? 0 : checkedId == R.id.fontDefaultButton ? 1 : 2;
            // Checking the current button again, including the rollback below, fires this listener
            // once more. Returning on an unchanged style stops that from saving or closing.
            if (selected == style) return;
            if (selected == 2 && !new File(FontConfig.path).exists()) {
                ToastUtils.show("请先将字体文件放到 " + FontConfig.path);
                group.check(buttons[style]);
                return;
            }
            PreferenceUtils.put(getContext(), "KEY_EPUB_FONT_STYLE", selected);
            dismiss();
            EventBus.getDefault().post(new ExitEvent());
        });
    }
}
