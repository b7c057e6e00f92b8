/*
 * Shows a paged list of comments fetched from the backend's "Comment" class, each with its user
 * and book included, sorted by like count or by creation time according to the type argument.
 * After the view is created, a posted task turns on the spinner and calls onRefresh, which reloads
 * the first page and replaces the list. The list's lack-of-data callback appends the next page at
 * an offset equal to the current size. Both paths go through onLoadData and share the isLoading
 * flag, so only one query runs at a time. Each row offers an expand toggle, a book dialog and a
 * like button that saves to the backend.
 */
package io.simi.homo.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import io.simi.app.SimiFragment;
import io.simi.homo.R;
import io.simi.homo.databinding.CommunityFragmentBinding;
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

public class CommunityFragment extends SimiFragment<CommunityFragmentBinding>
        implements OnBindViewHolder<ItemCommentBinding>,
        RecyclerView.OnLackDataListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Selects the sort order: TYPE_BEST_ALL sorts by like count, and any other value, this one
     * included, sorts newest first.
     */
    public static final int TYPE_LATEST = 1000;
    public static final int TYPE_BEST_ALL = 1001;

    private List<AVObject> dataList = new ArrayList<>();
    /**
     * Comments currently shown in full; rows whose comment is not in this set are cut to four
     * lines.
     */
    private Set<AVObject> expanded = new HashSet<>();
    private SimiAdapter<ItemCommentBinding> adapter;
    /**
     * True while a query is in flight; onLoadData ignores calls until the callback clears it, and
     * the list widget reads it through isLoading().
     */
    private boolean isLoading = false;
    private int type;

    public static CommunityFragment newInstance(int type) {
        CommunityFragment fragment = new CommunityFragment();
        // Passed in the arguments, so a fragment recreated by the system keeps its ordering.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Needs the bundle set by newInstance; a fragment built with the plain constructor has no
        // arguments, and getArguments() returns null here.
        type = getArguments().getInt("KEY_TYPE");
        // The adapter reads dataList itself, so onLoadData only has to change that list and call
        // notifyDataSetChanged.
        adapter = new SimiAdapter<>(getActivity(), R.layout.item_comment, dataList, this);
        binding.mRecyclerView.setAdapter(adapter);
        binding.mRecyclerView.setOnLackDataListener(this);
        binding.mSwipeRefreshLayout.setOnRefreshListener(this);
        binding.mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorSecondFont, R.color.colorFirstFont, R.color.colorPrimaryLine);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to the main-thread queue so the spinner is switched on after the view is attached
        // rather than during creation.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                binding.mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onBindViewHolder(final ItemCommentBinding binding, final int position) {
        final AVObject comment = dataList.get(position);
        /**
         * 展开全文
         */
        // The expand state is kept per comment, not on the recycled row.
        boolean isExpand = expanded.contains(comment);
        binding.itemCommentContent.setMaxLines(isExpand ? Integer.MAX_VALUE : 4);
        binding.itemCommentExpandContent.setText(isExpand ? "收起内容" : "展开全部");
        binding.itemCommentExpandContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = expanded.contains(comment);
                binding.itemCommentContent.setMaxLines(!isExpand ? Integer.MAX_VALUE : 4);
                binding.itemCommentExpandContent.setText(!isExpand ? "收起内容" : "展开全部");
                // The state is flipped after the views are updated, so the next click reads the
                // state that is now on screen.
                if (isExpand) expanded.remove(comment); else expanded.add(comment);
            }
        });
        /**
         * 评论内容
         */
        binding.itemCommentContent.setText(comment.getString("content"));
        /**
         * 用户头像
         */
        binding.itemCommentAvatar.setImageURL(comment.getAVUser("user").getString("avatar"));
        /**
         * 用户昵称
         */
        binding.itemCommentNickname.setText(comment.getAVUser("user").getString("nickname"));
        /**
         * 阅读进度
         */
        binding.itemCommentProgress.setText(String.format(getResources().getString(
                R.string.itemCommentProgress), comment.getString("progress")));
        /**
         * 点赞
         */
        binding.itemCommentLike.setText(String.valueOf(comment.getInt("like")));
        /**
         * 书
         */
        binding.itemCommentBook.setTextColor(ColorUtils.randomLiteratureAndArtColor());
        // The format resource receives the author first and the book name second.
        binding.itemCommentBook.setText(String.format(getResources().getString(
                R.string.itemCommentBook), comment.getAVObject("book").getString("author"),
                comment.getAVObject("book").getString("name")));
        binding.itemCommentBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the book's details from the included book object, through the child
                // fragment manager.
                BookDialog.newInstance(comment.getAVObject("book"))
                        .show(getChildFragmentManager());
            }
        });
        /**
         * 点赞
         */
        final List mLikeUsers = comment.getList("likeUsers");
        // likeUsers holds the object ids of users who liked the comment; the check reads the
        // current user's id, so it expects a logged-in user.
        final boolean isLiked = mLikeUsers.contains(AVUser.getCurrentUser().getObjectId());
        Drawable drawable = getResources().getDrawable(isLiked ? R.drawable.ic_liked : R.drawable.ic_like);
        assert drawable != null;
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.itemCommentLike.setCompoundDrawables(drawable, null, null, null);
        binding.itemCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLiked is the state at bind time; a like calls notifyItemChanged, which rebinds
                // the row and so recomputes it.
                if (isLiked) {
                    showMessage("你已赞过此书评");
                } else {
                    // The like is applied to the local object first and then saved with no
                    // callback, so the row updates at once whether or not the save succeeds.
                    mLikeUsers.add(AVUser.getCurrentUser().getObjectId());
                    comment.increment("like");
                    comment.put("likeUsers", mLikeUsers);
                    // Asks the save to fetch the stored fields back, so the local like count takes
                    // the server's incremented value.
                    comment.setFetchWhenSave(true);
                    comment.saveInBackground();
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.community_fragment;
    }

    @Override
    public void onLackData() {
        onLoadData(false);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public int minNumber() {
        return 3;
    }

    @Override
    public void onRefresh() {
        onLoadData(true);
    }

    /**
     * Loads ten comments. A refresh skips none; loading more skips the rows already held, so with
     * 20 rows the query returns rows 21 to 30 in the chosen order. Calls made while isLoading is
     * true are dropped.
     */
    private void onLoadData(final boolean isRefresh) {
        if (!isLoading) {
            isLoading = true;
            AVQuery<AVObject> query = new AVQuery<>("Comment");
            query.include("user");
            query.include("book");
            query.limit(10);
            query.skip(isRefresh ? 0 : dataList.size());
            if (type == TYPE_BEST_ALL) {
                query.orderByDescending("like");
            } else {
                query.orderByDescending("createdAt");
            }
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    // A failed, null or empty result leaves dataList untouched, so a failed
                    // refresh keeps the old rows and an empty next page simply stops the list from
                    // growing.
                    if (e == null && list != null && list.size() > 0) {
                        // The list is cleared only once new rows have arrived, never before the
                        // query.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Reset on every outcome, so a failed query neither blocks later loads nor
                    // leaves the spinner showing.
                    isLoading = false;
                    binding.mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
