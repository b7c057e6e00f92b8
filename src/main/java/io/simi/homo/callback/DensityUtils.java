/*
 * Converts dp to pixels with the system display density, rounding half up: 10 dp at density 1.5
 * gives 15 + 0.5 = 15.5, cast to 15.
 */
package io.simi.homo.callback;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
