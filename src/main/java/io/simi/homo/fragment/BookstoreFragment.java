/*
 * Builds the online bookstore page from three independent cloud queries: the newest poster, the
 * three newest books shown as covers, and up to ten books ordered by "cpi" for the list.
 * onCreateView starts all three queries and wires the buttons; each callback writes into the views
 * or into mBooks when its query succeeds. The poster and the cover views carry their book record
 * as the view tag and share onClick, which opens BookDialog for the tagged book; list rows open
 * the same dialog. A view whose query has not returned or has failed has no tag and ignores taps.
 */
package io.simi.homo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;

import io.simi.app.SimiFragment;
import io.simi.homo.R;
import io.simi.homo.activity.BookstoreHotActivity;
import io.simi.homo.activity.BookstoreNewActivity;
import io.simi.homo.databinding.BookstoreFragmentBinding;
import io.simi.homo.databinding.ItemBookstoreBinding;
import io.simi.homo.dialog.BookDialog;
import io.simi.homo.utils.FreeImageView;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.SimiAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookstoreFragment extends SimiFragment<BookstoreFragmentBinding> implements OnBindViewHolder<ItemBookstoreBinding>, View.OnClickListener {

    private SimiAdapter<ItemBookstoreBinding> adapter;
    private List<AVObject> mBooks = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.bookstore_fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        getPosterBook();
        binding.bookstorePoster.setOnClickListener(this);
        getNewBookForBookstore(new FreeImageView[]{binding.bookstoreNewBookZero, binding.bookstoreNewBookOne, binding.bookstoreNewBookTwo});
        binding.bookstoreNewBookZero.setOnClickListener(this);
        binding.bookstoreNewBookOne.setOnClickListener(this);
        binding.bookstoreNewBookTwo.setOnClickListener(this);
        binding.bookstoreNewBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BookstoreNewActivity.class));
            }
        });
        binding.bookstoreHotBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BookstoreHotActivity.class));
            }
        });
        adapter = new SimiAdapter<>(getActivity(), R.layout.item_bookstore, mBooks, this);
        adapter.setOnItemClickListener(new SimiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDialog.newInstance(mBooks.get(position)).show(getChildFragmentManager());
            }
        });
        binding.bookstoreRecyclerView.setAdapter(adapter);
        binding.bookstoreRecyclerView.setNestedScrollingEnabled(false);
        onLackData();
    }

    private void getPosterBook() {
        AVQuery<AVObject> query = new AVQuery<>("Poster");
        query.orderByDescending("createdAt");
        // Including "book" brings the linked book along with the poster, so the tag set below
        // holds a full book record for the dialog.
        query.include("book");
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                if (e == null) {
                    // The tag is what onClick reads, so the poster becomes clickable only once
                    // this callback has run without error.
                    binding.bookstorePoster.setTag(object.get("book"));
                    binding.bookstorePoster.setFreeImageURL(object.getString("poster"), 480);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Covers and the poster have no tag until their query succeeds, so early taps are ignored.
        if (view.getTag() != null) {
            BookDialog.newInstance((AVObject) view.getTag()).show(getChildFragmentManager());
        }
    }

    @Override
    public void onBindViewHolder(ItemBookstoreBinding binding, int position) {
        AVObject book = mBooks.get(position);
        // The divider is hidden only on the last row; with ten books, position 9 has none.
        binding.itemLine.setVisibility(position == mBooks.size() - 1 ? View.GONE : View.VISIBLE);
        binding.itemBookCover.setFreeImageURL(book.getString("cover"), 480);
        binding.itemBookName.setText(book.getString("name"));
        binding.itemBookAuthor.setText(book.getString("author"));
        binding.itemBookDescription.setText(book.getString("summary"));
    }

    private void getNewBookForBookstore(final FreeImageView[] newBookViews) {
        AVQuery<AVObject> query = new AVQuery<>("Book");
        // At most three books come back, matching the three cover views, so the loop below stays
        // inside the array even when fewer books exist.
        query.limit(3);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    for (int i = 0; i < list.size(); i++) {
                        newBookViews[i].setFreeImageURL(list.get(i).getString("cover"), 480);
                        newBookViews[i].setTag(list.get(i));
                    }
                }
            }
        });
    }

    /**
     * Results are added to mBooks without clearing it, so each call appends up to ten books to
     * whatever the list already holds.
     */
    public void onLackData() {
        AVQuery<AVObject> bookQuery = new AVQuery<>("Book");
        bookQuery.limit(10);
        bookQuery.orderByDescending("cpi");
        bookQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // An error, a null list or an empty result leaves the list and the adapter
                // untouched.
                if (e == null && list != null && list.size() > 0) {
                    mBooks.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
