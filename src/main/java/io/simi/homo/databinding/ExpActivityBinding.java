/*
 * Gives named access to the views of the exp_activity layout. These are a toolbar, an experience
 * summary block with a MagicProgressBar and three text views, a list in a custom RecyclerView, and
 * a loading progress bar. Callers obtain an instance through inflate or bind; both end in the
 * constructor, which maps ids to array slots and casts each slot to its field. No layout variables
 * exist, so the flag logic only tracks whether a rebind is pending.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ExpActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * No included sub-layouts, hence null.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; slots run from 1 to 9, for instance expProgressBar is
     * 4 and mRecyclerView is 8, with 0 left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.appBarLayout, 1);
        sViewsWithIds.put(io.simi.homo.R.id.toolbar, 2);
        sViewsWithIds.put(io.simi.homo.R.id.mUserExpLayout, 3);
        sViewsWithIds.put(io.simi.homo.R.id.expProgressBar, 4);
        sViewsWithIds.put(io.simi.homo.R.id.expNumberTextView, 5);
        sViewsWithIds.put(io.simi.homo.R.id.expTextView, 6);
        sViewsWithIds.put(io.simi.homo.R.id.expNoneTextView, 7);
        sViewsWithIds.put(io.simi.homo.R.id.mRecyclerView, 8);
        sViewsWithIds.put(io.simi.homo.R.id.mProgressBar, 9);
    }
    /**
     * All bits set at first (-1), so hasPendingBindings is true even before invalidateAll runs in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.TextView expNoneTextView;
    public final android.widget.TextView expNumberTextView;
    public final com.liulishuo.magicprogresswidget.MagicProgressBar expProgressBar;
    public final android.widget.TextView expTextView;
    public final android.support.v4.widget.ContentLoadingProgressBar mProgressBar;
    public final io.simi.widget.RecyclerView mRecyclerView;
    public final android.widget.LinearLayout mUserExpLayout;
    /**
     * The root RelativeLayout taken from slot 0; it gets no public field.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.Toolbar toolbar;

    public ExpActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 10 covers the nine id-mapped views plus the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        this.expNoneTextView = (android.widget.TextView) bindings[7];
        this.expNumberTextView = (android.widget.TextView) bindings[5];
        this.expProgressBar = (com.liulishuo.magicprogresswidget.MagicProgressBar) bindings[4];
        this.expTextView = (android.widget.TextView) bindings[6];
        this.mProgressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[9];
        this.mRecyclerView = (io.simi.widget.RecyclerView) bindings[8];
        this.mUserExpLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root, so a later bind on this same view throws
        // instead of building a second binding.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x1 bit is used; it is set under the lock to pair with the locked read
                // in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a scheduled rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so this returns false for every id and stores
            // nothing.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist; every local field id falls to the default branch and returns
        // false.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 atomically with respect to invalidateAll; there are no expressions
        // to evaluate after the swap.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ExpActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ExpActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and attachToRoot straight to DataBindingUtil, along with this layout's
        // resource id.
        return DataBindingUtil.<ExpActivityBinding>inflate(inflater, io.simi.homo.R.layout.exp_activity, root, attachToRoot, bindingComponent);
    }
    public static ExpActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ExpActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation followed by bind, so the resulting root is validated by its tag.
        return bind(inflater.inflate(io.simi.homo.R.layout.exp_activity, null, false), bindingComponent);
    }
    public static ExpActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ExpActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not layout/exp_activity_0, null included, by throwing a
        // RuntimeException that shows the tag found.
        if (!"layout/exp_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpActivityBinding(bindingComponent, view);
    }
}
