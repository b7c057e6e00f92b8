// Stand-in for the Ads SDK (com.brarofen.ads.sdk.Ads): no ad network; the banner is a plain
// placeholder view.
package com.brarofen.ads.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * init takes the app's keys, preLoad notes a placement, createBannerView gives a grey "AD" strip.
 */
public class Ads {
    private static String appId;
    private static final Set<String> preloaded = new HashSet<>();

    public enum AdFormat {
        banner
    }

    public static void init(Context context, String appId, String secretKey) {
        if (appId == null || appId.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new IllegalArgumentException("app id and secret key are needed");
        }
        Ads.appId = appId;
    }

    public static void preLoad(String placementId, AdFormat format) {
        preloaded.add(placementId + "/" + format);
    }

    public static View createBannerView(Context context, String placementId) {
        if (appId == null) {
            throw new IllegalStateException("Ads.init was not called");
        }
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.GRAY);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }
}
