/*
 * Shows books from the Book class ordered by descending cpi, ten per query, and appends a further
 * page whenever the list widget reports it needs more data. onLackData is the only loader:
 * onCreateView calls it for the first page, the isLoading flag stops overlapping queries, and page
 * advances only after a non-empty successful result, so a failed or empty fetch asks for the same
 * page again next time. Tapping a row opens a BookDialog for the book at that position.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.BookstoreHotActivityBinding;
import io.simi.homo.databinding.ItemBookstoreBinding;
import io.simi.homo.dialog.BookDialog;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.RecyclerView;
import io.simi.widget.SimiAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookstoreHotActivity extends HomoActivity<BookstoreHotActivityBinding>
        implements OnBindViewHolder<ItemBookstoreBinding>, RecyclerView.OnLackDataListener {

    private SimiAdapter<ItemBookstoreBinding> adapter;
    private List<AVObject> mHotBooks = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Starts at 0, so the first query fetches the top ten books: skip = 0 * 10.
     */
    private int page = 0;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.bookstore_hot_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SimiAdapter<>(this, R.layout.item_bookstore, mHotBooks, this);
        adapter.setOnItemClickListener(new SimiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mHotBooks, the same list the adapter was built on.
                BookDialog.newInstance(mHotBooks.get(position)).show(getSupportFragmentManager());
            }
        });
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRecyclerView.setOnLackDataListener(this);
        // Hidden again in the query callback, whether or not the fetch succeeded.
        binding.mProgressBar.show();
        onLackData();
    }

    @Override
    public void onBindViewHolder(ItemBookstoreBinding binding, int position) {
        AVObject book = mHotBooks.get(position);
        binding.itemBookCover.setFreeImageURL(book.getString("cover"));
        binding.itemBookName.setText(book.getString("name"));
        binding.itemBookAuthor.setText(book.getString("author"));
        binding.itemBookDescription.setText(book.getString("summary"));
    }

    @Override
    public void onLackData() {
        // Skips the call while a query is in flight, so one page is not requested twice.
        if (!isLoading) {
            isLoading = true;
            AVQuery<AVObject> query = new AVQuery<>("Book");
            query.limit(10);
            // With page 2, skip is 20, so this query returns rows 21 to 30 by cpi.
            query.skip(page * 10);
            query.orderByDescending("cpi");
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (null == e && null != list && list.size() > 0) {
                        mHotBooks.addAll(list);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                    // Reset even on error or an empty result, so the next request can retry.
                    isLoading = false;
                    binding.mProgressBar.hide();
                }
            });
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public int minNumber() {
        // The number this listener gives the list widget through minNumber.
        return 3;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
