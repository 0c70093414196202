/*
 * Feeds the provider's UI listener a complete QQ answer and then one without expires_in. The
 * callback must hear one success for the first answer and only a failure for the second.
 */
package com.zalveren.miaolive.activityhook;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentLoginProviderTest {

    @Test
    public void aQqAnswerWithoutItsExpiryAfterAGoodOneIsOnlyAFailure() throws Exception {
        List<String> heard = new ArrayList<>();
        TencentLoginProvider provider = new TencentLoginProvider(new LoginCallback() {
            @Override
            public void onSuccess(String openId, String accessToken, String ext) {
                heard.add("success " + openId + " " + accessToken);
            }

            @Override
            public void onFail(String message) {
                heard.add("fail");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });

        provider.uiListener.onComplete(new JSONObject().put("openid", "o1").put("access_token", "t1").put("expires_in", "3600"));
        provider.uiListener.onComplete(new JSONObject().put("openid", "o2").put("access_token", "t2"));

        // The exact order and size of the list show that no second success and no cancel were
        // reported.
        assertEquals(List.of("success o1 t1", "fail"), heard);
    }
}
