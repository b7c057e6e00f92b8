/*
 * Gives typed access to the views of the laboratory_activity layout: a Toolbar and six
 * SwitchCompat toggles under a CoordinatorLayout root. The static inflate overloads inflate the
 * layout and build the binding, and bind does the same for an already inflated root whose tag
 * matches. The constructor maps the views once with mapBindings and sViewsWithIds and copies each
 * slot into a final field. The layout has no variables, so the dirty-flag cycle only sets and
 * clears one bit.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.simi.homo.R;

public class LaboratoryActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot, 1 to 7. Slot 0 holds the root, which has no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.laboratoryNavMode, 2);
    sViewsWithIds.put(R.id.laboratoryAutoLight, 3);
    sViewsWithIds.put(R.id.laboratoryEyeProtectionMode, 4);
    sViewsWithIds.put(R.id.laboratoryDarkFont, 5);
    sViewsWithIds.put(R.id.laboratoryNightMode, 6);
    sViewsWithIds.put(R.id.laboratorySmartNightMode, 7);
  }
  // views
  public final SwitchCompat laboratoryAutoLight;
  public final SwitchCompat laboratoryDarkFont;
  public final SwitchCompat laboratoryEyeProtectionMode;
  public final SwitchCompat laboratoryNavMode;
  public final SwitchCompat laboratoryNightMode;
  public final SwitchCompat laboratorySmartNightMode;
  private final CoordinatorLayout mboundView0;
  public final Toolbar toolbar;
  // dirty flag
  private long mDirtyFlags = -1L;

  public LaboratoryActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 8 is the root slot plus the seven mapped ids. A new id needs both a map entry and a larger
    // count.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    // The map decides which view each field gets, not the order of the fields; AutoLight takes
    // slot 3. Any other view type at that id makes this cast throw ClassCastException.
    this.laboratoryAutoLight = (SwitchCompat) bindings[3];
    this.laboratoryDarkFont = (SwitchCompat) bindings[5];
    this.laboratoryEyeProtectionMode = (SwitchCompat) bindings[4];
    this.laboratoryNavMode = (SwitchCompat) bindings[2];
    this.laboratoryNightMode = (SwitchCompat) bindings[6];
    this.laboratorySmartNightMode = (SwitchCompat) bindings[7];
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then records this binding on the
    // root.
    this.mboundView0.setTag(null);
    this.toolbar = (Toolbar) bindings[1];
    setRootTag(root);
    // Starts with a pending rebind, so hasPendingBindings is true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit replaces the -1 start value, since no variable needs its own bit.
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
    // Every id is refused, as the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registered 0 observable fields, so nothing here ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock that invalidateAll uses. The copy is then unused
      // because no expression is bound.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  public static LaboratoryActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LaboratoryActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LaboratoryActivityBinding>inflate(inflater, R.layout.laboratory_activity, root, attachToRoot, bindingComponent);
  }
  public static LaboratoryActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static LaboratoryActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then goes through bind and its tag check.
    return bind(inflater.inflate(R.layout.laboratory_activity, null, false), bindingComponent);
  }
  public static LaboratoryActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static LaboratoryActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // A null tag, or one from another layout, fails and throws; the message shows the tag that was
    // found.
    if (!"layout/laboratory_activity_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LaboratoryActivityBinding(bindingComponent, view);
  }
}
