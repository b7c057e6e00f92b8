/*
 * Shows the current user's experience level and a paged list of finished-reading records. expToLv
 * turns the stored "exp" total into a level, progress within that level, and the level's size,
 * which feed the header text and progress bar. onLackData loads "UserReadHistory" records ten at a
 * time, newest first, into mReadEndBooks. The adapter binds each row from that list. The isLoading
 * flag and the page counter keep one request in flight and move through the pages in order.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.ExpActivityBinding;
import io.simi.homo.databinding.ItemExpBinding;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.RecyclerView;
import io.simi.widget.SimiAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpActivity extends HomoActivity<ExpActivityBinding> implements OnBindViewHolder<ItemExpBinding>, RecyclerView.OnLackDataListener {
    /**
     * Formats the completion line shown on each row from the record's creation time.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("于yyyy年M月d日完成阅读", Locale.CHINESE);
    private List<AVObject> mReadEndBooks = new ArrayList<>();
    private SimiAdapter<ItemExpBinding> adapter;
    private boolean isLoading = false;
    private int page = 0;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.exp_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int[] lv = expToLv(AVUser.getCurrentUser().getInt("exp"));
        binding.expTextView.setText(String.valueOf(lv[0]));
        binding.expNumberTextView.setText(String.format(Locale.CHINESE, "%1$d/%2$d", lv[1], lv[2]));
        // The bar gets the fraction through the current level. For example, at 100 out of 200 it
        // reaches 0.5, animated over 200.
        binding.expProgressBar.setSmoothPercent((float) lv[1] / (float) lv[2], 200);

        adapter = new SimiAdapter<>(this, R.layout.item_exp, mReadEndBooks, this);
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRecyclerView.setOnLackDataListener(this);
        binding.mProgressBar.show();
        onLackData();
    }

    @Override
    public void onBindViewHolder(ItemExpBinding binding, int position) {
        // Each item is a history record. Its "book" pointer has fields here because the query
        // calls include("book").
        AVObject book = mReadEndBooks.get(position).getAVObject("book");
        binding.itemBookCover.setFreeImageURL(book.getString("cover"));
        binding.itemBookName.setText(book.getString("name"));
        binding.itemBookAuthor.setText(book.getString("author"));
        binding.itemBookEndDateTime.setText(FORMAT.format(mReadEndBooks.get(position).getCreatedAt()));
        // The "+N" experience shown is read from the book's "fastReading" field.
        binding.itemBookExp.setText(String.format(Locale.CHINESE,"+%1$d", book.getInt("fastReading")));
    }

    @Override
    public void onLackData() {
        // The guard keeps overlapping calls from the list, or the first call from onCreateView,
        // from sending a second query before the first returns.
        if (!isLoading()) {
            isLoading = true;
            AVQuery<AVObject> query = new AVQuery<>("UserReadHistory");
            query.limit(10);
            // page advances only after a non-empty result, so an empty or failed fetch asks for
            // the same skip offset again next time.
            query.skip(10 * page);
            query.whereEqualTo("user", AVUser.getCurrentUser());
            query.include("book");
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (e == null) {
                        if (list != null && list.size() > 0) {
                            mReadEndBooks.addAll(list);
                            adapter.notifyDataSetChanged();
                            page++;
                        }
                    } else {
                        showErrorMessage("阅读记录加载失败");
                    }
                    isLoading = false;
                    binding.mProgressBar.hide();
                    // When nothing has loaded at all, whether from an error or an empty history,
                    // the list is hidden.
                    if (mReadEndBooks.size() <= 0) {
                        binding.mRecyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Returned to the list widget through its OnLackDataListener contract.
     */
    @Override
    public int minNumber() {
        return 3;
    }

    /**
     * Levels use bands with a fixed size per level: 100 exp up to 1000, then 200, 500, 1000 and
     * 2000. For example, 1500 gives (500 / 200) + 10 = 12 with 100 of 200. 1000 gives level 10
     * with 0 of 100. Above 1861000 it returns level 999 with a full bar of 10000/10000.
     */
    private int[] expToLv(int exp) {
        if (exp <= 1000) {
            int c = 100;
            return new int[]{exp / c, exp % c, c};
        } else if (exp > 1000 && exp <= 5000) {
            int c = 200;
            return new int[]{(exp - 1000) / c + 10, (exp - 1000) % c, c};
        } else if (exp > 5000 && exp <= 15000) {
            int c = 500;
            return new int[]{(exp - 5000) / c + 30, (exp - 5000) % c, c};
        } else if (exp > 15000 && exp <= 65000) {
            int c = 1000;
            return new int[]{(exp - 15000) / c + 50, (exp - 15000) % c, c};
        } else if (exp > 65000 && exp <= 1861000) {
            int c = 2000;
            return new int[]{(exp - 65000) / c + 100, (exp - 65000) % c, c};
        } else {
            return new int[]{999, 10000, 10000};
        }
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
