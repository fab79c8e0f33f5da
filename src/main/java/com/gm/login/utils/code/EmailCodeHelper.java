/*
 * Requests an email verification code, first asking the server whether a captcha is required.
 * startGetCode checks the address and stores it on the shared SendCodeReq, and getStatus fetches
 * the captcha status. getCode then either shows CommonCaptchaDialog for status 2 or 3 or sends at
 * once. getEmailCode fills the hash and captcha into that same SendCodeReq and reports the
 * returned vid through OnCodeListener, and server or network failures of either request go to
 * onFail. Set the listener before calling startGetCode, because callbacks made while no listener
 * is set are dropped.
 */
package com.gm.login.utils.code;

import android.app.Dialog;
import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.entity.verifycode.GetCaptchaReq;
import com.gm.login.entity.verifycode.GetCaptchaResp;
import com.gm.login.entity.verifycode.SendCodeReq;
import com.gm.login.entity.verifycode.SendCodeResp;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class EmailCodeHelper {
    private GetCaptchaReq getCaptchaReq = new GetCaptchaReq();
    private SendCodeReq sendCodeReq = new SendCodeReq();
    private Context mContext;
    private OnCodeListener onCodeListener;

    public EmailCodeHelper(Context context) {
        this.mContext = context;
    }

    /**
     * The parameter holds an email address despite its name; an empty or malformed value shows a
     * toast and sends no request.
     */
    public void startGetCode(String phone) {
        if (GMStrUtil.isEmpty(phone)) {
            GMToastUtil.showToast(R.string.register_hint_email);
            return;
        }

        if (!GMStrUtil.isEmail(phone)) {
            GMToastUtil.showToast("请输入有效的邮箱");
            return;
        }

        sendCodeReq.setEmail(phone);
        getStatus();
    }

    private void getStatus() {
        getCaptchaReq.http(mContext, new GMApiHandler<GetCaptchaResp>() {
            @Override
            public void onStart() {
                super.onStart();
                if (onCodeListener!=null){
                    onCodeListener.onStart();
                }
            }

            @Override
            public void onGMSuccess(GetCaptchaResp resp) {
                getCode(resp);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (onCodeListener!=null){
                    onCodeListener.onFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                if (onCodeListener!=null){
                    onCodeListener.onFail(resultModel);
                }
            }
        });
    }

    private void getCode(GetCaptchaResp resp) {
        // For status 2 or 3 the dialog is built with this response, so it shows the captcha
        // without fetching again; any other status sends the email code with the hash and no
        // captcha.
        if (resp.status == 2 || resp.status == 3) {// 需要图片验证码
            CommonCaptchaDialog dialog = CommonCaptchaDialog.buildDialog(mContext, resp)
                    .setOnCaptchaCommitListener(new OnCaptchaListener() {
                        @Override
                        public void onNoCaptcha(String hash, String code) {
                            // The dialog calls this when a refreshed captcha comes back with
                            // status 1, so the code is sent with an empty captcha.
                            getEmailCode(hash, "");
                        }

                        @Override
                        public void onCaptchaVoice(String hash, String code) {
                            getEmailCode(hash, code);
                        }

                        @Override
                        public void onCaptchaMsg(String hash, String code) {
                            getEmailCode(hash, code);
                        }
                    });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else {// 直接请求

            getEmailCode(resp.hash, "");
        }
    }

    private void getEmailCode(String hash, String code) {

        // Hash and captcha overwrite the values on the reused request, so each send carries only
        // the latest pair.
        sendCodeReq.hash = hash;
        sendCodeReq.captcha = code;
        sendCodeReq.http(mContext, new GMApiHandler<SendCodeResp>() {
            @Override
            public void onGMSuccess(SendCodeResp resp) {
                if (onCodeListener!=null){
                    // The listener receives the vid from the send response, not the code the user
                    // will later type.
                    onCodeListener.onCode(resp.vid);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (onCodeListener!=null){
                    onCodeListener.onFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                if (onCodeListener!=null){
                    onCodeListener.onFail(resultModel);
                }
            }
        });
    }

    public void setOnCodeListener(OnCodeListener onCodeListener) {
        this.onCodeListener = onCodeListener;
    }
}
