package com.zalveren.miaolive.analytics;

import com.umeng.analytics.MobclickAgent;
import com.zalveren.miaolive.AppHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Login and recharge analytics, sent as Umeng events.
 */
public class AnalyticsLogger {

    /** A tap on a login button; auto marks a login the app started by itself. */
    public static void onLoginClick(boolean auto, int loginType) {
        MobclickAgent.onEvent(AppHolder.getInstance(), (auto ? "login_auto_click_" : "login_click_") + loginType);
    }

    /** A third-party authorisation that failed or was cancelled. */
    public static void onAuthCancel(int loginType) {
        MobclickAgent.onEvent(AppHolder.getInstance(), "auth_cancel_" + loginType);
    }

    /** An event named by the caller (recharge tier clicks). */
    public static void logClickEvent(String name) {
        event(name);
    }

    /** A recharge page opened from a room's prompt. */
    public static void recordRechargeEntry() {
        event("recharge_entry");
    }

    /** A recharge tier's purchase that the server confirmed, named by the tier. */
    public static void logPaySuccessEvent(String name) {
        event(name);
    }

    /** A recharge tier's purchase flow that did not end in a purchase, named by the tier. */
    public static void logCancelEvent(String name) {
        event(name);
    }

    public static void logSubscribeClick() {
        event("subscribe_click");
    }

    /** The server refused to create an order. */
    public static void logOrderFail() {
        event("pay_order_fail");
    }

    /** A subscription bought, with its price. */
    public static void logSubscription(float amount, String currency) {
        Map<String, String> values = new HashMap<>();
        values.put("amount", String.valueOf(amount));
        values.put("currency", currency);
        MobclickAgent.onEvent(AppHolder.getInstance(), "pay_subscription", values);
    }

    /** A purchase sent for checking, with its price and the store's order id. */
    public static void logPurchase(float amount, String orderId, String currency) {
        Map<String, String> values = new HashMap<>();
        values.put("amount", String.valueOf(amount));
        values.put("order_id", orderId);
        values.put("currency", currency);
        MobclickAgent.onEvent(AppHolder.getInstance(), "pay_purchase", values);
    }

    /** A purchase left unfinished earlier that the server has now credited. */
    public static void logRestoredPurchase() {
        event("pay_restored_purchase");
    }

    public static void logVerifySuccess() {
        event("pay_verify_success");
    }

    public static void logVerifyFail() {
        event("pay_verify_fail");
    }

    public static void logPayCancel() {
        event("pay_cancel");
    }

    private static void event(String name) {
        MobclickAgent.onEvent(AppHolder.getInstance(), name);
    }

    /** A tap on the room's PK entry. */
    public static void logPkClick() {
        event("room_pk_click");
    }

    /** A logout the user thought better of. */
    public static void onLogoutCancel() {
        MobclickAgent.onEvent(AppHolder.getInstance(), "logout_cancel");
    }
}
