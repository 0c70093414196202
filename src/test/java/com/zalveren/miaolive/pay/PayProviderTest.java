/*
 * Robolectric tests run the Alipay and Weixin pay providers against the test server and catch what
 * they post on the default EventBus: EventOrder for fetched orders and EventPayResult for a
 * payment's outcome. signIn must run before a provider is called, since it sets the current User
 * and registers this test for both events. Each test waits with await until a list fills, then
 * checks the event and, for Alipay, the server's record of the order and the account's balance.
 */
package com.zalveren.miaolive.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.PayRoutes;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.OrderAlipay;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayProviderTest extends AppTestSupport {
    /**
     * Copy-on-write lists let the subscriber methods add from whatever thread the bus posts on
     * while await polls them from the test thread.
     */
    private final List<EventOrder> orders = new CopyOnWriteArrayList<>();
    private final List<EventPayResult> results = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventOrder event) {
        orders.add(event);
    }

    @Subscribe
    public void onEvent(EventPayResult event) {
        results.add(event);
    }

    private int signIn(int idx) {
        User.set(new Gson().fromJson("{\"idx\": " + idx + ", \"loginType\": 1}", User.class));
        EventBus.getDefault().register(this);
        return idx;
    }

    @Test
    public void alipayFetchesTheUsersUnpaidOrdersOfTheRangeAndAnUnpaidOrderReportsFailure() throws Exception {
        int idx = signIn(server.store().addAccount("pw", "Payer"));
        PayRoutes pay = PayRoutes.of(server);
        pay.createOrder(idx, "alipay", "ali_60", 60);
        pay.createOrder(idx, "weixin", "wx_60", 60);
        // Only this order's id is kept, as it is the one the fetch below is expected to return.
        int second = pay.createOrder(idx, "alipay", "ali_300", 300);
        AlipayPayProvider alipay = new AlipayPayProvider();

        // Of the two Alipay orders, the range starting at 1 returns just the later one, and the
        // Weixin order is left out by type, so one event holding one order is expected.
        alipay.fetchOrders(1, 5);
        await(() -> !orders.isEmpty());

        assertEquals(1, orders.size());
        assertEquals(PayType.ALIPAY, orders.get(0).getType());
        OrderAlipay order = (OrderAlipay) orders.get(0).getOrder();
        assertEquals(String.valueOf(second), order.getOrderId());
        assertEquals("30.00", order.getPrice());

        // Paying needs a live Activity; here the payment fails, the provider reports the pay_fail
        // string, and the server leaves the order unpaid and the balance at 0.
        alipay.pay(Robolectric.buildActivity(Activity.class).setup().get(), order);
        await(() -> !results.isEmpty());

        assertFalse(results.get(0).isSuccess());
        assertEquals(AppHolder.getInstance().getString(R.string.pay_fail), results.get(0).getMsg());
        assertFalse(pay.paid(second));
        assertEquals(0, pay.balance(idx));
    }

    @Test
    public void weixinPayReportsThatWeChatIsNotInstalled() throws Exception {
        int idx = signIn(server.store().addAccount("pw", "Payer"));
        PayRoutes.of(server).createOrder(idx, "weixin", "wx_300", 300);
        WeixinPayProvider weixin = new WeixinPayProvider();
        weixin.fetchOrders(0, 10);
        await(() -> !orders.isEmpty());
        assertEquals(PayType.WEIXIN, orders.get(0).getType());

        // No await follows, because the result must already be posted when pay returns.
        weixin.pay(Robolectric.buildActivity(Activity.class).setup().get(), orders.get(0).getOrder());

        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
        assertEquals("WeChat is not installed", results.get(0).getMsg());
    }

    @Test
    public void aRefusedOrderFetchPostsNothingAndRaisesNoUnhandledError() {
        signIn(424242); // no such account: the server refuses
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // Errors RxJava cannot deliver to a subscriber go to this handler instead of the default
        // one, so the test sees any that the refused fetch raises.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            new AlipayPayProvider().fetchOrders(0, 10);
            // The test waits for the fetch to reach the server and then 500 ms more, since a
            // refused fetch posts no event to wait on.
            await(() -> server.store().requests().stream().anyMatch(r -> r.startsWith("/Pay/Orders")));
            long answered = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > answered);
        } finally {
            // Restoring the default handler in finally keeps the capture from leaking into later
            // tests even when a wait fails.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(unhandled.isEmpty());
        assertTrue(orders.isEmpty());
    }
}
