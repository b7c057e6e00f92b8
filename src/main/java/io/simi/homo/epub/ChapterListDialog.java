/*
 * Lists chapter titles with the current chapter checked and scrolled into view. Tapping a row
 * posts a ChapterChangeEvent with that row's position on the default EventBus, then closes the
 * dialog. Both the list and the current index travel in the arguments, so a row's position equals
 * the chapter's index in the list given to newInstance.
 */
package io.simi.homo.epub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import io.simi.homo.R;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.DialogEpubChaptersBinding;
import io.simi.homo.epub.entity.Chapter;
import io.simi.homo.epub.event.ChapterChangeEvent;

/**
 * 目录：当前章选中，点一章即跳到该章开头。
 */
public class ChapterListDialog extends BaseBindingDialogFragment<DialogEpubChaptersBinding> {

    public static ChapterListDialog newInstance(int chapter, ArrayList<Chapter> chapters) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CHAPTER", chapter);
        // Chapter must be Parcelable for the list to go into the Bundle.
        bundle.putParcelableArrayList("KEY_CHAPTERS", chapters);
        ChapterListDialog dialog = new ChapterListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_epub_chapters;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        ArrayList<Chapter> chapters = getArguments().getParcelableArrayList("KEY_CHAPTERS");
        ArrayList<String> titles = new ArrayList<>();
        for (Chapter chapter : chapters) {
            titles.add(chapter.getTitle());
        }
        int current = getArguments().getInt("KEY_CHAPTER");
        binding.chapterList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // The current index is used directly as a row position, so it must refer to the same list
        // order.
        binding.chapterList.setItemChecked(current, true);
        binding.chapterList.setSelection(current);
        binding.chapterList.setOnItemClickListener((parent, view, position, id) -> {
            // The event is posted before dismissing. Tapping the third row, for example, sends 2.
            EventBus.getDefault().post(new ChapterChangeEvent(position));
            dismiss();
        });
    }
}
