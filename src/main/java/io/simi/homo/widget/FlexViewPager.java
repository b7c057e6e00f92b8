/*
 * A view pager whose swiping can be switched off. While flexible is false, both touch hooks return
 * false at once, so the pager neither claims nor handles drags and touches go on to its children.
 * Page changes made in code are not affected, and the edge over-scroll glow is always turned off.
 */
package io.simi.homo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class FlexViewPager extends ViewPager {

    private boolean flexible = true;

    public FlexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public FlexViewPager(Context context) {
        this(context, null);
    }

    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return flexible && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flexible && super.onInterceptTouchEvent(ev);
    }
}
