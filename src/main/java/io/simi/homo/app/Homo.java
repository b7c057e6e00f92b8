/*
 * Sets up process-wide services when the app process starts: preference storage and the local
 * database, then cloud analytics with crash reporting, then a default Roboto font for all text
 * through Calligraphy.
 */
package io.simi.homo.app;

import android.app.Application;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;

import io.simi.homo.R;
import io.simi.homo.utils.DatabaseCore;
import io.simi.homo.utils.Preference;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Homo extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences and the database are initialised before anything else in onCreate runs.
        Preference.initialize(this);
        DatabaseCore.initialize(this);
        {
            AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
            AVAnalytics.setAnalyticsEnabled(true);
            AVAnalytics.enableCrashReport(this, true );
        }
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/Roboto.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }
}
