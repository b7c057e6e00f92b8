/*
 * Wraps the five text views of the epub_menu layout in typed fields and binds no data to them.
 * Each inflate overload and both bind methods end in the constructor. The constructor looks up
 * each id's slot in sViewsWithIds, casts the matching mapBindings entry into its field, and calls
 * invalidateAll to mark the binding dirty. executeBindings only resets the flag, under the lock
 * that invalidateAll and hasPendingBindings also hold.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for epub_menu; it gives typed access to the layout's views and binds no data.
 */
public class EpubMenuBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view id with a slot index so mapBindings can place the view in its array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the 5 ids take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.chapterButton, 1);
        sViewsWithIds.put(io.simi.homo.R.id.detailsButton, 2);
        sViewsWithIds.put(io.simi.homo.R.id.fontButton, 3);
        sViewsWithIds.put(io.simi.homo.R.id.settingsButton, 4);
        sViewsWithIds.put(io.simi.homo.R.id.toolButton, 5);
    }
    /**
     * Every bit set at first (-1L); the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView chapterButton;
    public final android.widget.TextView detailsButton;
    public final android.widget.TextView fontButton;
    public final android.widget.TextView settingsButton;
    public final android.widget.TextView toolButton;
    private final android.widget.LinearLayout mboundView0;

    public EpubMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 6: the root at 0 and five ids at 1 to 5. A view of another class under any
        // id fails its cast with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chapterButton = (android.widget.TextView) bindings[1];
        this.detailsButton = (android.widget.TextView) bindings[2];
        this.fontButton = (android.widget.TextView) bindings[3];
        this.settingsButton = (android.widget.TextView) bindings[4];
        this.toolButton = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag checked in bind, before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag needed, as nothing is bound.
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
            // Refuses every id with false, since the layout has no variables.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            // No observable fields exist, so any local field id returns false.
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset together under the lock, so hasPendingBindings is false afterward
            // until the next invalidation.
            mDirtyFlags = 0;
        }
    }

    public static EpubMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EpubMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EpubMenuBinding>inflate(inflater, io.simi.homo.R.layout.epub_menu, root, attachToRoot, bindingComponent);
    }
    public static EpubMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EpubMenuBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, which enforces the layout tag.
        return bind(inflater.inflate(io.simi.homo.R.layout.epub_menu, null, false), bindingComponent);
    }
    public static EpubMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EpubMenuBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout throws here, and so does one with a null tag, since
        // equals(null) is false.
        if (!"layout/epub_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EpubMenuBinding(bindingComponent, view);
    }
}
