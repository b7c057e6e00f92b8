/*
 * Binds the item_bookstore layout, a row with a book cover image, name, author, justified
 * description text and a divider line, to public final fields. The static inflate and bind
 * overloads end in the constructor, which collects the tagged views into an array by id and casts
 * each slot. No layout variables exist, so executeBindings only clears the pending flag.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemBookstoreBinding extends android.databinding.ViewDataBinding {

    /**
     * The row includes no other layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Five ids mapped to slots 1 to 5; for example, itemBookDescription goes to slot 4, and slot 0
     * stays for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.itemBookCover, 1);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookName, 2);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookAuthor, 3);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookDescription, 4);
        sViewsWithIds.put(io.simi.homo.R.id.itemLine, 5);
    }
    /**
     * -1 sets every bit, so a newly built row reports pending bindings until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView itemBookAuthor;
    public final io.simi.homo.utils.FreeImageView itemBookCover;
    public final io.simi.widget.JustifyTextView itemBookDescription;
    public final android.widget.TextView itemBookName;
    public final android.view.View itemLine;
    /**
     * Root RelativeLayout from slot 0; it is private and has no public field.
     */
    private final android.widget.RelativeLayout mboundView0;

    public ItemBookstoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 = five id-mapped views plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemBookAuthor = (android.widget.TextView) bindings[3];
        this.itemBookCover = (io.simi.homo.utils.FreeImageView) bindings[1];
        this.itemBookDescription = (io.simi.widget.JustifyTextView) bindings[4];
        this.itemBookName = (android.widget.TextView) bindings[2];
        this.itemLine = (android.view.View) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // With the layout tag cleared, calling bind again on this row's root view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind pass for this row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs this write with the locked read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared for the row, so every id returns false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every notification reports no change.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and reset happen together under the lock; with no expressions to evaluate, no
        // view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemBookstoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBookstoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and attachment to the given parent are handled by DataBindingUtil.
        return DataBindingUtil.<ItemBookstoreBinding>inflate(inflater, io.simi.homo.R.layout.item_bookstore, root, attachToRoot, bindingComponent);
    }
    public static ItemBookstoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBookstoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then validated by bind.
        return bind(inflater.inflate(io.simi.homo.R.layout.item_bookstore, null, false), bindingComponent);
    }
    public static ItemBookstoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemBookstoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged layout/item_bookstore_0 is accepted; any other tag, null included,
        // raises a RuntimeException naming the tag.
        if (!"layout/item_bookstore_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookstoreBinding(bindingComponent, view);
    }
}
