/*
 * Runs a payment on a new thread, because PayTask.pay blocks until the payment screen returns. The
 * parsed result is then posted to a main-looper Handler. There the listener gets paySuccess for
 * status 9000, payWaitConfirm for 8000, and payFail for anything else, including 6001 and an empty
 * status. destory flags the instance and drops pending posts, so late results reach no listener.
 */
package com.gm.alipay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.gm.alipay.constant.PayResult;

/**
 * 支付宝支付：在子线程调起支付，在主线程回调结果
 */
public class AliPayUtils {
    private static AliPayUtils sInstance;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    private AliPayUtils() {
    }

    public static AliPayUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AliPayUtils();
        }
        return sInstance;
    }

    /**
     * 订单串为 pay_info，有签名时拼上 sign 和 sign_type
     */
    private String getPayInfo(OrderInfoModel orderInfoModel) {
        // pay_info is used as given. An empty or null sign leaves it unchanged; otherwise the
        // signature and its type are appended as quoted parameters.
        String payInfo = orderInfoModel.pay_info;
        if (!TextUtils.isEmpty(orderInfoModel.sign)) {
            payInfo += "&sign=\"" + orderInfoModel.sign + "\"&sign_type=\"" + orderInfoModel.sign_type + "\"";
        }
        return payInfo;
    }

    public void pay(final Activity activity, final OrderInfoModel orderInfoModel, final IAlipayListener listener) {
        final String payInfo = getPayInfo(orderInfoModel);
        // Every result goes through this main-looper handler, so listener callbacks always run on
        // the main thread.
        final Handler handler = mHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 调用支付接口，获取支付结果
                String rawResult = new PayTask(activity).pay(payInfo, true);
                final PayResult payResult = new PayResult(rawResult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked on the main thread. destory may run while the
                        // payment is still in progress, before this post is queued, and
                        // removeCallbacksAndMessages cannot cancel a post that arrives later.
                        if (mDestroyed) {
                            return;
                        }
                        String resultStatus = payResult.getResultStatus();
                        if ("9000".equals(resultStatus)) {
                            listener.paySuccess(payResult, orderInfoModel);
                        } else if ("8000".equals(resultStatus)) {
                            // 支付结果确认中
                            listener.payWaitConfirm(payResult, orderInfoModel);
                        } else {
                            listener.payFail(payResult, orderInfoModel);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 页面销毁时释放，未回调的结果不再送出
     */
    public void destory() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        sInstance = null;
    }
}
