/*
 * Robolectric tests feed QQ activity results to the ShareCallbackHelper singleton. Share results
 * come back as EventShare posts on the default EventBus, which the first test hears after
 * registering, and login results go straight to the IUiListener passed in. Both tests assert right
 * after the calls, so the helper has to deliver synchronously.
 */
package com.zalveren.miaolive.third;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.third.share.ShareCallbackHelper;
import com.zalveren.miaolive.AppTestSupport;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareCallbackHelperTest extends AppTestSupport {
    /**
     * Each share event is recorded as its share type plus " ok" or " not shared"; the login test's
     * listener writes here too.
     */
    private final List<String> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(EventShare event) {
        heard.add(event.getShareType() + (event.isSuccess() ? " ok" : " not shared"));
    }

    @Test
    public void qqShareResultsReachTheListenerOfEachTargetTheirCodeNames() {
        EventBus.getDefault().register(this);

        ShareCallbackHelper.instance.onShareResult(10104, Activity.RESULT_OK, new Intent());
        // A null data intent is passed as well, and the helper must not throw on it.
        ShareCallbackHelper.instance.onShareResult(10103, Activity.RESULT_OK, null);
        ShareCallbackHelper.instance.onShareResult(10102, Activity.RESULT_OK, new Intent());

        // Three calls give two entries, so one of these request codes posts no event and the other
        // two both report an unsuccessful QQ_ZONE share.
        assertEquals(List.of("QQ_ZONE not shared", "QQ_ZONE not shared"), heard);
    }

    @Test
    public void qqLoginResultsReachTheGivenListenerOnlyForLoginCodes() {
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                heard.add("complete");
            }

            @Override
            public void onError(UiError error) {
                heard.add("error");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onWarning(int code) {
            }
        };

        // Only the first call reaches the listener, as onCancel; the second, with another request
        // code and RESULT_OK, calls none of its methods.
        ShareCallbackHelper.instance.onQqResult(11101, Activity.RESULT_CANCELED, new Intent(), listener);
        ShareCallbackHelper.instance.onQqResult(10103, Activity.RESULT_OK, new Intent(), listener);

        assertEquals(List.of("cancel"), heard);
    }
}
