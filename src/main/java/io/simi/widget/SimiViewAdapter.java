/*
 * FragmentPagerAdapter whose pages come from abstract arrays that subclasses supply. getCount uses
 * fragments().length and getPageTitle indexes titles() by the same position, so the two must be
 * the same length. The color and icon arrays are only declared here for subclasses to provide.
 */
package io.simi.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment 页面适配器：页面由 titles() 与 fragments()（等长）给出，标签的颜色与图标由子类提供
 */
public abstract class SimiViewAdapter extends FragmentPagerAdapter {

    public SimiViewAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int titleColor();

    public abstract int indicatorColor();

    public abstract int[] titleSelectedColors();

    public abstract int[] icons();

    public abstract int[] selectedIcons();

    public abstract String[] titles();

    /**
     * Raw Class array; each entry must be a Fragment subclass, or the cast in getItem throws
     * ClassCastException.
     */
    public abstract Class[] fragments();

    /**
     * 以无参构造创建第 position 个页面的 Fragment
     */
    @Override
    public Fragment getItem(int position) {
        try {
            // Reflection needs a public no-argument constructor; the checked failures are rethrown
            // unchecked with the class named.
            return (Fragment) fragments()[position].newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate " + fragments()[position], e);
        }
    }

    @Override
    public int getCount() {
        return fragments().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles()[position];
    }
}
