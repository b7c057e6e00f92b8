package io.simi.homo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.a.a.f.a_2;
import com.tencent.a.a.f.b_2;
import com.tencent.a.a.f.d;

import io.simi.homo.R;
import io.simi.homo.databinding.PayActivityBinding;
import io.simi.homo.compat.CompatActivity;
import io.simi.homo.event.IPaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends CompatActivity<PayActivityBinding> implements b_2 {

    private a_2 api;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        api = d.a(this, "YOUR_WX_APP_ID", false);
        api.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.a(intent, this);
    }

    @Override
    public void a(com.tencent.a.a.b.a_2 baseReq) {
    }

    @Override
    public void a(com.tencent.a.a.b.b_2 baseResp) {
        // 5: 微信支付
        if (baseResp.a() == 5) {
            switch (baseResp.a) {
                case 0: // 成功
                    EventBus.getDefault().c(new IPaySuccessEvent(true));
                    break;
                case -2: // 用户取消
                    EventBus.getDefault().c(new IPaySuccessEvent(false));
                    break;
            }
        }
        finish();
    }
}
