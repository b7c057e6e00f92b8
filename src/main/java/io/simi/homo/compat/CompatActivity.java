package io.simi.homo.compat;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 以数据绑定设置布局的 Activity 基类：子类给出布局，在 init / initData 中初始化。
 */
public abstract class CompatActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T binding;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        init(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void init(@Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }
}
