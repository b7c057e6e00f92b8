/*
 * Bottom-navigation tab built in code as a vertical, centered LinearLayout with a fixed-size icon
 * above a 12sp title. The title starts in the colorTabTitle resource color, and setIcon and
 * setTextColor change the two child views later without rebuilding the tab.
 */
package io.simi.homo.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.simi.homo.R;
import io.simi.utils.Utils;

/**
 * Bottom navigation tab: an icon over its title.
 */
public class TabView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;

    public TabView(Context context, int icon, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setImageResource(icon);
        // The icon is a 24dp square in pixels; at a density of 3, dp2px(24) gives 72px.
        addView(iconView, new LayoutParams(Utils.dp2px(24), Utils.dp2px(24)));

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.colorTabTitle));
        // The title wraps its text, so longer titles widen the tab content.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
