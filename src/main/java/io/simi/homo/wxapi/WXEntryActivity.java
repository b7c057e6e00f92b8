package io.simi.homo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.a.a.d.c_2;
import com.tencent.a.a.f.a_2;
import com.tencent.a.a.f.b_2;
import com.tencent.a.a.f.d;

import io.simi.homo.event.IWeChatEvent;
import io.simi.homo.util.WeChatHelper;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements b_2 {

    private a_2 api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        finish();
    }

    @Override
    public void a(com.tencent.a.a.b.b_2 baseResp) {
        switch (baseResp.a) {
            case 0: // 成功
                EventBus.getDefault().c(new IWeChatEvent(((c_2.b_2) baseResp).e));
                break;
            default: // 取消和拒绝
                WeChatHelper.setApi((a_2) null);
                break;
        }
        finish();
    }
}
