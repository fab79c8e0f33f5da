/*
 * Requests an SMS or voice verification code for a phone number, going through a captcha step when
 * the server asks for one. startGetCode checks the number and stores the phone, country code and
 * voice flag, and getStatus fetches the captcha status. getCode then shows CommonCaptchaDialog for
 * status 2 or 3, or sends straight away. getPhoneCode sets the hash, captcha and voice flag on the
 * shared SendCodeReq, reports the vid through OnCodeListener and shows VoiceTipDialog after a
 * voice send. Failures of either request reach onFail.
 */
package com.gm.login.utils.code;

import android.app.Dialog;
import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.entity.verifycode.GetCaptchaReq;
import com.gm.login.entity.verifycode.GetCaptchaResp;
import com.gm.login.entity.verifycode.SendCodeReq;
import com.gm.login.entity.verifycode.SendCodeResp;
import com.gm.login.utils.LoginCheckUtil;
import com.gm.login.views.VoiceTipDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PhoneCodeHelper {
    private GetCaptchaReq getCaptchaReq = new GetCaptchaReq();
    private SendCodeReq sendCodeReq = new SendCodeReq();
    private Context mContext;
    private OnCodeListener onCodeListener;
    /**
     * Voice choice from the last startGetCode call, read by the dialog callbacks and by the direct
     * send path.
     */
    private boolean isVoice = false;

    public PhoneCodeHelper(Context context) {
        this.mContext = context;
    }

    public void startGetCode(String phone, String countryCode,boolean isVoice) {
        // When LoginCheckUtil.judgeNum rejects the number, nothing is stored and no listener
        // callback fires.
        if (!LoginCheckUtil.judgeNum(phone)) {
            return;
        }
        sendCodeReq.setPhone(phone,countryCode);
        this.isVoice = isVoice;
        getStatus();
    }

    private void getStatus() {
        // Unlike the email helpers, this calls onStart directly before the request is made, not
        // from the handler's start hook.
        if (onCodeListener!=null){
            onCodeListener.onStart();
        }
        getCaptchaReq.http(mContext, new GMApiHandler<GetCaptchaResp>() {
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
        if (resp.status == 2 || resp.status == 3) {// 需要图片验证码
            CommonCaptchaDialog dialog = CommonCaptchaDialog.buildDialog(mContext, resp)
                    .setOnCaptchaCommitListener(new OnCaptchaListener() {
                        @Override
                        public void onNoCaptcha(String hash, String code) { //不需要验证码时调
                            if (isVoice) {
                                getPhoneCode(hash, "",true);
                            }else {
                                getPhoneCode(hash, "",false);
                            }
                        }

                        @Override
                        public void onCaptchaVoice(String hash, String code) {
                            // A voice captcha always leads to a voice send, even if the caller
                            // asked for SMS: with isVoice false and status 3, the submit arrives
                            // here and sends voice=1.
                            getPhoneCode(hash, code,true);
                        }

                        @Override
                        public void onCaptchaMsg(String hash, String code) {
                            if (isVoice) {
                                getPhoneCode(hash, code,true);
                            }else {
                                getPhoneCode(hash, code,false);
                            }
                        }
                    });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else {// 直接请求
            if (isVoice) {
                getPhoneCode(resp.hash, "",true);
            }else {
                getPhoneCode(resp.hash, "",false);
            }
        }
    }

    /**
     * The parameter shadows the field and is final so the success handler can read it; the
     * parameter, not the field, decides whether the voice tip appears.
     */
    private void getPhoneCode(String hash, String code, final boolean isVoice) {

        sendCodeReq.hash = hash;
        sendCodeReq.captcha = code;

        // The server receives the flag as 1 for voice and 0 for SMS.
        if (isVoice){
            sendCodeReq.voice = 1;
        }else {
            sendCodeReq.voice = 0;
        }

        sendCodeReq.http(mContext, new GMApiHandler<SendCodeResp>() {
            @Override
            public void onGMSuccess(SendCodeResp resp) {
                if (onCodeListener!=null){
                    onCodeListener.onCode(resp.vid);
                }
                // The tip dialog appears after onCode, and only for voice sends that succeed.
                if (isVoice){
                    VoiceTipDialog voiceTipDialog = new VoiceTipDialog(mContext);
                    voiceTipDialog.show();
                    VdsAgent.showDialog((Dialog) voiceTipDialog);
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
