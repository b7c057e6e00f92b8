/*
 * A ViewPager for the reader that can switch swipe paging off, turns pages with a fixed duration
 * and keeps the incoming page still during a turn. The constructor turns off overscroll, installs
 * the page transformer and swaps the pager's scroller by reflection. setFlexible gates both touch
 * handlers, and transformPage sets each page's alpha and offset from its position.
 */
package io.simi.homo.epub.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class EpubViewPager extends ViewPager {

    private boolean flexible = true;

    public EpubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        installPageTransformer();
        initScroller();
    }

    public EpubViewPager(Context context) {
        this(context, null);
    }

    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }

    /**
     * With flexible false the pager neither handles nor intercepts touches, so swipes do not turn
     * pages and reach the child views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return flexible && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flexible && super.onInterceptTouchEvent(ev);
    }

    // 通过反射替换 ViewPager 的 Scroller 以控制翻页时长
    private void initScroller() {
        try {
            // The private mScroller field is looked up by name; if the lookup or assignment
            // throws, the exception is swallowed and the pager keeps its default scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, durationScroller);
            // Sets the fixed 300 ms turn, overriding the 1500 ms default the scroller starts with.
            durationScroller.setDuration(300);
        } catch (Exception ignored) {
        }
    }

    private void installPageTransformer() {
        // Passing true reverses the order in which the pager draws its pages.
        setPageTransformer(true, EpubViewPager::transformPage);
    }

    // 覆盖式翻页效果：后一页盖在当前页之上
    static void transformPage(View view, float position) {
        int width = view.getWidth();
        if (position < -1.0f) {
            view.setAlpha(1.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(width * -position);
        } else {
            // Pages more than one width to the right are hidden.
            view.setAlpha(0.0f);
        }
    }

    private class DurationScroller extends Scroller {
        private int duration = 1500;

        private DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The duration the pager asks for is ignored, so every page turn, by swipe or in code,
         * takes the same fixed time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
