/*
 * Fetches a book's cover, name and author by id from the cloud "Book" class and lets the user
 * submit a star rating through ReadStatistics.rate. The id travels in the fragment arguments, so
 * it survives fragment recreation. The lookup runs in the background and fills the views only when
 * it returns.
 */
package io.simi.homo.epub;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;

import io.simi.homo.R;
import io.simi.homo.callback.ToastUtils;
import io.simi.homo.compat.BaseBindingDialogFragment;
import io.simi.homo.databinding.DialogEpubBookInfoBinding;
import io.simi.homo.statistics.ReadStatistics;

/**
 * 书的云端资料（"Book"：封面、书名、作者）与评分（1–5 星，存为 "BookRating"）。
 */
public class BookInfoFragment extends BaseBindingDialogFragment<DialogEpubBookInfoBinding> {

    public static BookInfoFragment newInstance(String bookId) {
        Bundle bundle = new Bundle();
        // Read back from the arguments in initViews.
        bundle.putString("KEY_BOOK_ID", bookId);
        BookInfoFragment fragment = new BookInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_epub_book_info;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        String bookId = getArguments().getString("KEY_BOOK_ID");
        new AVQuery<>("Book").whereEqualTo("objectId", bookId).getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject book, AVException e) {
                // On a failed lookup the views keep whatever the layout shows, and no message
                // appears.
                if (e != null) return;
                binding.coverView.setImageStroke(book.getString("cover"));
                binding.nameText.setText(book.getString("name"));
                binding.authorText.setText(book.getString("author"));
            }
        });
        binding.rateButton.setOnClickListener(v -> rate(bookId));
    }

    void rate(String bookId) {
        // The bar's float value is truncated, so 3.5 stars becomes 3 and 0.5 becomes 0, which
        // counts as no choice.
        int rating = (int) binding.ratingBar.getRating();
        if (rating < 1) {
            ToastUtils.show("请先选择星级");
            return;
        }
        ReadStatistics.rate(bookId, rating, new SaveCallback() {
            @Override
            public void done(AVException e) {
                ToastUtils.show(e == null ? "评分成功" : "评分失败");
                // isAdded keeps the dialog from dismissing a fragment that was detached while the
                // save ran. On failure the dialog stays open so the user can retry.
                if (e == null && isAdded()) {
                    dismiss();
                }
            }
        });
    }
}
