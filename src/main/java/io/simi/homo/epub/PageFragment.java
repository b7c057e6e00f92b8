/*
 * Builds one page view from the Page in its arguments: a header line, a title view, and the page
 * text in an EpubTextView. Font size and style are read from preferences when the view is created,
 * so a settings change affects only views created afterwards. The page's chapter and start offset
 * are handed to the text view along with a selection colour.
 */
package io.simi.homo.epub;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import io.simi.homo.R;
import io.simi.homo.callback.FontConfig;
import io.simi.homo.callback.PreferenceUtils;
import io.simi.homo.epub.entity.Page;
import io.simi.homo.epub.widget.EpubTextView;

/**
 * 一页正文。字号与字体同 EpubActivity 分页所用的 measureText；章首页上半显示章节标题，
 * 其余页顶部显示章节标题。
 */
public class PageFragment extends Fragment {

    public static PageFragment newInstance(Page page, String bookId, String chapterTitle, String bookName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_PAGE", page);
        bundle.putString("KEY_CHAPTER_TITLE", chapterTitle);
        bundle.putString("KEY_BOOK_NAME", bookName);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epub_page, container, false);
        Page page = getArguments().getParcelable("KEY_PAGE");
        String chapterTitle = getArguments().getString("KEY_CHAPTER_TITLE");
        TextView headerText = view.findViewById(R.id.headerText);
        TextView titleText = view.findViewById(R.id.titleText);
        EpubTextView pageText = view.findViewById(R.id.pageText);
        // A start of 0 marks the first page of a chapter. On it the header shows the book name and
        // the title view is made visible. Other pages leave the title view as the layout defines
        // it and show the chapter title in the header.
        if (page.getStart() == 0) {
            headerText.setText(getArguments().getString("KEY_BOOK_NAME"));
            titleText.setText(chapterTitle);
            titleText.setVisibility(View.VISIBLE);
        } else {
            headerText.setText(chapterTitle);
        }
        // The default of 17 sp when no size was saved matches the default SettingsDialog uses.
        pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, PreferenceUtils.get(getContext(), "KEY_EPUB_FONT_SIZE", 17));
        // Style 1 has no case and keeps the layout's typeface. Style 2 with no file at
        // FontConfig.path also keeps it.
        switch (PreferenceUtils.get(getContext(), "KEY_EPUB_FONT_STYLE", 1)) {
            case 0:
                pageText.setTypeface(Typeface.DEFAULT);
                break;
            case 2:
                if (new File(FontConfig.path).exists()) {
                    pageText.setTypeface(Typeface.createFromFile(FontConfig.path));
                }
                break;
        }
        pageText.setSelectColor(ContextCompat.getColor(getContext(), R.color.epubSelect));
        pageText.setChapter(page.getChapter());
        // The offset of the page's first character within its chapter.
        pageText.setIndexOfChapter(page.getStart());
        pageText.setText(page.getContent());
        return view;
    }
}
