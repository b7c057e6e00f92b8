/*
 * Feeds WeChat SDK responses to the app's two entry activities the way WeChat returns them, and
 * records what the activities post on the default EventBus. The test registers itself before each
 * test and unregisters after. Its two subscribers turn each auth or pay event into a string in one
 * list, so the list's text shows what was posted and in what order. Every entry activity started
 * must finish itself, whatever the response.
 */
package io.simi.homo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.simi.homo.event.IPaySuccessEvent;
import io.simi.homo.event.IWeChatEvent;
import io.simi.homo.util.WeChatHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatEntryTest {

    /**
     * JUnit makes a fresh instance for each test, so the list starts empty every time.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWeChat(IWeChatEvent event) {
        events.add("auth " + event.content);
    }

    @Subscribe
    public void onPay(IPaySuccessEvent event) {
        events.add("pay " + event.isSuccess);
    }

    @Test
    public void authResponsePostsCodeAndCancelClearsApi() {
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.code = "wx-code-123";
        // A SendAuth response whose error code is left at 0 counts as success, so its code is
        // posted in one auth event.
        assertTrue(start(WXEntryActivity.class, ok).isFinishing());
        assertEquals("[auth wx-code-123]", events.toString());

        // An API is set on WeChatHelper first so the cancel path has one to clear; after the
        // cancel the static field must be null and no event may have been added.
        WeChatHelper.setApi(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WX_APP_ID", false));
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(start(WXEntryActivity.class, cancel).isFinishing());
        assertNull(ReflectionHelpers.getStaticField(WeChatHelper.class, "api"));
        assertEquals(1, events.size());
    }

    @Test
    public void payResponsePostsSuccessOnlyWhenWeChatSaysSo() {
        PayResp paid = new PayResp();
        // A PayResp with the default error code posts success, while user cancel and a
        // communication error each post failure, giving three events in response order.
        assertTrue(start(WXPayEntryActivity.class, paid).isFinishing());
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(start(WXPayEntryActivity.class, cancelled).isFinishing());
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        assertTrue(start(WXPayEntryActivity.class, failed).isFinishing());
        assertEquals("[pay true, pay false, pay false]", events.toString());
    }

    /** Starts the entry activity with the intent WeChat sends back: the response bundle over the SDK's channel. */
    private static Activity start(Class<? extends Activity> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response goes into a bundle together with the SDK's message token, and is then sent
        // over MMessageActV2 to this app's package and the given entry class.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the started activity instead of running it, so its intent is taken
        // from the application's shadow and the entry activity is built and set up from that
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}
