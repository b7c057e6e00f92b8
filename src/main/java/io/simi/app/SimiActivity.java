/*
 * Base activity that ties a layout to a typed binding and shows colored Snackbar messages.
 * onCreate calls onCreateViewBefore and then the subclass's onCreateView, which is expected to
 * call setContentView. The override of setContentView inflates the layout and binds its root into
 * binding, so binding stays null until that call. Each message method builds a Snackbar over the
 * content view, paints its background and keeps it in a field.
 */
package io.simi.app;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * 数据绑定 Activity 基类：onCreateViewBefore 之后调用 onCreateView，setContentView 绑定布局到 binding
 *
 * @param <T> T extends ViewDataBinding
 */
public abstract class SimiActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Opaque ARGB backgrounds, one per message kind; the leading FF is full alpha.
     */
    private static final int COLOR_ERROR = 0xFFE53935;
    private static final int COLOR_SUCCESS = 0xFF00B58A;
    private static final int COLOR_NORMAL = 0xFF323232;

    protected T binding;

    /**
     * 最近一条消息：SnackbarManager 只弱引用排队中的 Snackbar，由此持有以免它未显示就被回收
     */
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so window settings are in place before any layout is set.
        onCreateViewBefore();
        onCreateView(savedInstanceState);
    }

    /**
     * 在 onCreateView 之前调用，用于设置窗口
     */
    protected void onCreateViewBefore() {
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    /**
     * 加载布局并绑定到 binding（DataBindingUtil.setContentView 会回调本方法，故先加载再绑定）
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The content frame's first child is the root just inflated from layoutResID, so the
        // binding wraps exactly that layout.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        binding = DataBindingUtil.bind(content.getChildAt(0));
    }

    /**
     * @param message  消息
     * @param duration Snackbar 显示时长
     * @param color    背景颜色
     */
    public void showMessage(String message, int duration, int color) {
        // Assigning the field replaces the reference to the previous Snackbar, so only the newest
        // one is held.
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, duration);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    public void showErrorMessage(String message) {
        showMessage(message, Snackbar.LENGTH_SHORT, COLOR_ERROR);
    }

    public void showSuccessMessage(String message) {
        showMessage(message, Snackbar.LENGTH_SHORT, COLOR_SUCCESS);
    }

    public void showNormalMessage(String message) {
        showMessage(message, Snackbar.LENGTH_SHORT, COLOR_NORMAL);
    }
}
