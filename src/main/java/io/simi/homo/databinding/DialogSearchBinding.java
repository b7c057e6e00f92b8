/*
 * Connects the dialog_search layout to code. The factories inflate, or accept, a view tree tagged
 * layout/dialog_search_0. The constructor takes the search field, button, container, close button
 * and list out of a six-slot array and exposes them as public fields. The layout has no variables,
 * so setVariable rejects every id and executeBindings only clears the dirty flag that
 * invalidateAll set. Callers read and wire the exposed views themselves.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.simi.homo.R;
import io.simi.widget.RecyclerView;

public class DialogSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot. Slot 0 is the root, so the five ids use slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.searchEditText, 1);
        sViewsWithIds.put(R.id.searchButton, 2);
        sViewsWithIds.put(R.id.searchChildView, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
        sViewsWithIds.put(R.id.mRecyclerView, 5);
    }

    // views
    public final ImageView closeButton;
    public final RecyclerView mRecyclerView;
    private final RelativeLayout mboundView0;
    public final Button searchButton;
    public final LinearLayout searchChildView;
    public final EditText searchEditText;
    private long mDirtyFlags = 0xffffffff;

    public DialogSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the root plus the five id'd views. The casts below must match the slot
        // types given here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[4];
        this.mRecyclerView = (RecyclerView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then links this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.searchButton = (Button) bindings[2];
        this.searchChildView = (LinearLayout) bindings[3];
        this.searchEditText = (EditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, the single bit 0x1 is enough to mark the binding dirty.
            // hasPendingBindings stays true until the next pass clears it.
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
        // No variable belongs to this layout, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flag under the lock. No view depends on it, so the pass ends here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which attaches the tree to root when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_search, root, attachToRoot,
                bindingComponent);
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates the tag through bind.
        return bind(inflater.inflate(R.layout.dialog_search, null, false), bindingComponent);
    }

    public static DialogSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from the layout tag, or is null, with a
        // RuntimeException.
        if (!"layout/dialog_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSearchBinding(bindingComponent, view);
    }
}
