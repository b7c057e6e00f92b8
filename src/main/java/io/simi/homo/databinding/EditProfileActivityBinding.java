/*
 * Holds direct references to the views of the edit_profile_activity layout, so callers can reach
 * the toolbar, avatar, profile text fields, gender radio buttons and progress bar without repeated
 * lookups. Every static inflate and bind overload ends in the constructor. The constructor asks
 * the data binding base class to collect the views into an array, then casts each slot to its
 * field. The layout declares no variables, so the dirty flag only records whether a rebind is
 * pending, and executeBindings writes nothing to the views.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EditProfileActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout has no included sub-layouts to wire up.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is reserved for the
     * root, so the ids start at 1; for example, profileEmail always lands in slot 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.appBarLayout, 1);
        sViewsWithIds.put(io.simi.homo.R.id.toolbar, 2);
        sViewsWithIds.put(io.simi.homo.R.id.profileAvatarLayout, 3);
        sViewsWithIds.put(io.simi.homo.R.id.profileAvatar, 4);
        sViewsWithIds.put(io.simi.homo.R.id.profileName, 5);
        sViewsWithIds.put(io.simi.homo.R.id.profileRadioGenderGroup, 6);
        sViewsWithIds.put(io.simi.homo.R.id.profileRadioMale, 7);
        sViewsWithIds.put(io.simi.homo.R.id.profileRadioFemale, 8);
        sViewsWithIds.put(io.simi.homo.R.id.profileSummary, 9);
        sViewsWithIds.put(io.simi.homo.R.id.profileEmail, 10);
        sViewsWithIds.put(io.simi.homo.R.id.profileQQ, 11);
        sViewsWithIds.put(io.simi.homo.R.id.profileWeChat, 12);
        sViewsWithIds.put(io.simi.homo.R.id.profileWeibo, 13);
        sViewsWithIds.put(io.simi.homo.R.id.mBottomContainer, 14);
        sViewsWithIds.put(io.simi.homo.R.id.mProgressBar, 15);
    }
    /**
     * Starts with every bit set (-1), so the binding already counts as pending before the
     * constructor calls invalidateAll. After that, 0x1 is the only value ever stored, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.TextView mBottomContainer;
    public final android.support.v4.widget.ContentLoadingProgressBar mProgressBar;
    /**
     * Filled from slot 0 of the bindings array, the root RelativeLayout.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final io.simi.widget.ImageView profileAvatar;
    public final android.widget.LinearLayout profileAvatarLayout;
    public final android.widget.EditText profileEmail;
    public final android.widget.EditText profileName;
    public final android.widget.EditText profileQQ;
    public final android.support.v7.widget.AppCompatRadioButton profileRadioFemale;
    public final android.widget.RadioGroup profileRadioGenderGroup;
    public final android.support.v7.widget.AppCompatRadioButton profileRadioMale;
    public final android.widget.EditText profileSummary;
    public final android.widget.EditText profileWeChat;
    public final android.widget.EditText profileWeibo;
    public final android.support.v7.widget.Toolbar toolbar;

    public EditProfileActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is the array length: 15 id-mapped views in slots 1 to 15 plus the root in slot 0. A
        // smaller count would put the higher slots read below out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        this.mBottomContainer = (android.widget.TextView) bindings[14];
        this.mProgressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[15];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker; after this, calling
        // bind(view) again on the same view fails its tag check and throws.
        this.mboundView0.setTag(null);
        this.profileAvatar = (io.simi.widget.ImageView) bindings[4];
        this.profileAvatarLayout = (android.widget.LinearLayout) bindings[3];
        this.profileEmail = (android.widget.EditText) bindings[10];
        this.profileName = (android.widget.EditText) bindings[5];
        this.profileQQ = (android.widget.EditText) bindings[11];
        this.profileRadioFemale = (android.support.v7.widget.AppCompatRadioButton) bindings[8];
        this.profileRadioGenderGroup = (android.widget.RadioGroup) bindings[6];
        this.profileRadioMale = (android.support.v7.widget.AppCompatRadioButton) bindings[7];
        this.profileSummary = (android.widget.EditText) bindings[9];
        this.profileWeChat = (android.widget.EditText) bindings[12];
        this.profileWeibo = (android.widget.EditText) bindings[13];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        // Links this binding object to the root view before the first rebind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of the flag all happen under this object's lock, so invalidateAll,
        // hasPendingBindings and executeBindings see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings, which later clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any invalidateAll call, until executeBindings has
            // reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist in this layout, so every variable id is rejected with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so any change notification reports that nothing
        // needs rebinding.
        switch (localFieldId) {
            default:
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so an invalidateAll arriving concurrently
        // is not lost; with no binding expressions, no view is touched afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Same as the four-argument form, using the app-wide default DataBindingComponent.
     */
    public static EditProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EditProfileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the given parent; attachToRoot decides
        // whether the new root is added to that parent.
        return DataBindingUtil.<EditProfileActivityBinding>inflate(inflater, io.simi.homo.R.layout.edit_profile_activity, root, attachToRoot, bindingComponent);
    }
    public static EditProfileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EditProfileActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(io.simi.homo.R.layout.edit_profile_activity, null, false), bindingComponent);
    }
    public static EditProfileActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EditProfileActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/edit_profile_activity_0, which marks a view inflated
        // from this layout. Any other tag, including null, throws a RuntimeException that names
        // the tag found.
        if (!"layout/edit_profile_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditProfileActivityBinding(bindingComponent, view);
    }
}
