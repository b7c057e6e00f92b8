// Stand-in for Qiniu's UpCompletionHandler (com.qiniu.android.storage): told when an upload ends.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Called on the main looper; response is null when the upload failed.
 */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
