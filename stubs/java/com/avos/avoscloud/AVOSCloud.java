// Stand-in for LeanCloud's AVOSCloud (com.avos.avoscloud): starts the in-process cloud.
package com.avos.avoscloud;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * initialize empties the cloud and logs the current user out, then loads the seed file named by
 * the system property "homo.cloud.seed" (none: the cloud starts empty). "{base}" in the seed's
 * strings becomes the system property "homo.api.base" (the stub HTTP server), without a trailing /.
 */
public class AVOSCloud {

    /**
     * This ignores the id and key that LeanCloud's initialize connects with.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        CloudStore.reset();
        AVUser.setCurrentUser(null);
        String seed = System.getProperty("homo.cloud.seed");
        if (seed == null || seed.isEmpty()) return;
        String base = System.getProperty("homo.api.base", "");
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        try {
            CloudStore.load(new String(Files.readAllBytes(new File(seed).toPath()), "UTF-8"), base);
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("cannot read cloud seed " + seed, e);
        }
    }
}
