/*
 * Drives the Google recharge screen and GooglePayHelper through the billing client's test hooks
 * and the server's pay routes. A test signs in over the socket and opens the screen until its tier
 * list is filled. Tapping a tier makes the server create an order and then runs the billing flow.
 * A paid purchase is checked by the server, consumed and credited, and purchases left owned are
 * credited when the screen or helper starts. The billing state is static, so @Before and @After
 * reset it around every test.
 */
package com.zalveren.miaolive.googleRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.PayRoutes;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleRechargeTest extends AppTestSupport {

    /** The Play Store offers two of the server's coin tiers and the subscription. */
    @Before
    public void playStore() {
        BillingClient.resetForTest();
        GoogleApiAvailability.setAvailableForTest(true);
        // Two in-app coin products and one subscription; openWithTiers(2) expects only the two
        // coin tiers in the list.
        BillingClient.addProductForTest("coin_60", BillingClient.SkuType.INAPP, 30_000_000, "TWD");
        BillingClient.addProductForTest("coin_300", BillingClient.SkuType.INAPP, 150_000_000, "TWD");
        BillingClient.addProductForTest("vip_month", BillingClient.SkuType.SUBS, 150_000_000, "TWD");
    }

    @After
    public void noPlayStore() {
        // Leaves Play services off and the billing state empty for whatever runs next.
        GoogleApiAvailability.setAvailableForTest(false);
        BillingClient.resetForTest();
    }

    /** Logs an account in over the socket, as the app does. */
    private int signIn() {
        int idx = server.store().addAccount("pw", "Payer");
        BaseSocket.getInstance().addIP("127.0.0.1", server.socketPort(), true);
        // A plain activity only gives the session manager a context for the login.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserSessionManager.getInstance(host).login(String.valueOf(idx), "pw", 1);
        // The login answer comes over the socket, so the test waits until the user carries the new
        // idx.
        await(() -> User.get().getIdx() == idx);
        return idx;
    }

    private static GoogleRechargeActivity openWithTiers(int count) {
        GoogleRechargeActivity activity = Robolectric.buildActivity(GoogleRechargeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.money_recycler_view);
        // The list fills only after the tiers are loaded, so the test waits for the expected
        // count.
        await(() -> list.getAdapter().getItemCount() == count);
        return activity;
    }

    private static void tapTier(GoogleRechargeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.money_recycler_view);
        // Row views exist only once the list has laid them out.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String cashText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.cash_text)).getText().toString();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTierTappedCreatesAnOrderAndAnUnpaidPurchaseAddsNoCoins() {
        int idx = signIn();
        GoogleRechargeActivity activity = openWithTiers(2);
        await(() -> cashText(activity).equals("0"));

        tapTier(activity, 0);
        // No paid flow was queued, so the billing flow ends unpaid; the order stays unpaid, no
        // coins are added and the loading view is hidden again.
        awaitToast("The purchase was not paid.");

        List<Integer> orders = PayRoutes.of(server).orderIds(idx);
        assertEquals(1, orders.size());
        assertFalse(PayRoutes.of(server).paid(orders.get(0)));
        assertEquals(0, PayRoutes.of(server).balance(idx));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("0", cashText(activity));
    }

    @Test
    public void aPaidPurchaseIsCheckedByTheServerConsumedAndRaisesTheBalance() {
        int idx = signIn();
        GoogleRechargeActivity activity = openWithTiers(2);
        // Queued before the tap, so the next billing flow ends paid with this token.
        BillingClient.payNextFlowForTest("token-300");

        tapTier(activity, 1);
        // Tier 1 is coin_300, so the shown cash becomes 300 once the server has accepted the
        // purchase.
        await(() -> cashText(activity).equals("300"));

        assertEquals(300, PayRoutes.of(server).balance(idx));
        assertTrue(PayRoutes.of(server).paid(PayRoutes.of(server).orderIds(idx).get(0)));
        // An empty owned list means the purchase was consumed.
        assertTrue(BillingClient.ownedForTest().isEmpty());
        assertEquals(activity.getString(R.string.OrderSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseLeftUnfinishedIsCreditedWhenTheScreenOpens() throws Exception {
        int idx = signIn();
        int order = PayRoutes.of(server).createOrder(idx, "google", "coin_60", 60);
        // The purchase carries the account's idx and the server's order id as its last two
        // strings. The screen credits it on opening, so its 60 coins show without any tap.
        BillingClient.ownForTest("coin_60", BillingClient.SkuType.INAPP, "token-left", String.valueOf(idx), String.valueOf(order));

        GoogleRechargeActivity activity = openWithTiers(2);
        await(() -> cashText(activity).equals("60"));

        assertTrue(BillingClient.ownedForTest().isEmpty());
        assertTrue(PayRoutes.of(server).paid(order));
    }

    @Test
    public void theHelperRestoresAPurchaseOnceAndConsumesACreditedOneAgainWithoutCoins() throws Exception {
        int idx = signIn();
        int order = PayRoutes.of(server).createOrder(idx, "google", "coin_300", 300);
        BillingClient.ownForTest("coin_300", BillingClient.SkuType.INAPP, "token-r", String.valueOf(idx), String.valueOf(order));
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GooglePayHelper helper = new GooglePayHelper(owner, owner);

        helper.start();
        // The first start credits the owned purchase and consumes it.
        await(() -> BillingClient.ownedForTest().isEmpty() && User.get().getCash() == 300);

        // The same purchase again (its consume was lost): the server answers 130 and it is consumed.
        BillingClient.ownForTest("coin_300", BillingClient.SkuType.INAPP, "token-r", String.valueOf(idx), String.valueOf(order));
        helper.start();
        await(() -> BillingClient.ownedForTest().isEmpty());

        // The balance stays 300 after the second start, so the purchase was not credited twice.
        assertEquals(300, PayRoutes.of(server).balance(idx));
    }

    @Test
    public void theSubscriptionIsAcknowledgedAndRecordedByTheServer() {
        int idx = signIn();
        GoogleRechargeActivity activity = openWithTiers(2);
        BillingClient.payNextFlowForTest("token-sub");

        activity.findViewById(R.id.subscribe_button).performClick();
        awaitToast(activity.getString(R.string.subscribe_success));

        assertEquals("vip_month", PayRoutes.of(server).subscription(idx));
        // The subscription is acknowledged but stays owned, unlike the consumed coin purchases.
        assertTrue(BillingClient.ownedForTest().get(0).isAcknowledged());
    }

    @Test
    public void aRefusedOrderShowsTheServersCodeAndStartsNoPurchase() {
        // An idx never added to the store, so the server refuses the order and the toast shows its
        // code 110 with the app's message for it.
        User.set(new Gson().fromJson("{\"idx\": 424242, \"loginType\": 1}", User.class));
        // A paid flow is queued so that a started purchase would leave an owned item; the empty
        // list at the end shows none started.
        BillingClient.payNextFlowForTest("token-never");
        GoogleRechargeActivity activity = openWithTiers(2);

        tapTier(activity, 0);
        awaitToast("errorCode:110" + activity.getString(R.string.PP_MsgOfPayment110));

        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(BillingClient.ownedForTest().isEmpty());
    }

    @Test
    public void withoutPlayServicesNoTiersAreLoaded() {
        GoogleApiAvailability.setAvailableForTest(false);
        GoogleRechargeActivity activity = Robolectric.buildActivity(GoogleRechargeActivity.class).setup().get();
        awaitToast(activity.getString(R.string.serviceUnabailble));

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.money_recycler_view)).getAdapter().getItemCount());
        // No request to the pay index went out, so without Play services the tiers are not even
        // fetched.
        assertTrue(server.store().requests().stream().noneMatch(r -> r.startsWith("/Pay/Index")));
    }
}
