/*
 * Binds the item_exp layout, a row with a book cover, name, author, end date-time text, experience
 * text and a divider line, to public fields. Each inflate and bind overload ends in the
 * constructor, which gathers the tagged views into a seven-slot array and casts them in place.
 * With no layout variables, executeBindings only resets the pending flag.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemExpBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Six ids occupy slots 1 to 6; itemBookEndDateTime and itemBookExp, for instance, take slots 4
     * and 5, while slot 0 stays reserved for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.itemBookCover, 1);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookName, 2);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookAuthor, 3);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookEndDateTime, 4);
        sViewsWithIds.put(io.simi.homo.R.id.itemBookExp, 5);
        sViewsWithIds.put(io.simi.homo.R.id.itemLine, 6);
    }
    /**
     * -1 marks every bit dirty, so a new row is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView itemBookAuthor;
    public final io.simi.homo.utils.FreeImageView itemBookCover;
    public final android.widget.TextView itemBookEndDateTime;
    public final android.widget.TextView itemBookExp;
    public final android.widget.TextView itemBookName;
    public final android.view.View itemLine;
    /**
     * The root RelativeLayout from slot 0; it has no public field.
     */
    private final android.widget.RelativeLayout mboundView0;

    public ItemExpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 = six id-mapped views plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemBookAuthor = (android.widget.TextView) bindings[3];
        this.itemBookCover = (io.simi.homo.utils.FreeImageView) bindings[1];
        this.itemBookEndDateTime = (android.widget.TextView) bindings[4];
        this.itemBookExp = (android.widget.TextView) bindings[5];
        this.itemBookName = (android.widget.TextView) bindings[2];
        this.itemLine = (android.view.View) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // After the marker tag is cleared, a second bind on this root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending flag and schedules the first executeBindings for this row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Stored under the same lock that the reading methods take.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means executeBindings has not yet run since the last invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The row has no variables, so every id is refused with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so any notification returns false.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset as a single locked step; nothing else follows, because the layout has no
        // expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemExpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemExpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation using the given parent and attachToRoot setting.
        return DataBindingUtil.<ItemExpBinding>inflate(inflater, io.simi.homo.R.layout.item_exp, root, attachToRoot, bindingComponent);
    }
    public static ItemExpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemExpBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is used; the root is then checked by bind.
        return bind(inflater.inflate(io.simi.homo.R.layout.item_exp, null, false), bindingComponent);
    }
    public static ItemExpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemExpBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag is not layout/item_exp_0, including a null tag, triggers a
        // RuntimeException naming the tag it found.
        if (!"layout/item_exp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExpBinding(bindingComponent, view);
    }
}
