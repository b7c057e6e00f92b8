/*
 * Exposes the views of the item_comment layout as fields. These are an avatar, nickname, progress
 * text, book title, justified comment body, like count text and an expand-content text, all under
 * a LinearLayout root. All entry points, inflate with or without a parent and bind on an existing
 * view, reach the constructor, which builds the slot array and casts each entry. With no variables
 * declared, the dirty flag only signals whether a rebind has yet to run, and executeBindings
 * updates no view.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemCommentBinding extends android.databinding.ViewDataBinding {

    /**
     * Null: item_comment includes no sub-layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Seven ids fill slots 1 to 7 of the bindings array. itemCommentExpandContent, for example, is
     * slot 7, and slot 0 is left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentAvatar, 1);
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentNickname, 2);
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentProgress, 3);
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentBook, 4);
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentContent, 5);
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentLike, 6);
        sViewsWithIds.put(io.simi.homo.R.id.itemCommentExpandContent, 7);
    }
    /**
     * Initial -1 marks every bit dirty, so the binding reads as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    // views
    public final io.simi.widget.ImageView itemCommentAvatar;
    public final android.widget.TextView itemCommentBook;
    public final io.simi.widget.JustifyTextView itemCommentContent;
    public final android.widget.TextView itemCommentExpandContent;
    public final android.widget.TextView itemCommentLike;
    public final android.widget.TextView itemCommentNickname;
    public final android.widget.TextView itemCommentProgress;
    /**
     * Slot 0, the root LinearLayout; unlike the bookstore and exp rows, this root is not a
     * RelativeLayout.
     */
    private final android.widget.LinearLayout mboundView0;

    public ItemCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: seven id-mapped views and the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemCommentAvatar = (io.simi.widget.ImageView) bindings[1];
        this.itemCommentBook = (android.widget.TextView) bindings[4];
        this.itemCommentContent = (io.simi.widget.JustifyTextView) bindings[5];
        this.itemCommentExpandContent = (android.widget.TextView) bindings[7];
        this.itemCommentLike = (android.widget.TextView) bindings[6];
        this.itemCommentNickname = (android.widget.TextView) bindings[2];
        this.itemCommentProgress = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Erasing the layout marker means bind(view) on this root now fails its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings call for this comment row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that executeBindings and hasPendingBindings also take.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only between an invalidate and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables can be set on this layout; false is returned for any id.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so every field change yields false.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked block, then does nothing further, since no
        // expression depends on them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Parent and attachToRoot are forwarded to DataBindingUtil with the item_comment resource
        // id.
        return DataBindingUtil.<ItemCommentBinding>inflate(inflater, io.simi.homo.R.layout.item_comment, root, attachToRoot, bindingComponent);
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then relies on bind to check the root's tag.
        return bind(inflater.inflate(io.simi.homo.R.layout.item_comment, null, false), bindingComponent);
    }
    public static ItemCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the tag layout/item_comment_0, or with a null tag, causes a
        // RuntimeException that shows the actual tag.
        if (!"layout/item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentBinding(bindingComponent, view);
    }
}
