/*
 * Starts payment for a question: after a login check it sends a GetListenPayOrderReq for the
 * question id, keeps a progress dialog up while the request runs, and on success opens
 * AskPayActivity with the returned order id.
 */
package com.sytalio.forum.ui.ask.util;

import android.app.Activity;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.ask.GetListenPayOrderReq;
import com.sytalio.forum.entity.ask.GetListenPayResp;
import com.sytalio.forum.ui.ask.edit.AskPayActivity;

public class AskUtil {

    public static void doPay(final Activity activity, final String qst_id) {
        // If checkLogin returns false, no request is sent and nothing else happens.
        if (!LoginUtil.checkLogin(activity)) {
            return;
        }

        GetListenPayOrderReq req = new GetListenPayOrderReq();
        req.id = qst_id;

        req.httpData(activity, new GMApiHandler<GetListenPayResp>() {

            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(activity);
            }

            @Override
            public void onGMSuccess(GetListenPayResp resp) {
                // The activity may have finished while the request was running, so the pay screen
                // is opened only if it is still alive.
                if (activity != null && !activity.isFinishing()) {
                    // The string id is converted to an int with str2Int before it is handed to the
                    // pay screen.
                    AskPayActivity.launchResult(activity, FormatUtil.str2Int(qst_id), resp.order_id, 2);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that onStart opened.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
}
