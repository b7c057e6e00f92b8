/*
 * Base activity that sets the layout through data binding, then calls init and initData in that
 * order, and registers with the default EventBus for as long as it lives. Its one subscriber shows
 * the message of each INotifyMessageEvent as a Toast, so every subclass shows those messages.
 */
package io.simi.homo.compat;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.simi.homo.callback.ToastUtils;
import io.simi.homo.event.INotifyMessageEvent;

/**
 * 以数据绑定设置布局的 Activity 基类：子类给出布局，在 init / initData 中初始化。
 * 存活期间注册在 EventBus 上，INotifyMessageEvent 的消息以 Toast 显示。
 */
public abstract class CompatActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T binding;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both sets the content and returns the binding, so binding is ready when
        // init runs.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        init(savedInstanceState);
        initData(savedInstanceState);
        // Registration comes after init and initData, so events posted during them do not reach
        // this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here, paired with the register in onCreate, stops events reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With the default thread mode the handler runs on the thread that posts the event.
     */
    @Subscribe
    public void onMessageEvent(INotifyMessageEvent event) {
        ToastUtils.show(event.getMessage());
    }

    protected void init(@Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }
}
