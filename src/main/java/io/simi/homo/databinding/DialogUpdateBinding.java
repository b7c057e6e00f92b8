/*
 * Connects the dialog_update layout to code. It exposes the version name, type, log, progress
 * layout, progress bar and action views, taken from a seven-slot array that mapBindings fills;
 * slot 0 is the root LinearLayout. The binding has no variables, so its only state is the dirty
 * flag. invalidateAll sets that flag in the constructor and executeBindings clears it. Each
 * inflate path ends in DataBindingUtil or bind, and bind refuses any view whose tag is not
 * layout/dialog_update_0.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressBar;

import io.simi.homo.R;

public class DialogUpdateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. Slots run 1 to 6 because slot 0 belongs to the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.updateVersionName, 1);
        sViewsWithIds.put(R.id.updateType, 2);
        sViewsWithIds.put(R.id.updateLog, 3);
        sViewsWithIds.put(R.id.updateProgressBarLayout, 4);
        sViewsWithIds.put(R.id.updateProgressBar, 5);
        sViewsWithIds.put(R.id.updateAction, 6);
    }

    // views
    private final LinearLayout mboundView0;
    public final TextView updateAction;
    public final TextView updateLog;
    public final MagicProgressBar updateProgressBar;
    public final RelativeLayout updateProgressBarLayout;
    public final TextView updateType;
    public final TextView updateVersionName;
    private long mDirtyFlags = 0xffffffff;

    public DialogUpdateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 = the root plus six id'd views. It must be greater than the largest slot, 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.updateAction = (TextView) bindings[6];
        this.updateLog = (TextView) bindings[3];
        this.updateProgressBar = (MagicProgressBar) bindings[5];
        this.updateProgressBarLayout = (RelativeLayout) bindings[4];
        this.updateType = (TextView) bindings[2];
        this.updateVersionName = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 alone marks the binding dirty, because no variable needs its own bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true between construction, or any invalidateAll, and the next executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag under the lock shared with invalidateAll. Nothing is bound after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflates with the given component. If attachToRoot is true, the result is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_update, root, attachToRoot,
                bindingComponent);
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates and wraps the result through bind.
        return bind(inflater.inflate(R.layout.dialog_update, null, false), bindingComponent);
    }

    public static DialogUpdateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogUpdateBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any other layout's tag fails the equals check and throws a
        // RuntimeException.
        if (!"layout/dialog_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUpdateBinding(bindingComponent, view);
    }
}
