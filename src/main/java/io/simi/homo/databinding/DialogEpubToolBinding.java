/*
 * Wraps the two switches of the dialog_epub_tool layout in typed fields and binds no data to them.
 * The static factories inflate or take a view and pass it to the constructor. The constructor
 * fills the fields from the mapBindings array through the id-to-slot table and then marks itself
 * dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock. executeBindings only resets that flag.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for dialog_epub_tool; it gives typed access to the layout's views and binds no data.
 */
public class DialogEpubToolBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot index in the array that mapBindings returns.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the 2 ids take slots 1 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.readStatusSwitch, 1);
        sViewsWithIds.put(io.simi.homo.R.id.volumeModeSwitch, 2);
    }
    /**
     * Every bit starts set (-1L), and the constructor's invalidateAll then lowers it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.Switch readStatusSwitch;
    public final android.widget.Switch volumeModeSwitch;
    private final android.widget.LinearLayout mboundView0;

    public DialogEpubToolBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two switches at 1 and 2. A view of another class
        // under either id would fail its cast with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.readStatusSwitch = (android.widget.Switch) bindings[1];
        this.volumeModeSwitch = (android.widget.Switch) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that bind checked, then setRootTag attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0; with no variables there is nothing else to mark.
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
            // Returns false for every id, since the layout has no variables to set.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            // No observable fields exist, so every local field id ends here with false.
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies then zeroes the flag under the lock, so after this hasPendingBindings stays
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    public static DialogEpubToolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubToolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogEpubToolBinding>inflate(inflater, io.simi.homo.R.layout.dialog_epub_tool, root, attachToRoot, bindingComponent);
    }
    public static DialogEpubToolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubToolBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so a wrong tag is still caught.
        return bind(inflater.inflate(io.simi.homo.R.layout.dialog_epub_tool, null, false), bindingComponent);
    }
    public static DialogEpubToolBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubToolBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails this test too, because equals(null) is false; the message then reads
        // "view tag isn't correct on view:null".
        if (!"layout/dialog_epub_tool_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEpubToolBinding(bindingComponent, view);
    }
}
