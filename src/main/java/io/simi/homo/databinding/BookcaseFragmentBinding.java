/*
 * Typed view holder for bookcase_fragment, exposing its RecyclerView. The static inflate and bind
 * methods check the root's layout tag and call the constructor, which maps slot 0 to the root and
 * slot 1 to the list. The rebind cycle only sets and clears one dirty flag.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.simi.homo.R;
import io.simi.widget.RecyclerView;

/**
 * Holds the views of bookcase_fragment: the grid of local books. It has no variables, so a rebind
 * only clears flags.
 */
public class BookcaseFragmentBinding extends ViewDataBinding {
    /**
     * Null means the layout includes no bound sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array from mapBindings. The root takes 0.
        sViewsWithIds.put(R.id.mRecyclerView, 1);
    }

    // views
    private final RelativeLayout mboundView0;
    public final RecyclerView mRecyclerView;
    /**
     * The int literal 0xffffffff is -1, widened to a long with all 64 bits set, so bindings start
     * as pending.
     */
    private long mDirtyFlags = 0xffffffff;

    public BookcaseFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds 2 entries: the root and the one id'd view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag drops the layout tag that bind checked; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.mRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // This marks the one dirty bit and schedules a rebind, which here only clears flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards mDirtyFlags against a rebind on another thread.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock; with nothing to bind, they are dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BookcaseFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BookcaseFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.bookcase_fragment, root, attachToRoot,
                bindingComponent);
    }

    public static BookcaseFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BookcaseFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.bookcase_fragment, null, false), bindingComponent);
    }

    public static BookcaseFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BookcaseFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws with its actual
        // tag in the message.
        if (!"layout/bookcase_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookcaseFragmentBinding(bindingComponent, view);
    }
}
