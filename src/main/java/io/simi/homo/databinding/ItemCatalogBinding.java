/*
 * Data binding class for one item_catalog row: a LinearLayout root with a TextView for the name
 * and a line view. Static inflate and bind methods check the root's layout tag and create the
 * binding. The constructor fills the two public view fields from mapBindings and leaves one rebind
 * pending. Because nothing is bound from data, invalidateAll, hasPendingBindings and
 * executeBindings only set and clear the dirty flag under the object's lock.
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

/**
 * Binding for one item_catalog row, the title of one chapter; it binds no data.
 */
public class ItemCatalogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 2 under the count of 3.
        sViewsWithIds.put(R.id.itemCatalogName, 1);
        sViewsWithIds.put(R.id.itemLine, 2);
    }

    // views
    public final TextView itemCatalogName;
    public final View itemLine;
    private final LinearLayout mboundView0;
    /**
     * 0xffffffff is the int -1 widened to long, with all bits set, until invalidateAll in the
     * constructor sets it to 1.
     */
    private long mDirtyFlags = 0xffffffff;

    public ItemCatalogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot array of 3: index 0 is the root, 1 the name and 2 the line, and each cast below
        // relies on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemCatalogName = (TextView) bindings[1];
        this.itemLine = (View) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been checked, and setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending, and 1 is the only flag this class sets after
            // construction.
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
        // No observable fields are registered, so every change report returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the lock; with no expressions there is nothing
            // more to apply, and hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, attaching it only when attachToRoot
        // is true, and returns the binding.
        return DataBindingUtil.inflate(inflater, R.layout.item_catalog, root, attachToRoot,
                bindingComponent);
    }

    public static ItemCatalogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCatalogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked and bound just like a view passed to bind.
        return bind(inflater.inflate(R.layout.item_catalog, null, false), bindingComponent);
    }

    public static ItemCatalogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCatalogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_catalog_0; any other tag, or none, throws with
        // the tag in the message.
        if (!"layout/item_catalog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCatalogBinding(bindingComponent, view);
    }
}
