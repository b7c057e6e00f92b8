/*
 * Wraps the views of the dialog_success_read_end layout in typed fields: a FreeImageView, two text
 * views and a button. No data is bound to them. Both bind overloads and every inflate overload
 * reach the constructor. The constructor places each view from the mapBindings array into its
 * field through the id-to-slot table, then calls invalidateAll to set the dirty flag and request a
 * rebind. executeBindings only clears that flag, under the lock that hasPendingBindings also
 * holds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.R;
import io.simi.homo.utils.FreeImageView;

/**
 * Holds the views of dialog_success_read_end: the finished book and the exp it earned. It has no variables.
 */
public class DialogSuccessReadEndBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; its slot numbers must match the bindings indexes used
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 4 under the count of 5.
        sViewsWithIds.put(R.id.successBookCover, 1);
        sViewsWithIds.put(R.id.successBookName, 2);
        sViewsWithIds.put(R.id.successExp, 3);
        sViewsWithIds.put(R.id.successConfirm, 4);
    }

    // views
    private final LinearLayout mboundView0;
    public final FreeImageView successBookCover;
    public final TextView successBookName;
    public final Button successConfirm;
    public final TextView successExp;
    /**
     * Set to 0xffffffff, the int -1, which widens to -1L; invalidateAll in the constructor then
     * sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffff;

    public DialogSuccessReadEndBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: root plus four ids. A view of another class under any id fails its cast with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag checked in bind is removed here so setRootTag can store this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.successBookCover = (FreeImageView) bindings[1];
        this.successBookName = (TextView) bindings[2];
        // Fields are filled out of slot order: successConfirm takes slot 4 and successExp slot 3,
        // matching the static table, not the field order.
        this.successConfirm = (Button) bindings[4];
        this.successExp = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; with no variables there is nothing else to flag.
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
        // Nothing observable is registered, so every change callback returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and zeroes the flag in one locked step; afterwards hasPendingBindings is
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static DialogSuccessReadEndBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSuccessReadEndBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_success_read_end, root, attachToRoot,
                bindingComponent);
    }

    public static DialogSuccessReadEndBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSuccessReadEndBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_success_read_end, null, false), bindingComponent);
    }

    public static DialogSuccessReadEndBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogSuccessReadEndBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws here; a null tag gives equals
        // false and a message ending in "null".
        if (!"layout/dialog_success_read_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSuccessReadEndBinding(bindingComponent, view);
    }
}
