/*
 * Lists books from the Book class newest first by createdAt, ten at a time, adding the next batch
 * when the list widget asks for more data. The first batch is requested from onCreateView;
 * isLoading keeps one query in flight, and page moves forward only when a query returns at least
 * one book without error, so an error or empty reply repeats the same offset on the next request.
 * Selecting a row shows a BookDialog for that book.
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
import io.simi.homo.databinding.BookstoreNewActivityBinding;
import io.simi.homo.databinding.ItemBookstoreBinding;
import io.simi.homo.dialog.BookDialog;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.RecyclerView;
import io.simi.widget.SimiAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookstoreNewActivity extends HomoActivity<BookstoreNewActivityBinding>
        implements OnBindViewHolder<ItemBookstoreBinding>, RecyclerView.OnLackDataListener {

    private SimiAdapter<ItemBookstoreBinding> adapter;
    private List<AVObject> mNewBooks = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Pages appended so far; page 3 gives skip 30, rows 31 to 40 in createdAt order.
     */
    private int page = 0;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.bookstore_new_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SimiAdapter<>(this, R.layout.item_bookstore, mNewBooks, this);
        adapter.setOnItemClickListener(new SimiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the same list the adapter was given, so position matches the shown row.
                BookDialog.newInstance(mNewBooks.get(position)).show(getSupportFragmentManager());
            }
        });
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRecyclerView.setOnLackDataListener(this);
        binding.mProgressBar.show();
        onLackData();
    }

    @Override
    public void onBindViewHolder(ItemBookstoreBinding binding, int position) {
        AVObject book = mNewBooks.get(position);
        binding.itemBookCover.setFreeImageURL(book.getString("cover"));
        binding.itemBookName.setText(book.getString("name"));
        binding.itemBookAuthor.setText(book.getString("author"));
        binding.itemBookDescription.setText(book.getString("summary"));
    }

    @Override
    public void onLackData() {
        // Ignores requests while a query is running.
        if (!isLoading) {
            isLoading = true;
            AVQuery<AVObject> query = new AVQuery<>("Book");
            query.limit(10);
            query.skip(page * 10);
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (null == e && null != list && list.size() > 0) {
                        mNewBooks.addAll(list);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                    // Cleared on every outcome, so a failed query does not block later loads.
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
        // Value this listener returns to the list widget as its minNumber.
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
