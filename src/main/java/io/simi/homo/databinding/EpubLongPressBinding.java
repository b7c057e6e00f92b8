/*
 * Wraps the views of the epub_long_press_action layout in typed fields: four text views and an
 * edit text. No data is bound to them. The inflate and bind overloads reach the constructor, which
 * fills the fields from the mapBindings array using the id-to-slot table. It then sets the dirty
 * flag and requests a rebind. executeBindings clears that flag, under the same lock used by
 * invalidateAll and hasPendingBindings.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for epub_long_press_action; it gives typed access to the layout's views and binds no data.
 */
public class EpubLongPressBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Map from view id to array slot, consulted by mapBindings when it walks the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the 5 ids take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.btnCancel, 1);
        sViewsWithIds.put(io.simi.homo.R.id.btnCopy, 2);
        sViewsWithIds.put(io.simi.homo.R.id.btnExcerpt, 3);
        sViewsWithIds.put(io.simi.homo.R.id.btnShare, 4);
        sViewsWithIds.put(io.simi.homo.R.id.etContent, 5);
    }
    /**
     * Starts at -1L with all bits set, but invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView btnCancel;
    public final android.widget.TextView btnCopy;
    public final android.widget.TextView btnExcerpt;
    public final android.widget.TextView btnShare;
    public final android.widget.EditText etContent;
    private final android.widget.LinearLayout mboundView0;

    public EpubLongPressBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six entries: root plus five ids. If a view is not the class cast below, the cast throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.TextView) bindings[1];
        this.btnCopy = (android.widget.TextView) bindings[2];
        this.btnExcerpt = (android.widget.TextView) bindings[3];
        this.btnShare = (android.widget.TextView) bindings[4];
        this.etContent = (android.widget.EditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag bind looked for is removed, and setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // False for every id: the layout has no variables.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            // Every local field id hits default and reports no change.
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and zeroes in one locked block, so hasPendingBindings reads false afterwards
            // until invalidateAll runs.
            mDirtyFlags = 0;
        }
    }

    public static EpubLongPressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EpubLongPressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EpubLongPressBinding>inflate(inflater, io.simi.homo.R.layout.epub_long_press_action, root, attachToRoot, bindingComponent);
    }
    public static EpubLongPressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EpubLongPressBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and attach false, then runs bind and its tag check.
        return bind(inflater.inflate(io.simi.homo.R.layout.epub_long_press_action, null, false), bindingComponent);
    }
    public static EpubLongPressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EpubLongPressBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // For a view with a null tag, equals gives false and the message reads "view tag isn't
        // correct on view:null".
        if (!"layout/epub_long_press_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EpubLongPressBinding(bindingComponent, view);
    }
}
