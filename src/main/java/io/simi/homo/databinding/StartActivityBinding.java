/*
 * Binds the start screen layout to typed view fields: the root plus eleven views with ids. The
 * constructor asks mapBindings to fill a twelve-slot array, where slot 0 is the root and the
 * static id table gives every other view's slot, then casts each slot into its field. The layout
 * has no variables or observable fields, so a rebind only clears the dirty flag. The inflate
 * overloads either go through DataBindingUtil with the layout id or inflate the view and pass it
 * to bind, which checks the root's tag first.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StartActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; it is filled once in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds one bit per pending rebind; it is read and written only under this object's lock, so a
     * check and a reset happen together.
     */
    private long mDirtyFlags;
    public final AppBarLayout mAppBarLayout;
    public final AppBarLayout mAppBarPanelLayout;
    private final RelativeLayout mboundView0;
    public final LinearLayout startActionLayout;
    public final LinearLayout startContainer;
    public final TextView startDeviceCode;
    public final ImageView startIcon;
    public final ImageView startImage;
    public final Button startLoginButton;
    public final RelativeLayout startLoginLayout;
    public final Button startRegisterButton;
    public final Button startRemoteLoginButton;

    public StartActivityBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.mDirtyFlags = -1;
        // Twelve slots: index 0 for the root and 1 to 11 for the ids in sViewsWithIds, so each
        // cast below must match that table.
        Object[] bindings = mapBindings(component, root, 12, sIncludes, sViewsWithIds);
        this.mAppBarLayout = (AppBarLayout) bindings[1];
        this.mAppBarPanelLayout = (AppBarLayout) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has matched it, and setRootTag then ties this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.startActionLayout = (LinearLayout) bindings[4];
        this.startContainer = (LinearLayout) bindings[10];
        this.startDeviceCode = (TextView) bindings[11];
        this.startIcon = (ImageView) bindings[3];
        this.startImage = (ImageView) bindings[2];
        this.startLoginButton = (Button) bindings[6];
        this.startLoginLayout = (RelativeLayout) bindings[9];
        this.startRegisterButton = (Button) bindings[7];
        this.startRemoteLoginButton = (Button) bindings[5];
        setRootTag(root);
        // Sets the flag and requests a rebind, so a binding starts out with one pending rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                    // Bit 0x1 is the only flag this binding uses.
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted, so this always returns false for every id.
        boolean variableSet = false;
            return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step, which ends hasPendingBindings;
            // nothing is bound from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static StartActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static StartActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<StartActivityBinding>inflate(inflater, io.simi.homo.R.layout.start_activity, root, attachToRoot, bindingComponent);
    }
    public static StartActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static StartActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached and then checked by bind.
        return bind(inflater.inflate(io.simi.homo.R.layout.start_activity, null, false), bindingComponent);
    }
    public static StartActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static StartActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; any other view, including one from a different
        // layout, fails with a RuntimeException that names the tag found.
        if ("layout/start_activity_0".equals(view.getTag())) {
            return new StartActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.mAppBarLayout, 1);
        sViewsWithIds.put(io.simi.homo.R.id.startImage, 2);
        sViewsWithIds.put(io.simi.homo.R.id.startIcon, 3);
        sViewsWithIds.put(io.simi.homo.R.id.startActionLayout, 4);
        sViewsWithIds.put(io.simi.homo.R.id.startRemoteLoginButton, 5);
        sViewsWithIds.put(io.simi.homo.R.id.startLoginButton, 6);
        sViewsWithIds.put(io.simi.homo.R.id.startRegisterButton, 7);
        sViewsWithIds.put(io.simi.homo.R.id.mAppBarPanelLayout, 8);
        sViewsWithIds.put(io.simi.homo.R.id.startLoginLayout, 9);
        sViewsWithIds.put(io.simi.homo.R.id.startContainer, 10);
        sViewsWithIds.put(io.simi.homo.R.id.startDeviceCode, 11);
    }
}
