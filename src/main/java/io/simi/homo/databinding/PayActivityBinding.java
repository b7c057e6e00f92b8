/*
 * Data binding class for the pay_activity layout, whose only mapped view is its FrameLayout root.
 * It is made through the inflate overloads or through bind, which first checks the root's layout
 * tag. The dirty flag is the only state: invalidateAll raises it and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Binds the pay_activity layout; it has no variables and no views with ids, so it only holds the
 * root.
 */
public class PayActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is kept by id, so only the root is mapped.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    public PayActivityBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // -1 sets every bit until invalidateAll at the end narrows the flag to 1.
        this.mDirtyFlags = -1;
        // A count of 1 gives an array with just the root in slot 0.
        Object[] bindings = mapBindings(component, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the checked layout tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock, so a flag set by invalidateAll on another thread is seen here.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            // Always false, because the layout declares no variables.
            return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so the empty switch falls through to false for every id.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole rebind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    public static PayActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PayActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PayActivityBinding>inflate(inflater, io.simi.homo.R.layout.pay_activity, root, attachToRoot, bindingComponent);
    }
    public static PayActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PayActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.simi.homo.R.layout.pay_activity, null, false), bindingComponent);
    }
    public static PayActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PayActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/pay_activity_0 is bound; any other tag, or none, reaches the
        // throw below.
        if ("layout/pay_activity_0".equals(view.getTag())) {
            return new PayActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
