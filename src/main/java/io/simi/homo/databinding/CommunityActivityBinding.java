/*
 * Wraps the community_activity layout and exposes its toolbar, tab row and pager as typed fields.
 * Both inflate paths reach the constructor, either through DataBindingUtil.inflate or through
 * bind, which rejects a root without this layout's tag. The constructor fills a four-slot array
 * from the view tree and casts the slots into fields. It then tags the root with the binding and
 * requests a rebind. A rebind only resets the dirty word, which the instance lock guards for
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.simi.homo.R;

/**
 * Holds the views of community_activity: the toolbar, the tab row and the pager of comment feeds.
 * It has no variables, so a rebind only clears flags.
 */
public class CommunityActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array from mapBindings. The root takes 0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.mTabLayout, 2);
        sViewsWithIds.put(R.id.mViewPager, 3);
    }

    // views
    private final LinearLayout mboundView0;
    public final TabLayout mTabLayout;
    public final ViewPager mViewPager;
    public final Toolbar toolbar;
    /**
     * Starts with all bits set, since 0xffffffff is the int -1 widened to long, so the binding
     * reads as pending from creation.
     */
    private long mDirtyFlags = 0xffffffff;

    public CommunityActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 the toolbar, 2 the tab row and 3 the pager. The field order
        // below differs from this, so each cast must follow the slot numbers in the static block,
        // not the declaration order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Nulls the root's tag string, so a later bind on this same view fails its tag check.
        this.mboundView0.setTag(null);
        this.mTabLayout = (TabLayout) bindings[2];
        this.mViewPager = (ViewPager) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind that only clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings, which ends in executeBindings resetting the flags set
        // just above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Nonzero means invalidateAll has run since the last executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists here, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taken together with the read under the lock, so a concurrent invalidateAll is never
            // lost between the read and the reset.
            mDirtyFlags = 0;
        }
    }

    public static CommunityActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommunityActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Passing root and attachToRoot lets the inflater apply the parent's layout params. If
        // attachToRoot is true, the tree is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.community_activity, root, attachToRoot,
                bindingComponent);
    }

    public static CommunityActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommunityActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the XML root's layout params go unused, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.community_activity, null, false), bindingComponent);
    }

    public static CommunityActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CommunityActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or foreign tag, including the null left on a root that was already bound here,
        // raises RuntimeException with the tag in the message.
        if (!"layout/community_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommunityActivityBinding(bindingComponent, view);
    }
}
