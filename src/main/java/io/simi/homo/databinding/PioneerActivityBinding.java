/*
 * Gives typed access to the views of the pioneer_activity layout: a Toolbar, three TextViews and
 * two SwitchCompat toggles under a LinearLayout root. The static inflate overloads inflate the
 * layout and construct the binding, and bind does the same for an inflated root after checking its
 * tag. The constructor maps all views in one mapBindings pass using sViewsWithIds and stores them
 * in final fields. There are no variables, so executeBindings only clears the flag that
 * invalidateAll sets.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.R;

public class PioneerActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids get slots 1 to 6. Slot 0 is the root and has no entry.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.pioneerCardNumber, 2);
    sViewsWithIds.put(R.id.pioneerCardOneself, 3);
    sViewsWithIds.put(R.id.pioneerCardDate, 4);
    sViewsWithIds.put(R.id.pioneerNoADs, 5);
    sViewsWithIds.put(R.id.pioneerUpdate, 6);
  }
  // views
  private final LinearLayout mboundView0;
  public final TextView pioneerCardDate;
  public final TextView pioneerCardNumber;
  public final TextView pioneerCardOneself;
  public final SwitchCompat pioneerNoADs;
  public final SwitchCompat pioneerUpdate;
  public final Toolbar toolbar;
  // dirty flag
  private long mDirtyFlags = -1L;

  public PioneerActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 7 is the root slot plus six mapped ids. It must change together with the map.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag below then records this binding on the root.
    this.mboundView0.setTag(null);
    // pioneerCardDate comes from slot 4, the value put for its id. A different view type there
    // makes the cast throw.
    this.pioneerCardDate = (TextView) bindings[4];
    this.pioneerCardNumber = (TextView) bindings[2];
    this.pioneerCardOneself = (TextView) bindings[3];
    this.pioneerNoADs = (SwitchCompat) bindings[5];
    this.pioneerUpdate = (SwitchCompat) bindings[6];
    this.toolbar = (Toolbar) bindings[1];
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings stays true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit replaces the initial -1, which is enough while no variable needs tracking.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Rejects every variable id, since none is declared.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Never triggers a rebind, because 0 observable fields were registered in the super call.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the same lock as invalidateAll. Nothing is bound, so the
    // value is dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  public static PioneerActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static PioneerActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Leaves inflation and construction to DataBindingUtil, with the given parent and attach
    // choice.
    return DataBindingUtil.<PioneerActivityBinding>inflate(inflater, R.layout.pioneer_activity, root, attachToRoot, bindingComponent);
  }
  public static PioneerActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static PioneerActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the result must pass bind's tag check.
    return bind(inflater.inflate(R.layout.pioneer_activity, null, false), bindingComponent);
  }
  public static PioneerActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static PioneerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws for a null tag or one from another layout, naming the tag that was found.
    if (!"layout/pioneer_activity_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PioneerActivityBinding(bindingComponent, view);
  }
}
