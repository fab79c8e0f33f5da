/*
 * Holds an order's question id, order id and pay type, and show starts AskPayActivity for a result
 * with them; no dialog is drawn.
 */
package com.sytalio.forum.ui.ask.views;

import android.app.Activity;

import com.gm.common.utils.FormatUtil;

import com.sytalio.forum.ui.ask.edit.AskPayActivity;

/**
 * 提问支付：订单信息设好后，show 打开应用的支付页（AskPayActivity）
 */
public class PayDialog {

    Activity activity;
    String questionId;
    int orderId;
    int payType;
    /**
     * Only tracks show and dismiss calls; nothing but dismiss clears it, not even the pay activity
     * finishing.
     */
    boolean showing;

    public PayDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOrderInfo(String questionId, int orderId, int payType) {
        this.questionId = questionId;
        this.orderId = orderId;
        this.payType = payType;
    }

    public void show() {
        showing = true;
        AskPayActivity.launchResult(activity, FormatUtil.str2Int(questionId), orderId, payType);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
