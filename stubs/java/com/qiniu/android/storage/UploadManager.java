// Stand-in for Qiniu's UploadManager (com.qiniu.android.storage): Qiniu's hosts cannot be reached,
// so the file is stored under its key in a local folder, when the token allows it.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.simi.homo.stub.StubSigner;

/**
 * The folder is the system property "homo.upload.dir" (default java.io.tmpdir/homo-upload). A token
 * that the "token" cloud function did not give for this key, or that expired, gets 401.
 */
public class UploadManager {

    public static File storageDir() {
        return new File(System.getProperty("homo.upload.dir",
                new File(System.getProperty("java.io.tmpdir"), "homo-upload").getPath()));
    }

    /**
     * options is accepted as the callers pass it (null) and not read.
     */
    public void put(final String filePath, final String key, String token,
                    final UpCompletionHandler handler, Object options) {
        ResponseInfo info;
        JSONObject response = null;
        if (!StubSigner.checkUploadToken(token, key)) {
            info = new ResponseInfo(401, "bad token");
        } else {
            File source = new File(filePath);
            File target = new File(storageDir(), key);
            try {
                target.getParentFile().mkdirs();
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                response = new JSONObject().put("key", key);
                info = new ResponseInfo(200, null);
            } catch (IOException | JSONException e) {
                info = new ResponseInfo(-1, "file " + filePath + ": " + e);
            }
        }
        final ResponseInfo i = info;
        final JSONObject r = response;
        // A null handler fails only here, on the main looper; Qiniu's UploadManager throws
        // IllegalArgumentException at the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, i, r);
            }
        });
    }
}
