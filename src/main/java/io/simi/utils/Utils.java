package io.simi.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * 通用工具
 */
public class Utils {

    /**
     * dp 转 px（按系统屏幕密度，四舍五入）
     */
    public static int dp2px(float dp) {
        // For example, 25 dp at density 1.5 gives 37.5, plus 0.5, truncated to 38.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 生成一个不与 aapt 资源 id 冲突的 View id
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
