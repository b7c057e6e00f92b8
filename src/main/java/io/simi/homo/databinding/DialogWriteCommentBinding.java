/*
 * Connects the dialog_write_comment layout to code. It exposes the close icon, character-count
 * text, content field, title and submit text, resolved from a six-slot array whose slot 0 is the
 * root LinearLayout. No variables exist, so setVariable always returns false and executeBindings
 * only clears the dirty flag raised by invalidateAll during construction. Instances come from the
 * inflate overloads or from bind, which checks that the root is tagged
 * layout/dialog_write_comment_0.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.R;

public class DialogWriteCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot. Slot 0 is kept for the root, so ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.writeCommentClose, 1);
        sViewsWithIds.put(R.id.writeCommentContentNumber, 2);
        sViewsWithIds.put(R.id.writeCommentContent, 3);
        sViewsWithIds.put(R.id.writeCommentTitle, 4);
        sViewsWithIds.put(R.id.writeCommentSubmit, 5);
    }

    // views
    private final LinearLayout mboundView0;
    public final ImageView writeCommentClose;
    public final EditText writeCommentContent;
    public final TextView writeCommentContentNumber;
    public final TextView writeCommentSubmit;
    public final TextView writeCommentTitle;
    private long mDirtyFlags = 0xffffffff;

    public DialogWriteCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five views. Each cast below relies on the slot given in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        this.writeCommentClose = (ImageView) bindings[1];
        this.writeCommentContent = (EditText) bindings[3];
        this.writeCommentContentNumber = (TextView) bindings[2];
        this.writeCommentSubmit = (TextView) bindings[5];
        this.writeCommentTitle = (TextView) bindings[4];
        setRootTag(root);
        // Leaves the binding dirty so the first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough here, because no variable requires a separate flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true until executeBindings resets the flag to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so any id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resets the flag under the lock. No view depends on it, so the pass does nothing
            // more.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogWriteCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWriteCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the given component, which attaches the tree to root
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_write_comment, root,
                attachToRoot, bindingComponent);
    }

    public static DialogWriteCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWriteCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes the view through bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_write_comment, null, false), bindingComponent);
    }

    public static DialogWriteCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWriteCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged layout/dialog_write_comment_0, including one with a null tag, causes
        // a RuntimeException.
        if (!"layout/dialog_write_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWriteCommentBinding(bindingComponent, view);
    }
}
