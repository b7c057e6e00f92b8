/*
 * Shows a selected passage from the reader in a dialog where the user can narrow the selection,
 * then copy it, share it or save it as an excerpt. newInstance packs a SelectedContent into the
 * fragment arguments, and initViews reads it back, fills the text field and wires the buttons.
 * Each action takes the field's current selection, ordered by selectionStart and selectionEnd,
 * acts on that substring and then dismisses the dialog. Saving an excerpt also turns the selection
 * offsets into chapter offsets and hands a BookExcerpt to ExcerptDialog. onStart sizes the window
 * to full width, centred, with a light dim.
 */
package io.simi.homo.epub;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.simi.homo.R;
import io.simi.homo.callback.ToastUtils;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.EpubLongPressBinding;
import io.simi.homo.entity.BookExcerpt;

public class EpubLongPressAction extends BaseBindingDialogFragment<EpubLongPressBinding> {

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The content must go through the arguments Bundle so the fragment can read it back after
     * being recreated; the key here must match the one read in initViews.
     */
    public static EpubLongPressAction newInstance(SelectedContent content) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LONG_PRESS_CONTENT", content);
        EpubLongPressAction dialog = new EpubLongPressAction();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.epub_long_press_action;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);

        binding.btnCancel.setOnClickListener(this::onCancelClick);

        // When the arguments hold no content, none of the field or the copy, share and excerpt
        // buttons is set up, so only cancel responds.
        SelectedContent content = getArguments().getParcelable("LONG_PRESS_CONTENT");
        if (content != null) {
            binding.etContent.setText(content.text);
            // Selecting all on focus starts the user with the whole passage, which they then
            // shrink to the part they want.
            binding.etContent.setSelectAllOnFocus(true);
            // 隐藏系统自带的选择菜单
            binding.etContent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the selection action mode start, so the selection
                    // handles still work.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Clearing the menu each time the mode is prepared leaves the user with
                    // handles but no menu items; the dialog's own buttons take their place.
                    menu.clear();
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
            binding.btnCopy.setOnClickListener(v -> copySelection(content, v));
            binding.btnShare.setOnClickListener(v -> shareSelection(content, v));
            binding.btnExcerpt.setOnClickListener(v -> saveExcerpt(content, v));
        }
    }

    void onCancelClick(View view) {
        dismiss();
    }

    /** The selection's first end in the field, whichever way it was dragged. */
    private int selectionStart() {
        return Math.min(binding.etContent.getSelectionStart(), binding.etContent.getSelectionEnd());
    }

    /**
     * The selection's later end, paired with selectionStart so substring always gets a start no
     * greater than its end.
     */
    private int selectionEnd() {
        return Math.max(binding.etContent.getSelectionStart(), binding.etContent.getSelectionEnd());
    }

    void copySelection(SelectedContent content, View view) {
        // The offsets index into the field's current text, which the user may have edited. When
        // nothing is selected, start equals end and the result is empty.
        String selectedText = binding.etContent.getText().toString().substring(selectionStart(), selectionEnd());

        // The clipboard is reached through the hosting activity, so the fragment must still be
        // attached when copy is pressed.
        ClipboardManager cmb = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is the selected substring.
        cmb.setPrimaryClip(ClipData.newPlainText("text", selectedText));
        ToastUtils.show("选中内容已复制");
        dismiss();
    }

    void shareSelection(SelectedContent content, View view) {
        String selectedText = binding.etContent.getText().toString().substring(selectionStart(), selectionEnd());

        // An implicit ACTION_SEND with text/plain lets any app that accepts shared plain text
        // receive the selection.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, selectedText);
        intent.setType("text/plain");
        startActivity(intent);

        dismiss();
    }

    void saveExcerpt(SelectedContent content, View view) {
        String excerpt = binding.etContent.getText().toString().substring(selectionStart(), selectionEnd());

        // The selection offsets are relative to the field's text, the dialog's text unless the
        // user edited it before the selection. Adding contentStart turns them into offsets in the
        // chapter. For example, a selection of 5..12 with contentStart 100 is stored as 105..117.
        BookExcerpt bookExcerpt = new BookExcerpt(content.bookId,
                content.bookName,
                content.chapterTitle,
                excerpt,
                content.chapter,
                selectionStart() + content.contentStart,
                selectionEnd() + content.contentStart,
                content.isLocal);

        // The excerpt dialog is shown through this fragment's manager before this dialog is
        // dismissed.
        ExcerptDialog dialog = ExcerptDialog.newInstance(bookExcerpt);
        dialog.show(getFragmentManager());
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, after super.onStart, because the dialog window
        // is set up by then.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setWindowAnimations(R.style.AppTheme_Dialog_Center);
            // A dim of 0.2 darkens the page behind the dialog only slightly, where 1.0 would black
            // it out.
            layoutParams.dimAmount = 0.2f;
            // MATCH_PARENT width with WRAP_CONTENT height stretches the dialog across the screen
            // and sizes its height to the layout.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    /**
     * Carries one selection across the argument Bundle. paragraphStart and paragraphEnd are parcelled
     * but not used by this dialog.
     */
    static class SelectedContent implements Parcelable {

        private String bookId;
        private String bookName;
        private String chapterTitle;
        private int chapter;
        /**
         * Offset of text within its chapter; saveExcerpt adds it to the field's selection offsets
         * to get chapter offsets.
         */
        private int contentStart;
        /**
         * The passage shown in the dialog's text field, which the user selects from.
         */
        private String text;
        private int paragraphStart;
        private int paragraphEnd;
        private boolean isLocal;

        public SelectedContent(final String bookId,
                               final String bookName,
                               final String chapterTitle,
                               final int chapter,
                               final int contentStart,
                               final String text,
                               final int paragraphStart,
                               final int paragraphEnd,
                               final boolean isLocal) {
            this.bookId = bookId;
            this.bookName = bookName;
            this.chapterTitle = chapterTitle;
            this.chapter = chapter;
            this.contentStart = contentStart;
            this.text = text;
            this.paragraphStart = paragraphStart;
            this.paragraphEnd = paragraphEnd;
            this.isLocal = isLocal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in a fixed order that the Parcel constructor must read back in
         * exactly the same order and types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bookId);
            dest.writeString(bookName);
            dest.writeString(chapterTitle);
            dest.writeInt(chapter);
            dest.writeInt(contentStart);
            dest.writeString(text);
            dest.writeInt(paragraphStart);
            dest.writeInt(paragraphEnd);
            // Parcel has no boolean writer here, so the flag travels as a byte, 1 for true and 0
            // for false.
            dest.writeByte(isLocal ? (byte) 1 : (byte) 0);
        }

        public static final Creator<SelectedContent> CREATOR = new Creator<SelectedContent>() {
            @Override
            public SelectedContent createFromParcel(Parcel in) {
                return new SelectedContent(in);
            }

            @Override
            public SelectedContent[] newArray(int size) {
                return new SelectedContent[size];
            }
        };

        SelectedContent(Parcel in) {
            bookId = in.readString();
            bookName = in.readString();
            chapterTitle = in.readString();
            chapter = in.readInt();
            contentStart = in.readInt();
            text = in.readString();
            paragraphStart = in.readInt();
            paragraphEnd = in.readInt();
            // Any nonzero byte reads back as true, matching the 1 or 0 written in writeToParcel.
            isLocal = in.readByte() != 0;
        }
    }
}
