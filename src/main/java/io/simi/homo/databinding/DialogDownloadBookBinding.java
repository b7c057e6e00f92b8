/*
 * Connects the dialog_download_book layout to code. The static inflate and bind factories produce
 * or accept a view tree whose root carries the layout tag. The constructor pulls six views out of
 * a slot array and exposes five of them as public fields. The dirty-flag methods track whether a
 * rebind is pending. No variable reaches any view, so executeBindings only clears the flag that
 * invalidateAll set during construction. The indexes in sViewsWithIds and the array casts in the
 * constructor must agree; otherwise a view lands in the wrong field or the cast throws
 * ClassCastException.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressBar;

import io.simi.homo.BR;
import io.simi.homo.R;
import io.simi.homo.model.DoubanBookModel;

public class DialogDownloadBookBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.magicProgressBar, 1);
        sViewsWithIds.put(R.id.progressTextView, 2);
        sViewsWithIds.put(R.id.progressActionLayout, 3);
        sViewsWithIds.put(R.id.openReadButton, 4);
        sViewsWithIds.put(R.id.afterReadButton, 5);
    }

    // views
    public final Button afterReadButton;
    public final MagicProgressBar magicProgressBar;
    private final RelativeLayout mboundView0;
    public final Button openReadButton;
    public final LinearLayout progressActionLayout;
    public final TextView progressTextView;
    /**
     * Bit set of pending changes. Any nonzero value makes hasPendingBindings return true. The
     * constructor overwrites this start value through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffff;

    public DialogDownloadBookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 covers the root plus the five id'd views. It must be greater than the highest
        // slot listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.afterReadButton = (Button) bindings[5];
        this.magicProgressBar = (MagicProgressBar) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared here, and setRootTag then attaches this binding to the
        // root so it can be looked up from that view later.
        this.mboundView0.setTag(null);
        this.openReadButton = (Button) bindings[4];
        this.progressActionLayout = (LinearLayout) bindings[3];
        this.progressTextView = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2. Nothing in executeBindings tests it, so the next pass just clears
            // it to zero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the next executeBindings resets the flags to 0.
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
            // the book variable is accepted but not bound to any view
            case BR.book :
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBook(DoubanBookModel book) {
    }

    public DoubanBookModel getBook() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets under the same lock as invalidateAll, so a concurrent invalidation is
        // either taken by this pass or left for the next. No view is updated afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogDownloadBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. If attachToRoot is true, the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDownloadBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_download_book, root,
                attachToRoot, bindingComponent);
    }

    public static DialogDownloadBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDownloadBookBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the result through bind, which checks the tag.
        return bind(inflater.inflate(R.layout.dialog_download_book, null, false), bindingComponent);
    }

    public static DialogDownloadBookBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDownloadBookBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must equal the layout tag exactly. Any other view, including one whose
        // tag is null, gets a RuntimeException that names the tag it found.
        if (!"layout/dialog_download_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDownloadBookBinding(bindingComponent, view);
    }
}
