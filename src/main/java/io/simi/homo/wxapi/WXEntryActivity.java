/*
 * Handles WeChat SDK callbacks for a login authorization. onCreate builds an IWXAPI and hands the
 * launching intent to handleIntent, which calls back onReq or onResp on this activity. A
 * successful response is read as a SendAuth.Resp, and its code is posted on the default EventBus.
 * Any other error code clears WeChatHelper's api. Both callbacks finish the activity.
 */
package io.simi.homo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.simi.homo.event.IWeChatEvent;
import io.simi.homo.util.WeChatHelper;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 成功
                // Expects every successful response delivered here to be a SendAuth.Resp, because
                // the cast has no type check before it.
                EventBus.getDefault().post(new IWeChatEvent(((SendAuth.Resp) baseResp).code));
                break;
            default: // 取消和拒绝
                WeChatHelper.setApi(null);
                break;
        }
        finish();
    }
}
