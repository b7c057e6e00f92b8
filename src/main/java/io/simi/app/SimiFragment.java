/*
 * Base fragment that inflates the layout from getLayoutResId into a typed binding, lets the
 * subclass set it up in onCreateView(Bundle), and returns the binding's root as the fragment view.
 */
package io.simi.app;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 数据绑定 Fragment 基类：按 getLayoutResId 加载并绑定布局，之后调用 onCreateView(Bundle)
 *
 * @param <T> T extends ViewDataBinding
 */
public abstract class SimiFragment<T extends ViewDataBinding> extends Fragment {

    protected T binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself; binding is set before the subclass hook runs so the hook can use it.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        onCreateView(savedInstanceState);
        return binding.getRoot();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected void showMessage(String message) {
        // binding is null until onCreateView runs, so calling this earlier throws
        // NullPointerException.
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
    }
}
