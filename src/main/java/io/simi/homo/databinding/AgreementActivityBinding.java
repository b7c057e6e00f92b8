/*
 * Typed view holder for agreement_activity. The static inflate and bind methods check the root's
 * layout tag and call the constructor, which looks up the toolbar and text by slot. With no
 * variables, invalidateAll only sets one dirty bit and executeBindings only clears it.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.R;

/**
 * Holds the views of agreement_activity: the toolbar and the agreement text. It has no variables.
 */
public class AgreementActivityBinding extends ViewDataBinding {
    /**
     * Null means the layout includes no bound sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 2 under the count of 3.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.agreementText, 2);
    }

    // views
    public final TextView agreementText;
    private final LinearLayout mboundView0;
    public final Toolbar toolbar;
    /**
     * The int literal 0xffffffff is -1, widened to a long with all 64 bits set, so bindings start
     * as pending.
     */
    private long mDirtyFlags = 0xffffffff;

    public AgreementActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.agreementText = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout tag that bind checked; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // This marks the one dirty bit and schedules a rebind, which here only clears flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards mDirtyFlags against a rebind on another thread.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the all-ones start value, counts as pending.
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
        // No observable fields are tracked, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock; with nothing to bind, they are dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AgreementActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AgreementActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.agreement_activity, root, attachToRoot,
                bindingComponent);
    }

    public static AgreementActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AgreementActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.agreement_activity, null, false), bindingComponent);
    }

    public static AgreementActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AgreementActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws with its actual
        // tag in the message.
        if (!"layout/agreement_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AgreementActivityBinding(bindingComponent, view);
    }
}
