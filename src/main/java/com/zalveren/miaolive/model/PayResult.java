/*
 * Splits Alipay's raw answer on ';' and keeps the resultStatus and result values. Other parts such
 * as memo are skipped, and an empty or null answer leaves both fields null.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, "resultStatus={..};result={..};memo={..}", taken apart.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before result, because resultStatus also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf('}');
        // Drops key={ and the last }. For result={ok} the prefix has 8 characters and } sits at
        // 10, giving ok.
        return end < prefix.length() ? "" : part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
