// Stand-in for the Ads SDK (com.brarofen.ads.sdk.Ads): no ad network; the banner is a plain
// placeholder view.
package com.brarofen.ads.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * init and preLoad have nothing to do without a network; createBannerView gives a grey "AD" strip.
 */
public class Ads {

    public enum AdFormat {
        banner
    }

    public static void init(Context context, String appId, String secretKey) {
        // no ad network to sign in to
    }

    public static void preLoad(String placementId, AdFormat format) {
        // no ad network to load from
    }

    public static View createBannerView(Context context, String placementId) {
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.GRAY);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }
}
