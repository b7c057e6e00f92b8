/*
 * Wraps the dialog_epub_book_info layout, exposing its author and name texts, cover image, rate
 * button and rating bar as typed fields. inflate reaches the constructor through
 * DataBindingUtil.inflate or through bind, which first checks the root's layout tag. The
 * constructor fills a six-slot array from the tree and casts each slot to its field. It then
 * clears the root's tag, stores the binding on the root and invalidates it. One lock-guarded flag
 * word records pending rebinds. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings resets it.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for dialog_epub_book_info; it gives typed access to the layout's views and binds no data.
 */
public class DialogEpubBookInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the 5 ids take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.authorText, 1);
        sViewsWithIds.put(io.simi.homo.R.id.coverView, 2);
        sViewsWithIds.put(io.simi.homo.R.id.nameText, 3);
        sViewsWithIds.put(io.simi.homo.R.id.rateButton, 4);
        sViewsWithIds.put(io.simi.homo.R.id.ratingBar, 5);
    }
    /**
     * Every bit set from creation, so the binding reads as pending until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView authorText;
    public final io.simi.homo.widget.NetImageView coverView;
    public final android.widget.TextView nameText;
    public final android.widget.TextView rateButton;
    public final android.widget.RatingBar ratingBar;
    private final android.widget.LinearLayout mboundView0;

    public DialogEpubBookInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five ids. For example, bindings[2] is the cover view and
        // bindings[5] the rating bar, matching the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.authorText = (android.widget.TextView) bindings[1];
        this.coverView = (io.simi.homo.widget.NetImageView) bindings[2];
        this.nameText = (android.widget.TextView) bindings[3];
        this.rateButton = (android.widget.TextView) bindings[4];
        this.ratingBar = (android.widget.RatingBar) bindings[5];
        // The root is slot 0 whatever order the fields are assigned in.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag string means bind will refuse this same root later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1, so a rebind is pending until the scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass that calls executeBindings and clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout has no variables, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero fields were registered with super, so only the default case exists and it requests
        // no rebind.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset in one locked step; hasPendingBindings turns false and no view
            // changes.
            mDirtyFlags = 0;
        }
    }

    public static DialogEpubBookInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubBookInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates against root for layout params, and adds the tree to root only when
        // attachToRoot is true.
        return DataBindingUtil.<DialogEpubBookInfoBinding>inflate(inflater, io.simi.homo.R.layout.dialog_epub_book_info, root, attachToRoot, bindingComponent);
    }
    public static DialogEpubBookInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubBookInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent the root's XML layout params are dropped; the view still has to pass
        // bind's tag check.
        return bind(inflater.inflate(io.simi.homo.R.layout.dialog_epub_book_info, null, false), bindingComponent);
    }
    public static DialogEpubBookInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogEpubBookInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A foreign or null tag throws RuntimeException that names the tag found.
        if (!"layout/dialog_epub_book_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEpubBookInfoBinding(bindingComponent, view);
    }
}
