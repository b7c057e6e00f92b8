// Stand-in for LeanCloud's AVAnalytics (com.avos.avoscloud): records page visits in this process only.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

/**
 * Times the screens between onResume and onPause and logs each visit while analytics is enabled.
 */
public class AVAnalytics {
    private static boolean enabled;
    private static String page;
    private static long resumedAt;

    public static void setAnalyticsEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Crash reports stay on this machine: nothing is sent anywhere.
     */
    public static void enableCrashReport(Context context, boolean enable) {
    }

    public static void onResume(Context context) {
        page = context.getClass().getSimpleName();
        resumedAt = System.currentTimeMillis();
    }

    public static void onPause(Context context) {
        if (enabled && page != null) {
            Log.i("AVAnalytics", page + " " + (System.currentTimeMillis() - resumedAt) + " ms");
        }
        page = null;
    }
}
