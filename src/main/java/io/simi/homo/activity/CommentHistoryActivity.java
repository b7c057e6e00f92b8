/*
 * Lists the signed-in user's own comments, newest first, ten per query, with each comment's book
 * fetched alongside. onLackData loads the first batch from onCreateView and later batches when the
 * list asks, skipping as many rows as are already held. Each row's text can be expanded or
 * collapsed, with the choice kept in a set keyed by comment, and tapping the book line opens a
 * BookDialog for that book. The list view is hidden while it holds no comments.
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
import io.simi.homo.databinding.CommentHistoryActivityBinding;
import io.simi.homo.databinding.ItemCommentBinding;
import io.simi.homo.dialog.BookDialog;
import io.simi.homo.utils.ColorUtils;
import io.simi.widget.OnBindViewHolder;
import io.simi.widget.RecyclerView;
import io.simi.widget.SimiAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentHistoryActivity extends HomoActivity<CommentHistoryActivityBinding>
        implements OnBindViewHolder<ItemCommentBinding>, RecyclerView.OnLackDataListener {

    private SimiAdapter<ItemCommentBinding> adapter;
    private List<AVObject> dataList = new ArrayList<>();
    /**
     * Comments whose full text is shown; a comment not in the set is shown at four lines.
     */
    private Set<AVObject> expanded = new HashSet<>();
    private boolean isLoading = false;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.comment_history_activity);
        adapter = new SimiAdapter<>(this, R.layout.item_comment, dataList, this);
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRecyclerView.setOnLackDataListener(this);
        onLackData();
    }

    @Override
    public void onBindViewHolder(final ItemCommentBinding binding, int position) {
        final AVObject comment = dataList.get(position);
        // The expand state is kept per comment, not on the recycled row.
        boolean isExpand = expanded.contains(comment);
        // Applied on every bind, since a recycled row may still carry another comment's line
        // limit.
        binding.itemCommentContent.setMaxLines(isExpand ? Integer.MAX_VALUE : 4);
        binding.itemCommentExpandContent.setText(isExpand ? "收起内容" : "展开全部");
        binding.itemCommentExpandContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = expanded.contains(comment);
                // Toggles the state: collapsed shows four lines, expanded shows all, and the state
                // is flipped to match.
                binding.itemCommentContent.setMaxLines(!isExpand ? Integer.MAX_VALUE : 4);
                binding.itemCommentExpandContent.setText(isExpand ? "展开全部" : "收起内容");
                if (isExpand) expanded.remove(comment); else expanded.add(comment);
            }
        });
        binding.itemCommentContent.setText(comment.getString("content"));
        // The query only returns comments whose user is the current user, so the row shows that
        // user's avatar and nickname.
        binding.itemCommentAvatar.setImageURL(AVUser.getCurrentUser().getString("avatar"));
        binding.itemCommentNickname.setText(AVUser.getCurrentUser().getString("nickname"));
        binding.itemCommentProgress.setText(String.format(getResources().getString(R.string.itemCommentProgress), comment.getString("progress")));
        binding.itemCommentLike.setText(String.valueOf(comment.getInt("like")));
        // Set again on each bind, so the colour is recomputed whenever the row is rebound.
        binding.itemCommentBook.setTextColor(ColorUtils.randomLiteratureAndArtColor());
        // Reading the book's author and name here relies on the query's include of "book", which
        // brings the book data back with each comment.
        binding.itemCommentBook.setText(String.format(getResources().getString(R.string.itemCommentBook), comment.getAVObject("book").getString("author"), comment.getAVObject("book").getString("name")));
        binding.itemCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDialog.newInstance(comment.getAVObject("book")).show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onLackData() {
        // Only one query at a time; further requests are ignored until the callback clears the
        // flag.
        if (!isLoading) {
            isLoading = true;
            AVQuery<AVObject> query = new AVQuery<>("Comment");
            query.include("book");
            query.limit(10);
            // Offset is the count already held: after two full batches, 20 rows are held and the
            // next query starts at the 21st.
            query.skip(dataList.size());
            query.orderByDescending("createdAt");
            // Limits results to comments made by the signed-in user.
            query.whereEqualTo("user", AVUser.getCurrentUser());
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (null == e && null != list && list.size() > 0) {
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after every reply, so an empty first result hides the list and an error
                    // keeps whatever was shown.
                    binding.mRecyclerView.setVisibility((dataList.size() > 0) ? View.VISIBLE : View.GONE);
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
