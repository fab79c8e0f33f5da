/*
 * Sends a verification code to an email address and then checks the code the user types.
 * startVerifyEmail validates the address, stores it and fetches a captcha status; a status of 2 or
 * 3 opens a captcha dialog, status 1 sends at once, and a successful send stores its response.
 * verify(code) needs that response's vid and the stored email, so it only succeeds after a send.
 * Results go to the OnVerifyListener: onStart when the captcha fetch begins, onVerify on a passed
 * check, onFail on any server or network failure.
 */
package com.gm.login.utils.code;

import android.app.Dialog;
import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.entity.verify.CheckCodeReq;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.entity.verifycode.GetCaptchaReq;
import com.gm.login.entity.verifycode.GetCaptchaResp;
import com.gm.login.entity.verifycode.SendCodeReq;
import com.gm.login.entity.verifycode.SendCodeResp;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 邮件 验证码处理
 */
public class VerifyEmailHelper {

    private GetCaptchaReq getCaptchaReq = new GetCaptchaReq();
    /**
     * One request object serves every send; getCode overwrites its hash and captcha before each
     * request.
     */
    private SendCodeReq sendCodeReq = new SendCodeReq();
    private Context mContext;
    private OnVerifyListener onVerifyListener;
    /**
     * Null until a send succeeds; verify shows a hint and returns while it is null. A later failed
     * send leaves the earlier value in place.
     */
    private SendCodeResp mSendCodeResp;
    /**
     * Set only after the address passes both checks in startVerifyEmail, so invalid input leaves
     * the previous address; verify sends this value.
     */
    public String email = "";

    public VerifyEmailHelper(Context context) {
        this.mContext = context;
    }

    public void startVerifyEmail(String email) {

        // An empty address and a malformed one get different hints, and neither starts a request.
        if (GMStrUtil.isEmpty(email)) {
            GMToastUtil.showToast(R.string.register_hint_email);
            return;
        }
        if (!GMStrUtil.isEmail(email)) {
            GMToastUtil.showToast(R.string.email_format_error);
            return;
        }
        sendCodeReq.setEmail(email);
        this.email = email;
        getCaptcha();
    }

    private void getCaptcha() {
        getCaptchaReq.http(mContext, new GMApiHandler< GetCaptchaResp >() {
            @Override
            public void onStart() {
                // Only the captcha fetch reports onStart to the listener; the send and the check
                // do not.
                super.onStart();

                if (onVerifyListener != null) {
                    onVerifyListener.onStart();
                }
            }

            @Override
            public void onGMSuccess(GetCaptchaResp model) {
                // A successful captcha fetch leads straight into choosing between the captcha
                // dialog and a direct send.
                getCode(model);
            }

            @Override
            public void onGMFail(ResultModel model) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(model);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(model);
                }
            }
        });

    }

    private void getCode(GetCaptchaResp captchaResp) {

        // 2、3：需要图形验证码；1：无需图形验证码
        if (captchaResp.status == 2 || captchaResp.status == 3) {

            // For status 2 or 3 the send waits for the user to submit the dialog. The voice and
            // text callbacks both forward the captcha, since email has no voice delivery.
            CommonCaptchaDialog dialog = CommonCaptchaDialog.buildDialog(mContext, captchaResp).setOnCaptchaCommitListener(new OnCaptchaListener() {
                @Override
                public void onNoCaptcha(String hash, String captcha) {
                    // This callback drops its captcha argument and sends an empty string with the
                    // hash.
                    getCode(hash, "");
                }

                @Override
                public void onCaptchaVoice(String hash, String captcha) {
                    getCode(hash, captcha);
                }

                @Override
                public void onCaptchaMsg(String hash, String captcha) {
                    getCode(hash, captcha);
                }
            });

            dialog.show();
            // Reports the shown dialog to the GrowingIO tracking agent.
            VdsAgent.showDialog((Dialog) dialog);
        } else if (captchaResp.status == 1) {
            // For status 1 the response's own hash is sent with an empty captcha. Any other status
            // sends nothing and notifies no listener.
            getCode(captchaResp.hash, "");
        }
    }

    private void getCode(String hash, String captcha) {

        sendCodeReq.hash = hash;
        sendCodeReq.captcha = captcha;
        sendCodeReq.http(mContext, new GMApiHandler< SendCodeResp >() {
            @Override
            public void onGMSuccess(SendCodeResp model) {
                // Storing the response is what lets verify proceed. Unlike the phone helpers, no
                // tip dialog is shown here.
                mSendCodeResp = model;
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Server errors and network errors both reach the listener as onFail, so only the
                // ResultModel tells them apart.
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(model);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(model);
                }
            }
        });
    }


    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    /**
     * 校验验证码
     *
     * @param code 验证码
     */
    public void verify(String code) {
        // The code is checked for emptiness before the send state, so an empty code gets the
        // "enter code" hint even when nothing was sent.
        if (GMStrUtil.isEmpty(code)) {
            GMToastUtil.showToast(R.string.register_hint_verify_code);
            return;
        }
        if (mSendCodeResp == null) {
            GMToastUtil.showToast(R.string.input_verify_valid_code);
            return;
        }

        CheckCodeReq checkCodeReq = new CheckCodeReq();
        // The check carries the stored email, the vid from the send response and the typed code.
        checkCodeReq.setVerifyEmail(email, mSendCodeResp.vid, code);
        checkCodeReq.http(mContext, new GMApiHandler< CheckCodeResp >() {
            @Override
            public void onStart() {
                super.onStart();
                // A progress dialog covers only the check request; it is closed in onFinish.
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(CheckCodeResp model) {
                if (onVerifyListener != null) {
                    onVerifyListener.onVerify(model);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(model);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(model);
                }
            }
        });
    }
}
