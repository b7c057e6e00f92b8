/*
 * Base dialog fragment with no title bar and DialogTheme. It inflates the subclass's layout into a
 * typed binding, calls initViews once binding is set, and returns the binding's root.
 * show(FragmentManager) adds it under a tag made from its class name.
 */
package io.simi.homo.compat;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.simi.homo.R;

/**
 * 以数据绑定设置布局的对话框基类：子类给出布局，在 initViews 中初始化。
 */
public abstract class BaseBindingDialogFragment<T extends ViewDataBinding> extends DialogFragment {

    protected T binding;

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect before the dialog is created, so it goes in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned root to its own window.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initViews(savedInstanceState);
        return binding.getRoot();
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so every instance of one subclass shares a tag and can
        // be found by it.
        show(manager, getClass().getSimpleName());
    }
}
