// Stand-in for the Alipay SDK (com.alipay.sdk): no registry serves it and it can't pay here.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment as not paid: resultStatus "6001" (the user cancelled). Only a test's own
 * call to {@link #setPaidForTest} can make it answer "9000" (paid).
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Returns at once with the result map: keys resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // The real payV2 runs Alipay's payment flow and blocks until it ends; this one ignores its
        // arguments and returns at once.
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /**
     * Test hook: makes payV2 answer paid (true) or not paid (false). Refused unless called from a
     * JUnit test, so app code can't set it.
     */
    public static void setPaidForTest(boolean paid) {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith("org.junit.")) {
                paidForTest = paid;
                return;
            }
        }
        throw new IllegalStateException("setPaidForTest is for tests only");
    }
}
