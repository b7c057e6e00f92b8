/*
 * Checks the backend for a newer release of the installed app and offers it. initialize reads the
 * installed version code and name from the package manager and stores them with the release
 * channel in one shared instance. It then queries the "Version" class for the highest versionCode
 * above the installed one in that channel. When one exists, start picks patch or full mode, builds
 * the file path, has the "encryptHomo" cloud function turn it into a download address, and shows
 * an UpdateDialog. The context passed in must be a MainActivity, since the dialog is shown through
 * its fragment manager.
 */
package io.simi.homo.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.GetCallback;

import io.simi.homo.activity.MainActivity;
import io.simi.homo.dialog.UpdateDialog;
import io.simi.update.UpdateTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateService {
    public static final int TYPE_UPDATE_PIONEER_VERSION = 0;
    public static final int TYPE_UPDATE_STABLE_VERSION = 1;

    private static UpdateService service = null;

    private int type = TYPE_UPDATE_STABLE_VERSION;
    private int versionCode = 0;
    private String versionName = "错误版本";

    public static void initialize(Context context, int type) {
        // The instance is created once and reused; each call overwrites its fields and starts a
        // new check.
        if (service == null) service = new UpdateService();
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            service.versionCode = packageInfo.versionCode;
            service.versionName = packageInfo.versionName;
            service.type = type;
            service.checkLatestVersion(context);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no check is made.
            Log.w("UpdateService", "Not Found " + context.getPackageName());
        }
    }

    private void checkLatestVersion(final Context context) {
        AVQuery<AVObject> query = new AVQuery<>("Version");
        query.whereEqualTo("type", type);
        query.whereGreaterThan("versionCode", versionCode);
        query.orderByDescending("versionCode");
        query.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject version, AVException e) {
                if (e == null && version != null) {
                    start(context, version);
                }
            }
        });
    }

    private void start(final Context context, final AVObject version) {
        // Patch mode needs the release's mode to be 0 and the installed code to be at least its
        // "support" value; anything else downloads the full APK.
        final int mode = version.getInt("mode") == 0 && versionCode >= version.getInt("support")
                ? UpdateTask.TYPE_PATCH_MODE : UpdateTask.TYPE_COMPLETED_MODE;

        String url = version.getString("url");
        /**
         * 增量 && 不低于支持更新版本
         */
        if (mode == UpdateTask.TYPE_PATCH_MODE) {
            // For installed code 5 and release code 7 this gives the base url plus
            // patch/p5_7.patch, while full mode gives the base url plus apk/7.apk.
            url = url + "patch" + File.separator + "p" + versionCode + "_"
                    + version.getInt("versionCode") + ".patch";
        }else {
            url = url + "apk" + File.separator + version.getInt("versionCode") + ".apk";
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        AVCloud.callFunctionInBackground("encryptHomo", params, new FunctionCallback<String>() {
            @Override
            public void done(final String downloadUrl, AVException e) {
                // A failed call or an empty address shows nothing.
                if (e == null && !TextUtils.isEmpty(downloadUrl)) {
                    UpdateDialog.newInstance(mode, downloadUrl + "&attname=", version)
                            .show(((MainActivity) context).getSupportFragmentManager());
                }
            }
        });
    }
}
