/*
 * Pays Alipay orders and loads them from the server, announcing results on EventBus. pay builds a
 * quoted key=value order string from the OrderAlipay and appends the URL-encoded sign and
 * sign_type. On a new thread it calls getPay on a class found by reflection and posts an
 * EventPayResult. fetchOrders asks AccountApi for orders in the given range and posts each on the
 * main thread as an EventOrder tagged ALIPAY.
 */
package com.zalveren.miaolive.pay;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.OrderAlipay;
import com.zalveren.miaolive.model.PayResult;
import com.zalveren.miaolive.model.event.EventOrder;
import com.zalveren.miaolive.model.event.EventPayResult;
import com.zalveren.miaolive.net.AccountApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class AlipayPayProvider implements PayProvider {

    /**
     * 创建订单信息
     */
    private String buildOrderString(OrderAlipay orderAlipay) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + orderAlipay.getPartner() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + orderAlipay.getSeller_id() + "\"";
        // 商户订单号
        orderInfo += "&out_trade_no=" + "\"" + orderAlipay.getOrderId() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + orderAlipay.getSubject() + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + orderAlipay.getBody() + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + orderAlipay.getPrice() + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + orderAlipay.getNotify_url() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间 30分钟
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        // For example, an order id 42 and price 0.01 give a string containing &out_trade_no="42"
        // and &total_fee="0.01"; pay adds the sign afterwards.
        return orderInfo;
    }

    @Override
    public void pay(Activity activity, Object data) {

        // The cast needs data to be an OrderAlipay; anything else throws ClassCastException here,
        // before any thread starts.
        OrderAlipay order = (OrderAlipay) data;
        String orderInfo = buildOrderString(order);
        String sign = order.getSign();

        // Java always supports UTF-8, so in practice this catch never runs and sign is always
        // encoded.
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // getPay returns its result synchronously, so the runnable runs on its own thread to keep
        // that wait off the caller's thread.
        Runnable payRunnable = () -> {
            String result = "";
            try {
                // The class is loaded by name; if it is absent, the catch leaves result empty and
                // the event below reports failure.
                Class<?> aliUtilsClass = Class.forName("zalveren.com.zm.AliUtils");
                Object aliUtils = aliUtilsClass.newInstance();
                Method getPayMethod = aliUtilsClass.getDeclaredMethod("getPay",
                        new Class[]{Activity.class, boolean.class, String.class});
                result = (String) getPayMethod.invoke(aliUtils, activity, true, payInfo);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            PayResult payResult = new PayResult(result);
            payResult.getResult();
            // Only a status exactly equal to 9000 sets success; any other value, null included,
            // sets success false with the pay_fail string as message.
            String resultStatus = payResult.getResultStatus();
            EventPayResult eventPayResult = new EventPayResult();
            if (TextUtils.equals(resultStatus, "9000")) {
                eventPayResult.setSuccess(true);
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                eventPayResult.setSuccess(false);
                String errorMsg = activity.getString(R.string.pay_fail);
                eventPayResult.setMsg(errorMsg);
            }
            // The event is posted from the worker thread, so subscribers run there unless their
            // subscription asks for another thread mode.
            EventBus.getDefault().post(eventPayResult);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void fetchOrders(int start, int end) {
        // Each emitted order is delivered on the main thread and posted as an EventOrder; errors
        // are only printed.
        AccountApi.getPayOrder(start, end, PayType.ALIPAY, OrderAlipay.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderAlipay -> {
                    EventOrder eventOrder = new EventOrder();
                    eventOrder.setOrder(orderAlipay);
                    eventOrder.setType(PayType.ALIPAY);
                    EventBus.getDefault().post(eventOrder);
                }, Throwable::printStackTrace);
    }
}
