/*
 * Gives typed access to the 23 views of the read_activity layout under a RelativeLayout root.
 * These include a NestedScrollView, a JustifyTextView, previous and next page views, top and
 * bottom panels of image and text views, divider Views and a progress layout. Callers get the
 * binding from the static inflate overloads, or from bind on an inflated root with the expected
 * tag. The constructor maps every view in one mapBindings pass driven by sViewsWithIds and copies
 * each into a final field. Unlike a private root field, the root is exposed as public mParentView.
 * No variables exist, so executeBindings only clears the dirty bit.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.simi.homo.R;
import io.simi.widget.JustifyTextView;

public class ReadActivityBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids get slots 1 to 22 in the order they are put here. Slot 0 is the root, which has no id
   * entry.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mNestedScrollView, 1);
    sViewsWithIds.put(R.id.mJustifyTextView, 2);
    sViewsWithIds.put(R.id.mContainer, 3);
    sViewsWithIds.put(R.id.mLineTop, 4);
    sViewsWithIds.put(R.id.previousPageAction, 5);
    sViewsWithIds.put(R.id.previousPageTxt, 6);
    sViewsWithIds.put(R.id.previousPage, 7);
    sViewsWithIds.put(R.id.mLineCenter, 8);
    sViewsWithIds.put(R.id.nextPageAction, 9);
    sViewsWithIds.put(R.id.nextPageTxt, 10);
    sViewsWithIds.put(R.id.nextPage, 11);
    sViewsWithIds.put(R.id.mTopPanel, 12);
    sViewsWithIds.put(R.id.mTopBack, 13);
    sViewsWithIds.put(R.id.mTopTitle, 14);
    sViewsWithIds.put(R.id.mTopWrite, 15);
    sViewsWithIds.put(R.id.mBottomPanel, 16);
    sViewsWithIds.put(R.id.bottomScreen, 17);
    sViewsWithIds.put(R.id.bottomFontSizeIncrease, 18);
    sViewsWithIds.put(R.id.bottomChangeMode, 19);
    sViewsWithIds.put(R.id.bottomFontSizeDecrease, 20);
    sViewsWithIds.put(R.id.bottomCatalog, 21);
    sViewsWithIds.put(R.id.mProgressBarLayout, 22);
  }
  // views
  public final ImageView bottomCatalog;
  public final ImageView bottomChangeMode;
  public final ImageView bottomFontSizeDecrease;
  public final ImageView bottomFontSizeIncrease;
  public final ImageView bottomScreen;
  public final LinearLayout mBottomPanel;
  public final LinearLayout mContainer;
  /**
   * The layout must declare io.simi.widget.JustifyTextView at mJustifyTextView, or the
   * constructor's cast fails.
   */
  public final JustifyTextView mJustifyTextView;
  public final View mLineCenter;
  public final View mLineTop;
  public final NestedScrollView mNestedScrollView;
  /**
   * The root RelativeLayout from slot 0, kept public so callers can reach the root container
   * directly.
   */
  public final RelativeLayout mParentView;
  public final LinearLayout mProgressBarLayout;
  public final ImageView mTopBack;
  public final LinearLayout mTopPanel;
  public final TextView mTopTitle;
  public final TextView mTopWrite;
  public final TextView nextPage;
  public final LinearLayout nextPageAction;
  public final TextView nextPageTxt;
  public final TextView previousPage;
  public final LinearLayout previousPageAction;
  public final TextView previousPageTxt;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ReadActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 23 slots are the root plus 22 mapped ids. A new view id needs a map entry, a higher count
    // here and a field assigned from its slot.
    final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    // bottomCatalog takes slot 21, the value put for R.id.bottomCatalog. Fields are declared
    // alphabetically, while slots follow the map, so each index must be checked against the map.
    this.bottomCatalog = (ImageView) bindings[21];
    this.bottomChangeMode = (ImageView) bindings[19];
    this.bottomFontSizeDecrease = (ImageView) bindings[20];
    this.bottomFontSizeIncrease = (ImageView) bindings[18];
    this.bottomScreen = (ImageView) bindings[17];
    this.mBottomPanel = (LinearLayout) bindings[16];
    this.mContainer = (LinearLayout) bindings[3];
    this.mJustifyTextView = (JustifyTextView) bindings[2];
    this.mLineCenter = (View) bindings[8];
    this.mLineTop = (View) bindings[4];
    this.mNestedScrollView = (NestedScrollView) bindings[1];
    this.mParentView = (RelativeLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then records this binding on the root.
    this.mParentView.setTag(null);
    this.mProgressBarLayout = (LinearLayout) bindings[22];
    this.mTopBack = (ImageView) bindings[13];
    this.mTopPanel = (LinearLayout) bindings[12];
    this.mTopTitle = (TextView) bindings[14];
    this.mTopWrite = (TextView) bindings[15];
    this.nextPage = (TextView) bindings[11];
    this.nextPageAction = (LinearLayout) bindings[9];
    this.nextPageTxt = (TextView) bindings[10];
    this.previousPage = (TextView) bindings[7];
    this.previousPageAction = (LinearLayout) bindings[5];
    this.previousPageTxt = (TextView) bindings[6];
    setRootTag(root);
    // Requests the first rebind, so hasPendingBindings reports true until executeBindings first
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit replaces the -1 start value. With no variables, there is nothing else to
        // track.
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
    // Returns false for every id, because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: the super call registered 0 observable fields, so no change can mark the
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock used by invalidateAll, which makes
    // hasPendingBindings false. The value read is unused, since no expression is bound.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  public static ReadActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ReadActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates R.layout.read_activity into root, attaching it when attachToRoot is
    // true, and builds the binding.
    return DataBindingUtil.<ReadActivityBinding>inflate(inflater, R.layout.read_activity, root, attachToRoot, bindingComponent);
  }
  public static ReadActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ReadActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates without a parent and unattached, then passes the view to bind, so the tag check
    // also guards this path.
    return bind(inflater.inflate(R.layout.read_activity, null, false), bindingComponent);
  }
  public static ReadActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ReadActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // Accepts only this exact tag string. A null tag or a view from another layout throws, and the
    // message shows the tag found.
    if (!"layout/read_activity_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ReadActivityBinding(bindingComponent, view);
  }
}
