/*
 * Base for data-binding activities; wrapping the base context with Calligraphy lets inflated views
 * pick up the app's default font.
 */
package io.simi.homo.app;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.simi.app.SimiActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class HomoActivity<T extends ViewDataBinding> extends SimiActivity<T> {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
