// Stand-in for the zalveren.com.zm module's AliUtils, which wraps the Alipay SDK's
// PayTask.pay(orderInfo, showLoading) (the Alipay SDK is not served): Alipay is not here, so every
// order comes back not paid (resultStatus 4000).
package zalveren.com.zm;

import android.app.Activity;

/** Pays an Alipay order string and answers Alipay's "resultStatus={..};result={..};memo={..}". */
public class AliUtils {

    public String getPay(Activity activity, boolean showLoading, String orderInfo) {
        return "resultStatus={4000};result={};memo={订单支付失败}";
    }
}
