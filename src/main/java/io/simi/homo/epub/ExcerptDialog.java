/*
 * Shows an excerpt's text with its book and chapter. On save, it hands the excerpt to
 * HighlightRepository, which writes it to the cloud and may add it to the highlights in memory. On
 * success it posts a PageChangeEvent for the excerpt's chapter and start offset. The dialog closes
 * as soon as the save starts, without waiting for the result.
 */
package io.simi.homo.epub;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

import org.greenrobot.eventbus.EventBus;

import io.simi.homo.R;
import io.simi.homo.callback.ToastUtils;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.DialogEpubExcerptBinding;
import io.simi.homo.entity.BookExcerpt;
import io.simi.homo.epub.data.HighlightRepository;
import io.simi.homo.epub.event.PageChangeEvent;

/**
 * 确认并保存一条书摘；保存后重新分页停在书摘处，使其高亮显示。
 */
public class ExcerptDialog extends BaseBindingDialogFragment<DialogEpubExcerptBinding> {

    public static ExcerptDialog newInstance(BookExcerpt excerpt) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_EXCERPT", excerpt);
        ExcerptDialog dialog = new ExcerptDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_epub_excerpt;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        BookExcerpt excerpt = getArguments().getParcelable("KEY_EXCERPT");
        binding.contentText.setText(excerpt.getContent());
        // A book named X with chapter Ch 1, for example, shows as ——《X》Ch 1.
        binding.chapterText.setText(String.format("——《%1$s》%2$s", excerpt.getBookName(), excerpt.getChapterTitle()));
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.saveButton.setOnClickListener(v -> save(excerpt));
    }

    void save(BookExcerpt excerpt) {
        // A selection of only whitespace is rejected before any network call, and the dialog stays
        // open.
        if (excerpt.getContent().trim().isEmpty()) {
            ToastUtils.show("没有选中文字");
            return;
        }
        HighlightRepository.save(excerpt, new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ToastUtils.show("已保存为书摘");
                    // The callback uses only the captured excerpt, toasts and the event bus, not
                    // the dialog's views, because by now the dialog has already been dismissed.
                    EventBus.getDefault().post(new PageChangeEvent(excerpt.getChapter(), excerpt.getStartOfIndex()));
                } else {
                    ToastUtils.show("书摘保存失败");
                }
            }
        });
        // Runs right after the save starts, so the result always arrives after the dialog is gone.
        dismiss();
    }
}
