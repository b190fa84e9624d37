// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android; the served one reaches Alipay's
// hosts): Alipay is a billing service that does not answer here, so payV2 leaves the order unpaid and answers
// "failed" (4000) at once, unless a test's own call hands it the next answer through setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payV2 gives (e.g. resultStatus "9000" after paying the order). */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用");
        result.put("result", "");
        return result;
    }
}
