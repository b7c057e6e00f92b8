/*
 * Wraps the views of the dialog_epub_settings layout (three text views and a switch) in typed
 * fields and binds no data to them. Each inflate overload and the two bind methods end in the
 * constructor. The constructor maps ids to slots through sViewsWithIds, casts the slots into the
 * public fields, and then calls invalidateAll. That call sets the dirty bit and requests a rebind.
 * The rebind runs executeBindings, which just clears the bit under the lock shared with
 * hasPendingBindings.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for dialog_epub_settings; it gives typed access to the layout's views and binds no data.
 */
public class DialogEpubSettingsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds each view id with its slot index; mapBindings reads it to decide which array entry
     * receives which view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the 4 ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.fontLargerButton, 1);
        sViewsWithIds.put(io.simi.homo.R.id.fontSizeText, 2);
        sViewsWithIds.put(io.simi.homo.R.id.fontSmallerButton, 3);
        sViewsWithIds.put(io.simi.homo.R.id.pureModeSwitch, 4);
    }
    /**
     * All bits set at first (-1L); the constructor overwrites this with 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView fontLargerButton;
    public final android.widget.TextView fontSizeText;
    public final android.widget.TextView fontSmallerButton;
    public final android.widget.Switch pureModeSwitch;
    private final android.widget.LinearLayout mboundView0;

    public DialogEpubSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 covers slot 0 for the root plus slots 1 to 4; a view of the wrong class at
        // any id makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fontLargerButton = (android.widget.TextView) bindings[1];
        this.fontSizeText = (android.widget.TextView) bindings[2];
        this.fontSmallerButton = (android.widget.TextView) bindings[3];
        this.pureModeSwitch = (android.widget.Switch) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that bind matched on, before setRootTag links the root to this
        // binding object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, as there are no variables to track separately.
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
            // Always false: no variable id exists for this layout, so none is accepted.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            // Every local field id reaches default and returns false, since nothing observable is
            // registered.
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flag in one locked step, so a concurrent invalidateAll is
            // either seen here or left pending.
            mDirtyFlags = 0;
        }
    }

    public static DialogEpubSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogEpubSettingsBinding>inflate(inflater, io.simi.homo.R.layout.dialog_epub_settings, root, attachToRoot, bindingComponent);
    }
    public static DialogEpubSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubSettingsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, attach false) and hands the view to bind, which enforces
        // the layout tag.
        return bind(inflater.inflate(io.simi.homo.R.layout.dialog_epub_settings, null, false), bindingComponent);
    }
    public static DialogEpubSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubSettingsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // For a view inflated from another layout the tag differs and this throws; a view with a
        // null tag also throws, with "null" in the message.
        if (!"layout/dialog_epub_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEpubSettingsBinding(bindingComponent, view);
    }
}
