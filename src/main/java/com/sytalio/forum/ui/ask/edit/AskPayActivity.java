/*
 * Payment screen for a submitted question: launchResult opens it for a result, getBundleData
 * validates the question and order ids, and buildReq turns the chosen pay method into the request
 * the base pay activity sends. Payment success, or the dialog's cancel branch, ends in
 * setResult(boolean), which reports the outcome and the question id back to the caller and closes
 * the screen.
 */
package com.sytalio.forum.ui.ask.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.entity.ask.AskPayReq;
import com.sytalio.forum.views.activity.BasePayActivity;

/**
 * 提交问题支付
 */
public class AskPayActivity extends BasePayActivity {

    /**
     * One request object is reused: each buildReq call overwrites its fields rather than creating
     * a new request.
     */
    AskPayReq askPayReq = new AskPayReq();

    public static final String KEY_QST_ID = "KEY_QST_ID";
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_PAY_TYPE = "KEY_PAY_TYPE";
    public static final String KEY_SUCCESS = "IS_SUCCESS";

    public int qst_id;
    public int order_id;
    public int pay_type;//1 语音， 0 偷听

    public static final int RESULT_LISTEN_CODE = 1001;
    public static final int RESULT_AUDIO_CODE = 1002;

    public static void launchResult(Activity activity, int qst_id, int order_id, int pay_type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QST_ID, qst_id);
        bundle.putInt(KEY_ORDER_ID, order_id);
        bundle.putInt(KEY_PAY_TYPE, pay_type);
        // The caller receives the outcome in onActivityResult under request code 901.
        ActivityUtil.startActivityForResult(activity, AskPayActivity.class, bundle, 901);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        qst_id = bundle.getInt(KEY_QST_ID, 0);
        order_id = bundle.getInt(KEY_ORDER_ID, 0);
        pay_type = bundle.getInt(KEY_PAY_TYPE, 0);
        // Both ids default to 0 when absent, so a missing extra also triggers the toast and
        // finish.
        if (qst_id <= 0 || order_id <= 0) {
            GMToastUtil.showToast("数据异常");
            finish();
        }

    }

    @Override
    public void cancel() {
        GMAlertDialogUtil.showAlertDialog(this, "确定要取消支付吗？", "是", "否", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {
                // Only this callback reports failure; onSureClick leaves the screen open.
                setResult(false);
            }

        });
    }

    @Override
    public AbsGMRequest buildReq(String payMethod) {

        askPayReq.pay_method = payMethod;
        askPayReq.order_id = order_id;
        askPayReq.type = pay_type;
        return askPayReq;
    }

    public void setResult(boolean isSuccess) {

        Intent intent = new Intent();
        intent.putExtra(KEY_SUCCESS, isSuccess);
        intent.putExtra(KEY_QST_ID, qst_id);
        // The result code tells the caller which flow paid: pay_type 1 gives 1002, any other value
        // gives 1001.
        if (pay_type == 1) {//语音回答
            setResult(RESULT_AUDIO_CODE, intent);
        } else {
            setResult(RESULT_LISTEN_CODE, intent);
        }
        finish();
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        setResult(true);
    }
}
