// Stand-in for Qiniu's ResponseInfo (com.qiniu.android.http): the outcome of one upload.
package com.qiniu.android.http;

/**
 * statusCode 200 is success; otherwise error says why.
 */
public class ResponseInfo {
    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
