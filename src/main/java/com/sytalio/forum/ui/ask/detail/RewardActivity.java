/*
 * Pays a reward to a user on a question. getBundleData checks the ids and amount and fills one
 * RewardReq; the pay base class obtains it through buildReq, and onPaySuccess confirms and closes.
 */
package com.sytalio.forum.ui.ask.detail;

import android.app.Activity;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.entity.ask.comment.RewardReq;
import com.sytalio.forum.views.activity.BasePayActivity;

/**
 * 打赏
 */
public class RewardActivity extends BasePayActivity {
    public static final String KEY_QST_ID = "KEY_QST_ID";
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_GIFT = "KEY_GIFT";

    RewardReq rewardReq = new RewardReq();

    public int qst_Id;
    public int uid;
    public int gift;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        qst_Id = bundle.getInt(KEY_QST_ID);
        uid = bundle.getInt(KEY_UID);
        gift = bundle.getInt(KEY_GIFT);
        // All three values must be positive; missing keys read as 0, so launching with gift 0
        // toasts an error and finishes before any request is built.
        if(qst_Id > 0 && uid > 0 && gift > 0) {
            rewardReq.info_id = qst_Id;
            rewardReq.reward_uid = uid;
            rewardReq.money = gift;
        } else {
            GMToastUtil.showToast("数据异常");
            finish();
        }
    }

    public static void launch(Activity context, int qst_Id, int uid, int gift) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_UID, uid);
        bundle.putInt(KEY_QST_ID, qst_Id);
        bundle.putInt(KEY_GIFT, gift);
        // Started without a result, so the outcome is only shown to the user as a toast.
        ActivityUtil.startActivity(context, RewardActivity.class, bundle);
    }

    @Override
    public AbsGMRequest buildReq(String pay_method) {
        // The same request object is reused for every payment attempt: the bundle fields stay and
        // only pay_method changes.
        rewardReq.pay_method = pay_method;
        return rewardReq;
    }

    @Override
    public void onPaySuccess() {
        GMToastUtil.showToast("打赏成功");
        finish();
    }
}
