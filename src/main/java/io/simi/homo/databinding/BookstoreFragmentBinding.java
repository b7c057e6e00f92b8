/*
 * Holds typed references to the bookstore screen's views: a poster, three new-book images, two
 * buttons and a recycler list inside a scroll view. The layout declares no binding variables, so
 * setVariable rejects every id and executeBindings only clears the dirty flags; callers work with
 * the public fields directly. Views are created through the static inflate methods or attached to
 * an existing tagged view through bind.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.simi.homo.R;
import io.simi.homo.utils.FreeImageView;
import io.simi.widget.RecyclerView;

public class BookstoreFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array built by mapBindings; slot 0 is left for the
     * root, which is found by its binding tag instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookstorePoster, 1);
        sViewsWithIds.put(R.id.bookstoreNewBookZero, 2);
        sViewsWithIds.put(R.id.bookstoreNewBookOne, 3);
        sViewsWithIds.put(R.id.bookstoreNewBookTwo, 4);
        sViewsWithIds.put(R.id.bookstoreNewBookButton, 5);
        sViewsWithIds.put(R.id.bookstoreRecyclerView, 6);
        sViewsWithIds.put(R.id.bookstoreHotBookButton, 7);
    }

    public final Button bookstoreHotBookButton;
    public final Button bookstoreNewBookButton;
    public final FreeImageView bookstoreNewBookOne;
    public final FreeImageView bookstoreNewBookTwo;
    public final FreeImageView bookstoreNewBookZero;
    public final FreeImageView bookstorePoster;
    public final RecyclerView bookstoreRecyclerView;
    public final NestedScrollView mScrollView;
    /**
     * Starts with all bits set; with no expressions to evaluate, the flag only tells
     * hasPendingBindings whether a rebind is still queued.
     */
    private long mDirtyFlags = -1L;

    public BookstoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bookstoreHotBookButton = (Button) bindings[7];
        this.bookstoreNewBookButton = (Button) bindings[5];
        this.bookstoreNewBookOne = (FreeImageView) bindings[3];
        this.bookstoreNewBookTwo = (FreeImageView) bindings[4];
        this.bookstoreNewBookZero = (FreeImageView) bindings[2];
        this.bookstorePoster = (FreeImageView) bindings[1];
        this.bookstoreRecyclerView = (RecyclerView) bindings[6];
        this.mScrollView = (NestedScrollView) bindings[0];
        // Only the root carried a binding tag; the other views were found by ID, so their tags are
        // left alone.
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        // There is no case branch, so any id falls through to default and reports false.
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is the only effect; nothing in this layout is bound to data.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BookstoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BookstoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BookstoreFragmentBinding>inflate(inflater, R.layout.bookstore_fragment, root, attachToRoot, bindingComponent);
    }

    public static BookstoreFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BookstoreFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.bookstore_fragment, null, false), bindingComponent);
    }

    public static BookstoreFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static BookstoreFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind accepts only a view whose tag names this layout, so passing the root of another
        // layout throws immediately.
        if (!"layout/bookstore_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookstoreFragmentBinding(bindingComponent, view);
    }
}
