/*
 * Shows short toasts on the current Application, found by reflection, so callers need no Context;
 * a reflection failure is rethrown as IllegalStateException.
 */
package io.simi.homo.callback;

import android.content.Context;
import android.widget.Toast;

/**
 * 以当前 Application 显示 Toast。
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    private static Context getApplication() {
        try {
            // currentApplication is static, so invoke takes null as its receiver.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
