/*
 * Gives typed access to the comment_history_activity layout's list and progress bar by wrapping an
 * inflated or existing view tree. Each inflate overload ends either in DataBindingUtil.inflate or
 * in bind, and bind checks the root's tag before running the constructor. The constructor maps the
 * tree into a slot array and casts each slot to its field. It then stores the binding on the root
 * and marks it dirty. One flag word, guarded by the instance lock, is set by invalidateAll and
 * cleared by executeBindings.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.simi.homo.R;
import io.simi.widget.RecyclerView;

/**
 * Holds the views of comment_history_activity: the list of the user's comments and its loading bar.
 * It has no variables, so a rebind only clears flags.
 */
public class CommentHistoryActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array from mapBindings. The root takes 0.
        sViewsWithIds.put(R.id.mRecyclerView, 1);
        sViewsWithIds.put(R.id.mProgressBar, 2);
    }

    // views
    private final RelativeLayout mboundView0;
    public final ContentLoadingProgressBar mProgressBar;
    public final RecyclerView mRecyclerView;
    /**
     * The int literal widens to -1, so every bit is set and hasPendingBindings is true even before
     * the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffff;

    public CommentHistoryActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 3 is the root plus the two ids, so bindings[1] is the list and bindings[2]
        // is the progress bar. A view of another type at one of these ids throws
        // ClassCastException below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag string. After this, bind on the same root reads null, fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        this.mProgressBar = (ContentLoadingProgressBar) bindings[2];
        this.mRecyclerView = (RecyclerView) bindings[1];
        // Records this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock that hasPendingBindings and executeBindings also take, so
            // this set cannot fall between their read and reset.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variable ids, so any id is refused and the caller learns nothing
        // was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed zero observed fields to super, so no field change is tracked and
        // false asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step. After that, hasPendingBindings
            // returns false until invalidateAll runs again; no view is written here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CommentHistoryActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommentHistoryActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.comment_history_activity, root, attachToRoot,
                bindingComponent);
    }

    public static CommentHistoryActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommentHistoryActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and attach false, the root's XML layout params are not resolved
        // against any parent. The new view must still pass bind's tag check.
        return bind(inflater.inflate(R.layout.comment_history_activity, null, false), bindingComponent);
    }

    public static CommentHistoryActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommentHistoryActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag passes. A view from another layout, or this
        // binding's own root after its tag was cleared, throws.
        if (!"layout/comment_history_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentHistoryActivityBinding(bindingComponent, view);
    }
}
