/*
 * Binds the book-life screen layout to a BooklifeFragment: six row layouts share one click
 * listener that forwards taps to the fragment's onClick. Setting the fragment or invalidating
 * marks bits in mDirtyFlags and requests a rebind; executeBindings later consumes those bits and
 * attaches or clears the listener on all six rows. The static inflate and bind methods are the
 * entry points, and bind rejects views whose tag does not name this layout.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.simi.homo.BR;
import io.simi.homo.fragment.BooklifeFragment;

public class BooklifeFragmentBinding extends ViewDataBinding {
    /**
     * No included layouts and no ID map, so mapBindings finds the root and the six rows only
     * through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout bookLifeAgreement;
    public final LinearLayout bookLifeCommentHistory;
    public final LinearLayout bookLifeCommunity;
    public final LinearLayout bookLifeExp;
    public final LinearLayout bookLifeLaboratory;
    public final LinearLayout bookLifePioneer;
    private io.simi.homo.fragment.BooklifeFragment mContext;
    /**
     * Created on the first bind with a non-null fragment and reused afterwards; only its target
     * fragment is swapped.
     */
    private OnClickListenerImpl mOnClickListener;
    /**
     * Bit 0x1 means the fragment changed and bit 0x2 means everything is invalid; starting at -1
     * sets all bits, so a pass runs even before any fragment is set.
     */
    private long mDirtyFlags = -1;
    private final NestedScrollView scrollView;
    public BooklifeFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: index 0 is the scroll view root and indices 1 to 6 are the rows, in the
        // order their fields read them below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bookLifeAgreement = (LinearLayout) bindings[6];
        this.bookLifeAgreement.setTag(null);
        this.bookLifeCommentHistory = (LinearLayout) bindings[2];
        this.bookLifeCommentHistory.setTag(null);
        this.bookLifeCommunity = (LinearLayout) bindings[1];
        this.bookLifeCommunity.setTag(null);
        this.bookLifeExp = (LinearLayout) bindings[3];
        this.bookLifeExp.setTag(null);
        this.bookLifeLaboratory = (LinearLayout) bindings[5];
        this.bookLifeLaboratory.setTag(null);
        this.bookLifePioneer = (LinearLayout) bindings[4];
        this.bookLifePioneer.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, since 0x2 alone already forces every binding
                // to refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.context is accepted; any other id returns false so the caller knows this
            // layout lacks that variable.
            switch(variableId) {
                case BR.context :
                    setContext((io.simi.homo.fragment.BooklifeFragment) variable);
                    variableSet= true;
                    break;
                default :
                    variableSet = false;
        }
        return variableSet;
    }

    public void setContext(io.simi.homo.fragment.BooklifeFragment Context) {
        this.mContext = Context;
        synchronized(this) {
            // Marks the fragment as changed; the actual listener swap waits for executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    public io.simi.homo.fragment.BooklifeFragment getContext() {
        return mContext;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and reset under the lock, so a change arriving during this pass sets
        // fresh bits and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BooklifeFragment context = mContext;
        OnClickListenerImpl OnClickListenerInContextAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both a new fragment and a full invalidate; e.g. after setContext the
        // flags are 0x1, and 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null fragment the listener stays null, which then clears click handling
                // on all six rows.
                if (context != null) {
                    // read context::onClick
                    OnClickListenerInContextAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(context));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.bookLifeAgreement.setOnClickListener(OnClickListenerInContextAndroidViewViewOnClickListener);
            this.bookLifeCommentHistory.setOnClickListener(OnClickListenerInContextAndroidViewViewOnClickListener);
            this.bookLifeCommunity.setOnClickListener(OnClickListenerInContextAndroidViewViewOnClickListener);
            this.bookLifeExp.setOnClickListener(OnClickListenerInContextAndroidViewViewOnClickListener);
            this.bookLifeLaboratory.setOnClickListener(OnClickListenerInContextAndroidViewViewOnClickListener);
            this.bookLifePioneer.setOnClickListener(OnClickListenerInContextAndroidViewViewOnClickListener);
        }
    }
    public static BooklifeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BooklifeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BooklifeFragmentBinding>inflate(inflater, io.simi.homo.R.layout.booklife_fragment, root, attachToRoot, bindingComponent);
    }
    public static BooklifeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BooklifeFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(io.simi.homo.R.layout.booklife_fragment, null, false), bindingComponent);
    }
    public static BooklifeFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BooklifeFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag written into the inflated layout must read layout/booklife_fragment_0; any other
        // view, including one with no tag, throws.
        if (!"layout/booklife_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BooklifeFragmentBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BooklifeFragment value;
        public OnClickListenerImpl setValue(BooklifeFragment value) {
            this.value = value;
            // Returns null for a null fragment, so callers install no listener rather than one
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every tap from any of the six rows to the same fragment method, which must
            // tell rows apart by the view passed in.
            this.value.onClick(arg0); 
        }
    }
}
