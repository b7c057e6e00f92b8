/*
 * Connects the dialog_profile layout to code and routes clicks from five views to a single
 * ProfileDialog. setContext stores the dialog, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then wraps the dialog in one reused OnClickListenerImpl and installs it on the
 * close, exit, change-password, email and setting views. Those five views take slots 1 to 5 and
 * are found by their tags. The eleven views with ids take slots 6 to 16, so the array holds 17
 * entries. If the context is null, the five views get a null listener.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.BR;
import io.simi.homo.R;
import io.simi.homo.dialog.ProfileDialog;
import io.simi.widget.JustifyTextView;

public class DialogProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only views with ids. Slots 1 to 5 hold the clickable views, which have no entry here,
     * so the numbering starts at 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.profileAvatar, 6);
        sViewsWithIds.put(R.id.profileAccount, 7);
        sViewsWithIds.put(R.id.profileName, 8);
        sViewsWithIds.put(R.id.profileSummary, 9);
        sViewsWithIds.put(R.id.profileSV, 10);
        sViewsWithIds.put(R.id.profileQQ, 11);
        sViewsWithIds.put(R.id.profileWeChat, 12);
        sViewsWithIds.put(R.id.profileWeibo, 13);
        sViewsWithIds.put(R.id.profileEmail, 14);
        sViewsWithIds.put(R.id.profileEmailIcon, 15);
        sViewsWithIds.put(R.id.profileEmailTxt, 16);
    }

    // views
    public final ImageView closeButton;
    public final LinearLayout exitButton;
    private final LinearLayout mboundView0;
    public final TextView profileAccount;
    public final io.simi.widget.ImageView profileAvatar;
    public final LinearLayout profileChangePassword;
    public final ImageView profileEmail;
    public final LinearLayout profileEmailButton;
    public final ImageView profileEmailIcon;
    public final TextView profileEmailTxt;
    public final TextView profileName;
    public final ImageView profileQQ;
    public final ImageView profileSV;
    public final LinearLayout profileSetting;
    public final JustifyTextView profileSummary;
    public final ImageView profileWeChat;
    public final ImageView profileWeibo;
    // variables
    private ProfileDialog mContext;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private long mDirtyFlags = 0xffffffff;

    public DialogProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 = the root plus slots 1 to 16; the highest index read below is 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[1];
        // Clearing the tag on each tagged view marks it as bound. The root is cleared below as
        // well.
        this.closeButton.setTag(null);
        this.exitButton = (LinearLayout) bindings[4];
        this.exitButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileAccount = (TextView) bindings[7];
        this.profileAvatar = (io.simi.widget.ImageView) bindings[6];
        this.profileChangePassword = (LinearLayout) bindings[2];
        this.profileChangePassword.setTag(null);
        this.profileEmail = (ImageView) bindings[14];
        this.profileEmailButton = (LinearLayout) bindings[3];
        this.profileEmailButton.setTag(null);
        this.profileEmailIcon = (ImageView) bindings[15];
        this.profileEmailTxt = (TextView) bindings[16];
        this.profileName = (TextView) bindings[8];
        this.profileQQ = (ImageView) bindings[11];
        this.profileSV = (ImageView) bindings[10];
        this.profileSetting = (LinearLayout) bindings[5];
        this.profileSetting.setTag(null);
        this.profileSummary = (JustifyTextView) bindings[9];
        this.profileWeChat = (ImageView) bindings[12];
        this.profileWeibo = (ImageView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, not the context bit 0x1. executeBindings tests mask 0x3, so either bit
            // triggers listener setup. For example, after construction the flags are 0x2, and 0x2
            // & 0x3 = 0x2 is nonzero, so listeners are installed (null if no context is set yet).
            // A later setContext sets 0x1, and 0x1 & 0x3 is also nonzero.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only BR.context is accepted; any other id returns false. The cast throws
            // ClassCastException if the object is not a ProfileDialog.
            case BR.context :
                setContext((io.simi.homo.dialog.ProfileDialog) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setContext(io.simi.homo.dialog.ProfileDialog context) {
        this.mContext = context;
        // Changes the flag under the same lock that executeBindings uses to read and clear it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of this binding that context changed, then schedules
        // executeBindings to rewire the clicks.
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    public io.simi.homo.dialog.ProfileDialog getContext() {
        return mContext;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl androidViewViewOnCli = null;
        // Reads the field once into a local, so all five views receive a listener built from the
        // same value.
        io.simi.homo.dialog.ProfileDialog context = mContext;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null context leaves the listener null. The setOnClickListener calls below then
                // clear any listener set on the five views by an earlier pass.
                if (context != null) {
                    // read context::onClick
                    androidViewViewOnCli = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(context));
                }
        }
        // Uses the same mask as the block above, so listeners are applied exactly when they were
        // just computed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.closeButton.setOnClickListener(androidViewViewOnCli);
            this.exitButton.setOnClickListener(androidViewViewOnCli);
            this.profileChangePassword.setOnClickListener(androidViewViewOnCli);
            this.profileEmailButton.setOnClickListener(androidViewViewOnCli);
            this.profileSetting.setOnClickListener(androidViewViewOnCli);
        }
    }

    public static DialogProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_profile, root, attachToRoot,
                bindingComponent);
    }

    public static DialogProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_profile, null, false), bindingComponent);
    }

    public static DialogProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not exactly layout/dialog_profile_0, including a null tag,
        // with a RuntimeException.
        if (!"layout/dialog_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogProfileBinding(bindingComponent, view);
    }

    /**
     * Forwards each click to the stored dialog's onClick and passes along the clicked view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private io.simi.homo.dialog.ProfileDialog value;
        public OnClickListenerImpl setValue(io.simi.homo.dialog.ProfileDialog value) {
            this.value = value;
            // Returns null for a null dialog, so the caller installs no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
