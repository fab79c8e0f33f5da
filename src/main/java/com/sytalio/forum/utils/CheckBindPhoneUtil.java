/*
 * Checks whether the current account has a bound phone and, if it has none, sends the user to
 * BindPhoneActivity.mustAuth before going on. The Context overload sends a BindListReq and passes
 * resp.isHavePhone() to an OnCheckBindListener. The Activity overload builds on it, so the
 * caller's onSuccess runs once a phone is bound, either already or after the bind screen succeeds.
 * bindPhone skips the server check and opens the bind screen directly.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.content.Context;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.login.entity.bind.BindListReq;
import com.gm.login.entity.bind.BindListResp;
import com.gm.login.ui.bind.BindPhoneActivity;

public class CheckBindPhoneUtil {

    /**
     * Only onGMSuccess is overridden, so the listener hears nothing when the request does not
     * succeed.
     */
    public static void checkBind(Context context, final OnCheckBindListener onCheckBindListener) {
        new BindListReq().httpData(context, new GMApiHandler<BindListResp>() {
            @Override
            public void onGMSuccess(BindListResp resp) {
                onCheckBindListener.onBind(resp.isHavePhone());
            }
        });
    }

    /**
     * 验证绑定手机号
     */
    public static void checkBind(final Activity context, final BindPhoneActivity.OnAuthListener onAuthListener) {
        // A null listener ends the call before any request is sent.
        if(onAuthListener == null) {
            return;
        }
        checkBind(context, new OnCheckBindListener() {
            @Override
            public void onBind(boolean isBind) {
                if(isBind) {
                    // 已经绑定，
                    onAuthListener.onSuccess();
                } else {
                    // 未绑定
                    GMProgressDialogUtil.cancelProgressDialog();
                    // Any progress dialog is dismissed before the bind screen opens. A failed bind
                    // is ignored, so the caller's onSuccess simply never runs.
                    BindPhoneActivity.mustAuth(context, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            onAuthListener.onSuccess();
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        });
    }

    public static void bindPhone(Activity activity, final BindPhoneActivity.OnAuthListener onAuthListener) {
        GMProgressDialogUtil.cancelProgressDialog();
        BindPhoneActivity.mustAuth(activity, new BindPhoneActivity.OnAuthListener() {
            @Override
            public void onSuccess() {
                onAuthListener.onSuccess();
            }

            @Override
            public void onFail() {
            }
        });
    }


    public interface OnCheckBindListener {
        void onBind(boolean isBind);
    }
}
