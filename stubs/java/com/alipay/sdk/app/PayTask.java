// Stand-in for the Alipay SDK (not available here): the Alipay app/service is absent, so every payment ends
// unpaid, answered as the SDK answers a payment the user leaves (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
