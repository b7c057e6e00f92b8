// Stand-in for LeanCloud's AVCloud (com.avos.avoscloud): the two cloud functions the app calls,
// computed in this process.
package com.avos.avoscloud;

import java.util.Map;

import io.simi.homo.stub.StubSigner;

/**
 * "token": an upload token for params "key", good for one hour, that the upload stand-in checks.
 * "encryptHomo": params "url" with a signature that expires in one hour in its query string.
 */
public class AVCloud {
    private static final long HOUR = 3600;

    @SuppressWarnings("unchecked")
    public static <T> void callFunctionInBackground(String name, Map<String, ?> params,
                                                    final FunctionCallback<T> callback) {
        Object result = null;
        AVException error = null;
        long deadline = System.currentTimeMillis() / 1000 + HOUR;
        Object key = params == null ? null : params.get("key");
        Object url = params == null ? null : params.get("url");
        // The function runs now, on the calling thread; LeanCloud's runs it on the server, in the
        // background.
        if ("token".equals(name) && key instanceof String) {
            result = StubSigner.uploadToken((String) key, deadline);
        } else if ("encryptHomo".equals(name) && url instanceof String) {
            try {
                result = StubSigner.signUrl((String) url, deadline);
            } catch (IllegalArgumentException e) {
                error = new AVException("地址无效：" + url);
            }
        } else {
            error = new AVException("云函数 " + name + " 不存在或参数有误");
        }
        final T r = (T) result;
        final AVException e = error;
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                callback.done(r, e);
            }
        });
    }
}
