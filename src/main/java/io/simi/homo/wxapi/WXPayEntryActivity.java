/*
 * Receives WeChat payment results and turns them into IPaySuccessEvent posts on the default
 * EventBus. CompatActivity takes the layout from getLayoutId and binds it. initData creates the
 * IWXAPI and passes it the launching intent. onResp acts only on pay-type responses: ERR_OK posts
 * true, ERR_COMM and ERR_USER_CANCEL post false, and any other code posts nothing. After any
 * response, whatever its type, the activity finishes.
 */
package io.simi.homo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.simi.homo.R;
import io.simi.homo.databinding.PayActivityBinding;
import io.simi.homo.compat.CompatActivity;
import io.simi.homo.event.IPaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends CompatActivity<PayActivityBinding> implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Left empty, so an incoming request neither posts an event nor finishes the activity.
     */
    @Override
    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信支付
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes not listed here fall out of the switch without an event, so listeners hear
            // nothing for them.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: // 成功
                    EventBus.getDefault().post(new IPaySuccessEvent(true));
                    break;
                case BaseResp.ErrCode.ERR_COMM: // 错误
                case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                    EventBus.getDefault().post(new IPaySuccessEvent(false));
                    break;
            }
        }
        // Sits outside the type check, so responses that are not payments also close the activity.
        finish();
    }
}
