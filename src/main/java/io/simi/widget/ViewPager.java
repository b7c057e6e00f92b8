/*
 * Support ViewPager subclass with only the inflation constructor, so it can be created from a
 * layout but not from code with just a Context.
 */
package io.simi.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主页页面容器
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
