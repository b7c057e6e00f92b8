/*
 * Typed view holder for activity_epub. The static inflate and bind methods check the root's layout
 * tag and call the constructor, which looks up each id'd view by its slot and fills the public
 * fields. With no variables, the rebind cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears a dirty flag.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for activity_epub; it gives typed access to the layout's views and binds no data.
 */
public class ActivityEpubBinding extends android.databinding.ViewDataBinding {

    /**
     * Null means the layout includes no bound sub-layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the 11 ids take slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.simi.homo.R.id.batteryView, 1);
        sViewsWithIds.put(io.simi.homo.R.id.coverView, 2);
        sViewsWithIds.put(io.simi.homo.R.id.excerptView, 3);
        sViewsWithIds.put(io.simi.homo.R.id.infoBar, 4);
        sViewsWithIds.put(io.simi.homo.R.id.maskView, 5);
        sViewsWithIds.put(io.simi.homo.R.id.measureText, 6);
        sViewsWithIds.put(io.simi.homo.R.id.progressBar, 7);
        sViewsWithIds.put(io.simi.homo.R.id.progressText, 8);
        sViewsWithIds.put(io.simi.homo.R.id.shadowView, 9);
        sViewsWithIds.put(io.simi.homo.R.id.timeText, 10);
        sViewsWithIds.put(io.simi.homo.R.id.viewPager, 11);
    }
    /**
     * -1L sets every bit, so hasPendingBindings is true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView batteryView;
    public final io.simi.homo.widget.NetImageView coverView;
    public final android.widget.TextView excerptView;
    public final android.widget.LinearLayout infoBar;
    public final android.view.View maskView;
    public final io.simi.homo.epub.widget.EpubTextView measureText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView progressText;
    public final android.view.View shadowView;
    public final android.widget.TextView timeText;
    public final io.simi.homo.epub.widget.EpubViewPager viewPager;
    private final android.widget.FrameLayout mboundView0;

    public ActivityEpubBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills an array of 12: the root at slot 0 and each
        // id'd view at the slot given above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.batteryView = (android.widget.ImageView) bindings[1];
        this.coverView = (io.simi.homo.widget.NetImageView) bindings[2];
        this.excerptView = (android.widget.TextView) bindings[3];
        this.infoBar = (android.widget.LinearLayout) bindings[4];
        this.maskView = (android.view.View) bindings[5];
        this.measureText = (io.simi.homo.epub.widget.EpubTextView) bindings[6];
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.progressText = (android.widget.TextView) bindings[8];
        this.shadowView = (android.view.View) bindings[9];
        this.timeText = (android.widget.TextView) bindings[10];
        this.viewPager = (io.simi.homo.epub.widget.EpubViewPager) bindings[11];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag drops the layout tag that bind checked; setRootTag then stores
        // this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks the one dirty bit and schedules a rebind, which here only clears flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards mDirtyFlags against a rebind on another thread.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout has no variables, so every id is reported as unknown.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
            // No observable fields are tracked, so no change triggers a rebind.
            return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock; with nothing to bind, they are simply
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityEpubBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEpubBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEpubBinding>inflate(inflater, io.simi.homo.R.layout.activity_epub, root, attachToRoot, bindingComponent);
    }
    public static ActivityEpubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEpubBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then checked and wrapped by bind.
        return bind(inflater.inflate(io.simi.homo.R.layout.activity_epub, null, false), bindingComponent);
    }
    public static ActivityEpubBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEpubBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws with its actual
        // tag in the message.
        if (!"layout/activity_epub_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEpubBinding(bindingComponent, view);
    }
}
