/*
 * Sends a verification code to the account's current email and later checks the code the user
 * types. startVerifyEmail configures the shared SendCodeReq and runs getCaptcha, whose result
 * chooses between a captcha dialog for status 2 or 3 and a direct send for status 1. A successful
 * send only stores the SendCodeResp. verify later pairs its vid with the typed code in a
 * CheckCodeReq and reports the result through OnVerifyListener. So verify must follow a successful
 * send, and the listener should be set before startVerifyEmail to hear start and failure events.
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

public class VerifyCurrentEmailHelper {
    private GetCaptchaReq getCaptchaReq = new GetCaptchaReq();
    private SendCodeReq sendCodeReq = new SendCodeReq();
    private Context mContext;
    private OnVerifyListener onVerifyListener;
    /**
     * Result of the latest successful send; it stays set across later sends until a new success
     * replaces it, and its vid is what verify checks against.
     */
    private SendCodeResp mSendCodeResp;

    public VerifyCurrentEmailHelper(Context context) {
        this.mContext = context;
    }

    public void startVerifyEmail() {
        sendCodeReq.setVerifyEmail();
        getCaptcha();
    }

    private void getCaptcha() {
        getCaptchaReq.http(mContext, new GMApiHandler<GetCaptchaResp>() {
            @Override
            public void onStart() {
                super.onStart();
                if (onVerifyListener != null) {
                    onVerifyListener.onStart();
                }
            }

            @Override
            public void onGMSuccess(GetCaptchaResp resp) {
                getCode(resp);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(resultModel);
                }
            }
        });
    }

    private void getCode(GetCaptchaResp resp) {
        // Status 2 or 3 shows the captcha dialog built with this response, so it displays without
        // a second fetch.
        if (resp.status == 2 || resp.status == 3) {// 需要图片验证码
            CommonCaptchaDialog dialog = CommonCaptchaDialog.buildDialog(mContext, resp)
                    .setOnCaptchaCommitListener(new OnCaptchaListener() {
                        @Override
                        public void onNoCaptcha(String hash, String code) {
                            getCode(hash, "");
                        }

                        @Override
                        public void onCaptchaVoice(String hash, String code) {
                            getCode(hash, code);
                        }

                        @Override
                        public void onCaptchaMsg(String hash, String code) {
                            getCode(hash, code);
                        }
                    });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else if (resp.status == 1) {// 直接请求
            getCode(resp.hash, "");
        }
    }

    /**
     * Overload that sends the email code with the given hash and typed captcha. A successful send
     * calls no listener method, so the listener hears from this step only when it fails.
     */
    private void getCode(String hash, String code) {
        sendCodeReq.hash = hash;
        sendCodeReq.captcha = code;
        sendCodeReq.http(mContext, new GMApiHandler<SendCodeResp>() {
            @Override
            public void onGMSuccess(SendCodeResp resp) {
                // Kept for verify; until this is set, verify stops at the invalid-code toast.
                mSendCodeResp = resp;
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(resultModel);
                }
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    /**
     * Checks the typed code against the last send; an empty code, or no completed send, shows a
     * toast and makes no request.
     */
    public void verify(String code) {
        if (GMStrUtil.isEmpty(code)) {
            GMToastUtil.showToast(R.string.register_hint_verify_code);
            return;
        }

        if (mSendCodeResp == null) {
            GMToastUtil.showToast(R.string.input_verify_valid_code);
            return;
        }

        CheckCodeReq req = new CheckCodeReq();
        req.setVerifyEmail(mSendCodeResp.vid, code);
        req.http(mContext, new GMApiHandler<CheckCodeResp>() {

            @Override
            public void onGMSuccess(CheckCodeResp resp) {
                if (onVerifyListener != null) {
                    onVerifyListener.onVerify(resp);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                if (onVerifyListener != null) {
                    onVerifyListener.onFail(resultModel);
                }
            }

            // A progress dialog covers the check request and is cancelled in onFinish.
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
}
