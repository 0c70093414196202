/*
 * Robolectric test of the WeChat login entry activity. A cancelled SendAuth response is sent
 * through the WeChat SDK's message channel and the resulting intent is launched. The test,
 * registered on the default EventBus, checks that it hears the response once and that the activity
 * finishes.
 */
package com.huodong.yanyu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestSupport {
    /**
     * Responses received from the EventBus, in arrival order.
     */
    private final List<SendAuth.Resp> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(SendAuth.Resp resp) {
        heard.add(resp);
    }

    @Test
    public void weChatsLoginResultIsPostedForTheLoginProviderAndTheScreenCloses() throws Exception {
        // Registered before the launch, so a response posted while the activity starts is caught.
        EventBus.getDefault().register(this);
        // WeChat hands the result back through the SDK's own channel, to <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = "carjob_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppHolder.getInstance().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // Robolectric records the activity start this asks for instead of running it; the next
        // line reads that intent.
        MMessageActV2.send(AppHolder.getInstance(), args);
        Intent fromWeChat = shadowOf(AppHolder.getInstance()).getNextStartedActivity();

        WXEntryActivity entry = launch(fromWeChat);

        // Exactly one response, carrying the cancel code it was sent with.
        assertEquals(1, heard.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, heard.get(0).errCode);
        assertTrue(entry.isFinishing());
    }
}
