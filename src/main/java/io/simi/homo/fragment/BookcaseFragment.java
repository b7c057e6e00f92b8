/*
 * Shows the books stored on the device as a three-column grid of covers, loaded from the local
 * database and sorted. The fragment registers on the default EventBus in onCreateView and
 * unregisters in onDestroy; a download event reloads the whole shelf, and a read event swaps in
 * the updated entry. Tapping a cover opens ReadActivity with that book, and a long press offers
 * removal, which deletes the book's file and then its database row. An empty shelf hides the grid
 * and posts INoneLocalBookEvent so other listeners can react.
 */
package io.simi.homo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import io.simi.app.SimiFragment;
import io.simi.homo.R;
import io.simi.homo.activity.ReadActivity;
import io.simi.homo.databinding.BookcaseFragmentBinding;
import io.simi.homo.databinding.ItemBookcaseBinding;
import io.simi.homo.db.entity.BookEntity;
import io.simi.homo.utils.ActionSheetDialog;
import io.simi.homo.utils.DatabaseCore;
import io.simi.homo.utils.IDownloadEvent;
import io.simi.homo.utils.INoneLocalBookEvent;
import io.simi.homo.utils.IReadEvent;
import io.simi.utils.Utils;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.SimiAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookcaseFragment extends SimiFragment<BookcaseFragmentBinding> implements SimiAdapter.OnItemClickListener, SimiAdapter.OnItemLongClickListener {

    private SimiAdapter<ItemBookcaseBinding> adapter;
    private List<BookEntity> bookList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.bookcase_fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int padding = Utils.dp2px(6);
        // Each cover gets a third of the screen width after eight paddings are subtracted; with an
        // 18 px padding on a 1080 px screen this is (1080 - 144) / 3 = 312 px.
        final int width = (dm.widthPixels - padding * 8) / 3;
        adapter = new SimiAdapter<>(getActivity(), R.layout.item_bookcase, bookList, new OnBindViewHolder<ItemBookcaseBinding>() {

            @Override
            public void onBindViewHolder(ItemBookcaseBinding binding, int position) {
                binding.itemBookCover.setFreeImageURL(bookList.get(position).getImage(), 480);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.itemBookCover.getLayoutParams();
                // first row of the three-column grid also gets a top margin
                if (position < 3) {
                    params.setMargins(0, padding * 2, 0, padding * 2);
                } else {
                    params.setMargins(0, 0, 0, padding * 2);
                }
                // Setting the width on every bind keeps recycled items the same size as newly
                // created ones.
                params.width = width;
                binding.itemBookCover.setLayoutParams(params);
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        binding.mRecyclerView.setAdapter(adapter);
        // Side padding on the list adds to the cover margins so the three columns sit evenly.
        binding.mRecyclerView.setPadding(padding, 0, padding, 0);
        binding.mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        initBookcase();
    }

    private void initBookcase() {
        bookList.clear();
        // bookList is refilled in place rather than replaced, because it is the list handed to the
        // adapter and read by onBindViewHolder; sorting uses BookEntity's own ordering.
        bookList.addAll(DatabaseCore.getBookEntityDao().loadAll());
        Collections.sort(bookList);
        // With no books, the event is posted on every reload, not just the first one.
        if (bookList.size() <= 0) {
            EventBus.getDefault().post(new INoneLocalBookEvent());
        }
        binding.mRecyclerView.setVisibility(bookList.size() <= 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onMessageEvent(IDownloadEvent event) {
        initBookcase();
    }

    @Subscribe
    public void onMessageEvent(IReadEvent event) {
        // indexOf relies on BookEntity equality; a book not on the shelf is ignored, and no redraw
        // is requested, so only later binds see the new entry.
        int index = bookList.indexOf(event.bookEntity);
        if (index > -1) {
            bookList.set(index, event.bookEntity);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ReadActivity.class);
        // The whole entity travels in the intent as an extra, so ReadActivity receives the book
        // itself rather than an id.
        intent.putExtra("book", bookList.get(position));
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        final BookEntity entity = bookList.get(position);
        // Action 0 is the remove entry; action 1, cancel, falls through and does nothing.
        new ActionSheetDialog(new String[]{"移除" + entity.getName(), "取消"}, new ActionSheetDialog.OnActionListener() {

            @Override
            public void onAction(int action) {
                if (action == 0) {
                    // The database row is removed once the file is deleted or already missing;
                    // a file that exists but cannot be deleted leaves the entry on the shelf.
                    File file = new File(entity.getFile());
                    if (!file.exists() || file.delete()) {
                        DatabaseCore.getBookEntityDao().delete(entity);
                        // The position captured at the long press is used to drop the entry, and
                        // the grid is hidden once the last book is gone.
                        bookList.remove(position);
                        adapter.notifyDataSetChanged();
                        binding.mRecyclerView.setVisibility(bookList.size() <= 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }).show(getChildFragmentManager());
    }
}
