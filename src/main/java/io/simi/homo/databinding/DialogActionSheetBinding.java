/*
 * Wraps the dialog_action_sheet layout and exposes its action list as a typed field. The inflate
 * overloads reach the constructor through DataBindingUtil.inflate or through bind, and bind first
 * checks the root's layout tag. The constructor builds a two-slot array from the view tree and
 * casts it into fields. It then clears the root's tag, records the binding on the root and marks
 * it dirty. The dirty word, guarded by the instance lock, is the only mutable state.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.simi.homo.R;
import io.simi.widget.RecyclerView;

/**
 * Holds the views of dialog_action_sheet: the list of actions. It has no variables, so a rebind
 * only clears flags.
 */
public class DialogActionSheetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array from mapBindings. The root takes 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    // views
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerView;
    /**
     * The int -1 widened to long, so every bit is set and a rebind reads as pending from the
     * start.
     */
    private long mDirtyFlags = 0xffffffff;

    public DialogActionSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: root at 0 and the list at 1. A view of another class under that id makes the
        // cast below throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag string cleared, a second bind on this root fails the tag check.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // Lets the library look up this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues a pass that ends in executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings has zeroed the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered with super (the zero count), so no change triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The copy and the reset share one lock, so an invalidateAll racing with this call
            // either lands before the read or leaves the flag set.
            mDirtyFlags = 0;
        }
    }

    public static DialogActionSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogActionSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_action_sheet, root, attachToRoot,
                bindingComponent);
    }

    public static DialogActionSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogActionSheetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so its XML layout params are ignored, and it then
        // goes through the tag check.
        return bind(inflater.inflate(R.layout.dialog_action_sheet, null, false), bindingComponent);
    }

    public static DialogActionSheetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogActionSheetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a null tag or a tag from another layout.
        if (!"layout/dialog_action_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogActionSheetBinding(bindingComponent, view);
    }
}
