/*
 * Lets the reader write a short comment on a book and publishes it as a cloud "Comment" object
 * linked to the current user, the book and the current page title. newInstance packs the book and
 * title into the fragment's arguments, and onCreate reads them back. onViewCreated wires the close
 * button, a live character counter that turns submit off above the limit, and the submit button.
 * submit builds and saves the object in the background behind a loading snackbar; on success the
 * dialog closes and the host activity shows a message, and on failure submit is turned back on for
 * another try.
 */
package io.simi.homo.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.DialogWriteCommentBinding;
import io.simi.homo.db.entity.BookEntity;
import io.simi.utils.Utils;

import java.util.Locale;

public class WriteCommentDialog extends DialogFragment {

    /**
     * Character limit for a comment: the counter shows length/140, and any length above 140
     * disables submit and switches the counter colour.
     */
    private static final int WRITE_CONTENT_COUNT = 140;

    private DialogWriteCommentBinding binding;
    private String currentPageTitle;
    private BookEntity bookEntity;

    /**
     * The book and the page title go in the arguments, so a fragment recreated by the system still
     * has them; onCreate reads them back.
     */
    public static WriteCommentDialog newInstance(BookEntity bookEntity, String currentPageTitle) {
        WriteCommentDialog fragment = new WriteCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAGE_TITLE", currentPageTitle);
        bundle.putSerializable("KEY_BOOK", bookEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come only from the arguments set by newInstance; a fragment created another
        // way has no arguments to read.
        currentPageTitle = getArguments().getString("KEY_PAGE_TITLE");
        bookEntity = (BookEntity) getArguments().getSerializable("KEY_BOOK");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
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
        View view = inflater.inflate(R.layout.dialog_write_comment, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    /**
     * The lint suppression covers the counter text built by string concatenation below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.writeCommentClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The counter starts at 0/140 in the normal colour because onTextChanged fires only once
        // the text changes.
        binding.writeCommentContentNumber.setTextColor(0xff6e3939);
        binding.writeCommentContentNumber.setText("当前输入文字：0/" + WRITE_CONTENT_COUNT);
        binding.writeCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // A length of 140 keeps submit on; 141 turns it off and the counter changes
                // colour, and deleting back to 140 turns it on again.
                binding.writeCommentSubmit.setEnabled(length <= WRITE_CONTENT_COUNT);
                // The limit is joined into the format string, so it becomes "%1$d/140" and only
                // the current length is formatted in.
                binding.writeCommentContentNumber.setText(String.format(Locale.CHINESE, "当前输入文字：%1$d/" + WRITE_CONTENT_COUNT, length));
                binding.writeCommentContentNumber.setTextColor(length > WRITE_CONTENT_COUNT ? 0xff93a8ac : 0xff6e3939);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.writeCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The length is not checked again here; the limit is kept only by submit being disabled
        // above 140 characters.
        String content = binding.writeCommentContent.getText().toString();
        final AVObject comment = new AVObject("Comment");
        comment.put("user", AVUser.getCurrentUser());
        // The book is referenced by its object id without fetching it, which is enough to store
        // the link.
        comment.put("book", AVObject.createWithoutData("Book", bookEntity.getObjectId()));
        // The page title the reader was on is saved as the comment's "progress" field.
        comment.put("progress", currentPageTitle);
        comment.put("content", content);
        // The indefinite snackbar stays up until the save callback dismisses it, whether the save
        // worked or failed; submit stays off meanwhile, so the comment is saved once.
        final Snackbar mLoadingBar = Snackbar.make(binding.writeCommentSubmit, "正在上传书评...", Snackbar.LENGTH_INDEFINITE);
        mLoadingBar.show();
        binding.writeCommentSubmit.setEnabled(false);
        comment.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                // The loading bar is dismissed first in both branches, so it never outlives the
                // save.
                mLoadingBar.dismiss();
                if (e == null) {
                    // A dialog already closed or recreated has nothing left to do. The dialog is
                    // dismissed before the activity is called, and the cast assumes the host
                    // activity is a HomoActivity.
                    if (!isAdded()) return;
                    // dismissAllowingStateLoss lets the dialog close even after the activity has
                    // saved its state, where plain dismiss would throw.
                    dismissAllowingStateLoss();
                    ((HomoActivity) getActivity()).showMessage("书评已发布至阅读社区", Snackbar.LENGTH_LONG, 0xff00b58a);
                } else {
                    // Submit is turned back on so the same text can be sent again.
                    binding.writeCommentSubmit.setEnabled(true);
                    Snackbar.make(binding.writeCommentSubmit, "书评发布失败，请重新尝试！", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Same sizing as the dialog window: the full display width and a height that wraps the
        // content.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
