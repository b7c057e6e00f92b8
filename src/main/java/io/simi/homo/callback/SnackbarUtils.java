/*
 * Shows a long Snackbar with one action button and returns it, so the caller can still style or
 * dismiss it.
 */
package io.simi.homo.callback;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * 带一个操作的 Snackbar，创建即显示。
 */
public class SnackbarUtils {

    public static Snackbar make(View view, String text, String action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(action, listener);
        snackbar.show();
        return snackbar;
    }
}
