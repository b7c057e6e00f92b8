/*
 * Returns a random color from a fixed table of 14 opaque ARGB values.
 */
package io.simi.homo.utils;

import android.support.annotation.ColorInt;

public class ColorUtils {


    private static final @ColorInt
    int[] LITERATURE_AND_ART = new int[]{
            0xff9d2932, 0xff789262, 0xff494166, 0xffa88462, 0xffd9b612, 0xffff3300,
            0xffed5736, 0xff76664d, 0xff415065, 0xff177cb0, 0xff424b50, 0xffb36d61,
            0xffc3272b, 0xffa98175
    };

    public static int randomLiteratureAndArtColor() {
        // Math.random() is below 1, so the truncated index runs from 0 to 13 and stays in range.
        return LITERATURE_AND_ART[(int) (Math.random() * LITERATURE_AND_ART.length)];
    }
}
