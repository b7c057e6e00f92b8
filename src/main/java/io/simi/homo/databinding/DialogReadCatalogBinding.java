/*
 * Wraps the views of the dialog_read_catalog layout in typed fields: a text view and a list view
 * from io.simi.widget. The layout has no data binding. Every inflate and bind path ends in the
 * constructor. The constructor fills the fields from mapBindings using the id-to-slot table, then
 * sets the dirty flag and requests a rebind. executeBindings clears that flag under the lock
 * shared with invalidateAll and hasPendingBindings.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.R;
import io.simi.widget.RecyclerView;

/**
 * Holds the views of dialog_read_catalog: a close word and the chapter list. It has no variables.
 */
public class DialogReadCatalogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block; mapBindings uses it to know which array slot gets each view
     * id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 2 under the count of 3.
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.mRecyclerView, 2);
    }

    // views
    public final TextView closeButton;
    private final LinearLayout mboundView0;
    public final RecyclerView mRecyclerView;
    /**
     * The int literal 0xffffffff is -1 and widens to -1L, every bit set; the constructor's
     * invalidateAll then replaces it with 0x1.
     */
    private long mDirtyFlags = 0xffffffff;

    public DialogReadCatalogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has length 3. A view at mRecyclerView that is not io.simi.widget.RecyclerView
        // makes the cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeButton = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched; setRootTag then binds the root to this object.
        this.mboundView0.setTag(null);
        this.mRecyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the binding dirty; any nonzero value makes hasPendingBindings
            // true.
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock means a concurrent invalidateAll leaves
            // the flag nonzero afterwards or is handled now.
            mDirtyFlags = 0;
        }
    }

    public static DialogReadCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogReadCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_read_catalog, root, attachToRoot,
                bindingComponent);
    }

    public static DialogReadCatalogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogReadCatalogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then calls bind so the tag check runs.
        return bind(inflater.inflate(R.layout.dialog_read_catalog, null, false), bindingComponent);
    }

    public static DialogReadCatalogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogReadCatalogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails for a view from another layout or with a null tag; for null, equals returns false
        // and the message ends in "null".
        if (!"layout/dialog_read_catalog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogReadCatalogBinding(bindingComponent, view);
    }
}
