// Stand-in for the Alipay SDK PayTask: no Alipay client is present, so every payment ends unpaid,
// answered with resultStatus 6001 (the user left without paying) in the SDK's result-string format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Status the SDK reports when the payment was cancelled; the callers treat it as a failure. */
    private static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called on a worker thread with the signed order string. Nothing is charged; the answer is
     * the cancelled status with an empty result.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={用户取消支付};result={}";
    }
}
