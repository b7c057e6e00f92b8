/*
 * Gives typed access to the views of the main_activity layout under a RelativeLayout root. These
 * are an AppBarLayout and toolbar, logo, search and profile views, two TabLayouts, a ViewPager,
 * and two plain Views beside the bottom TabLayout. Callers get the binding from the static inflate
 * overloads, which inflate and then construct it, or from bind on an inflated root with the
 * expected tag. The constructor fills a bindings array in one mapBindings pass driven by
 * sViewsWithIds and copies each slot into a final field. No variables exist, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package io.simi.homo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.simi.homo.R;
import io.simi.widget.ImageView;
import io.simi.widget.ViewPager;

public class MainActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Gives the ids slots 1 to 13. Slot 0 belongs to the root, which has no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.mLogoView, 3);
    sViewsWithIds.put(R.id.mLogoTextView, 4);
    sViewsWithIds.put(R.id.mSearchIconButton, 5);
    sViewsWithIds.put(R.id.mSearchBoxCard, 6);
    sViewsWithIds.put(R.id.mProfileIcon, 7);
    sViewsWithIds.put(R.id.mSearchBox, 8);
    sViewsWithIds.put(R.id.mTopNav, 9);
    sViewsWithIds.put(R.id.mViewPager, 10);
    sViewsWithIds.put(R.id.mBottomNavLine, 11);
    sViewsWithIds.put(R.id.mBottomNavShadow, 12);
    sViewsWithIds.put(R.id.mBottomNav, 13);
  }
  // views
  public final AppBarLayout appBarLayout;
  public final TabLayout mBottomNav;
  public final View mBottomNavLine;
  public final View mBottomNavShadow;
  public final TextView mLogoTextView;
  /**
   * This is io.simi.widget's ImageView, while mProfileIcon and mSearchIconButton are
   * android.widget.ImageView. The layout must use the matching class at each id, or the
   * constructor's cast fails.
   */
  public final ImageView mLogoView;
  public final android.widget.ImageView mProfileIcon;
  public final TextView mSearchBox;
  public final CardView mSearchBoxCard;
  public final android.widget.ImageView mSearchIconButton;
  public final TabLayout mTopNav;
  public final ViewPager mViewPager;
  private final RelativeLayout mboundView0;
  public final Toolbar toolbar;
  // dirty flag
  private long mDirtyFlags = -1L;

  public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 14 slots are the root plus thirteen mapped ids. This count and the map must grow together.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.appBarLayout = (AppBarLayout) bindings[1];
    // mBottomNav takes slot 13 and appBarLayout slot 1, as set in the map. The fields are declared
    // alphabetically, so their order says nothing about slots.
    this.mBottomNav = (TabLayout) bindings[13];
    this.mBottomNavLine = (View) bindings[11];
    this.mBottomNavShadow = (View) bindings[12];
    this.mLogoTextView = (TextView) bindings[4];
    this.mLogoView = (ImageView) bindings[3];
    this.mProfileIcon = (android.widget.ImageView) bindings[7];
    this.mSearchBox = (TextView) bindings[8];
    this.mSearchBoxCard = (CardView) bindings[6];
    this.mSearchIconButton = (android.widget.ImageView) bindings[5];
    this.mTopNav = (TabLayout) bindings[9];
    this.mViewPager = (ViewPager) bindings[10];
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.toolbar = (Toolbar) bindings[2];
    setRootTag(root);
    // Sets the dirty bit and requests a rebind, leaving hasPendingBindings true until
    // executeBindings clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the -1 start value with a single bit. No variable needs a bit of its own.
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
    // Refuses every variable id, since the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, because the super call passed 0 local fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock shared with invalidateAll. The copied value is
    // unused because no expression is bound.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates into root, attaching the view when attachToRoot is true, and
    // constructs the binding.
    return DataBindingUtil.<MainActivityBinding>inflate(inflater, R.layout.main_activity, root, attachToRoot, bindingComponent);
  }
  public static MainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static MainActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then relies on bind and its tag check to
    // build the binding.
    return bind(inflater.inflate(R.layout.main_activity, null, false), bindingComponent);
  }
  public static MainActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Calling equals on the literal makes a view with no tag fail the check instead of throwing
    // NullPointerException. The exception text shows the actual tag.
    if (!"layout/main_activity_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MainActivityBinding(bindingComponent, view);
  }
}
