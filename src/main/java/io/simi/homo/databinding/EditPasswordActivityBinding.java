/*
 * Wraps the views of the edit_password_activity layout in typed fields: a toolbar, two edit texts,
 * a text view and a ContentLoadingProgressBar. No data is bound to them. The static inflate and
 * bind methods lead to the constructor. The constructor reads the mapBindings array through the
 * id-to-slot table, assigns the five views plus the root, and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings coordinate through mDirtyFlags under the
 * object's lock. executeBindings does no work beyond resetting that flag.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.simi.homo.R;

/**
 * Holds the views of edit_password_activity: both password fields, the save action and the loading
 * bar. It has no variables, so a rebind only clears flags.
 */
public class EditPasswordActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Table from view id to slot index; mapBindings uses it to place each view, and the
     * constructor reads the same slots back.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array from mapBindings. The root takes 0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.profileOldPassword, 2);
        sViewsWithIds.put(R.id.profileNewPassword, 3);
        sViewsWithIds.put(R.id.mBottomContainer, 4);
        sViewsWithIds.put(R.id.mProgressBar, 5);
    }

    // views
    public final TextView mBottomContainer;
    private final RelativeLayout mboundView0;
    public final ContentLoadingProgressBar mProgressBar;
    public final EditText profileNewPassword;
    public final EditText profileOldPassword;
    public final Toolbar toolbar;
    /**
     * The int literal 0xffffffff equals -1 and becomes -1L when widened, so every bit starts set
     * until invalidateAll writes 0x1.
     */
    private long mDirtyFlags = 0xffffffff;

    public EditPasswordActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and five ids at 1 to 5. Any view of a different class than its
        // cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // mBottomContainer is read from slot 4 and cast to TextView, so the layout must hold a
        // TextView under that id.
        this.mBottomContainer = (TextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched, leaving setRootTag to tie the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.mProgressBar = (ContentLoadingProgressBar) bindings[5];
        this.profileNewPassword = (EditText) bindings[3];
        this.profileOldPassword = (EditText) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; any nonzero value counts as pending.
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
        // Every variable id is refused, since the layout defines no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field, because no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flag under the lock keeps it in step with invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    public static EditPasswordActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EditPasswordActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.edit_password_activity, root, attachToRoot,
                bindingComponent);
    }

    public static EditPasswordActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static EditPasswordActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag is checked.
        return bind(inflater.inflate(R.layout.edit_password_activity, null, false), bindingComponent);
    }

    public static EditPasswordActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EditPasswordActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view from another layout or with a null tag; in the null case the message
        // ends in "null".
        if (!"layout/edit_password_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditPasswordActivityBinding(bindingComponent, view);
    }
}
