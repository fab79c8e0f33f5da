/*
 * Sends a verification code to the phone of the current account and then checks the code the user
 * types. startVerifyPhone records voice or text delivery and fetches a captcha status; a status of
 * 2 or 3 opens a captcha dialog, status 1 sends at once, and a successful send stores its
 * response. verify(code) reaches the server only after such a send, since it needs that response's
 * vid. Results go to the OnVerifyListener: onStart when the captcha fetch begins, onVerify on a
 * passed check, onFail on any server or network failure.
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
import com.gm.login.views.VoiceTipDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 利用已经登录的手机号进行验证码验证
 */
public class VerifyCurrentPhoneHelper {

    private GetCaptchaReq getCaptchaReq = new GetCaptchaReq();
    /**
     * One request object serves every send; getCode overwrites its hash, captcha and voice fields
     * each time, so values from an earlier attempt never carry over.
     */
    private SendCodeReq sendCodeReq = new SendCodeReq();
    private Context mContext;
    private OnVerifyListener onVerifyListener;
    /**
     * Null until a send succeeds, and verify refuses to check while it is null. A later failed
     * send leaves the earlier value in place.
     */
    private SendCodeResp mSendCodeResp;
    /**
     * Kept as a field because the captcha dialog callbacks run later and need the delivery choice
     * made in startVerifyPhone.
     */
    private boolean isVoice = false;

    public VerifyCurrentPhoneHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 是否语音验证码
     *
     * @param isVoice
     */
    public void startVerifyPhone(boolean isVoice) {
        this.isVoice = isVoice;
        // The send request is set up once here; the later getCode calls only fill in hash, captcha
        // and voice.
        sendCodeReq.setVerifyPhone();
        getCaptcha();
    }

    private void getCaptcha() {
        getCaptchaReq.http(mContext, new GMApiHandler< GetCaptchaResp >() {
            @Override
            public void onStart() {
                // Only the captcha fetch reports onStart to the listener; the code send and the
                // check do not.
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
                // Server errors and network errors both reach the listener as onFail with the same
                // ResultModel type, so only the model tells them apart.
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

            // For status 2 or 3 the send waits for the user to submit the dialog; each of its
            // three callbacks ends in the three-argument getCode.
            CommonCaptchaDialog dialog = CommonCaptchaDialog.buildDialog(mContext, captchaResp).setOnCaptchaCommitListener(new OnCaptchaListener() {
                @Override
                public void onNoCaptcha(String hash, String captcha) {
                    // This callback drops its captcha argument and sends an empty string with the
                    // hash.
                    if (isVoice) {
                        getCode(hash, "", true);
                    } else {
                        getCode(hash, "", false);
                    }
                }

                @Override
                public void onCaptchaVoice(String hash, String captcha) {
                    // Both the voice and the text callbacks pass the captcha on, and voice
                    // delivery follows the isVoice field rather than which callback fired.
                    if (isVoice) {
                        getCode(hash, captcha, true);
                    } else {
                        getCode(hash, captcha, false);
                    }
                }

                @Override
                public void onCaptchaMsg(String hash, String captcha) {
                    if (isVoice) {
                        getCode(hash, captcha, true);
                    } else {
                        getCode(hash, captcha, false);
                    }
                }
            });

            dialog.show();
            // Reports the shown dialog to the GrowingIO tracking agent.
            VdsAgent.showDialog((Dialog) dialog);
        } else if (captchaResp.status == 1) {

            // For status 1 the response's own hash is sent with an empty captcha. Any other status
            // sends nothing and notifies no listener.
            if (isVoice) {
                getCode(captchaResp.hash, "", true);
            } else {
                getCode(captchaResp.hash, "", false);
            }
        }
    }

    private void getCode(String hash, String captcha, boolean isVoice) {

        sendCodeReq.hash = hash;
        sendCodeReq.captcha = captcha;
        // The server gets voice as 1 for a voice call and 0 for a text message; for example,
        // isVoice true sends voice=1.
        if (isVoice) {
            sendCodeReq.voice = 1;
        } else {
            sendCodeReq.voice = 0;
        }

        sendCodeReq.http(mContext, new GMApiHandler< SendCodeResp >() {
            @Override
            public void onGMSuccess(SendCodeResp model) {
                // Reads voice from the shared request when the response arrives, so the tip dialog
                // follows the latest value set on it.
                if (sendCodeReq.voice == 1) {
                    VoiceTipDialog dialog = new VoiceTipDialog(mContext);
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                }
                // Storing the response is what lets verify proceed; before this, verify shows a
                // hint and returns.
                mSendCodeResp = model;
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


    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    /**
     * 校验验证码
     *
     * @param code 验证码
     */
    public void verify(String code) {
        // The empty-code check comes first, so an empty code gets the "enter code" hint even when
        // no code was sent.
        if (GMStrUtil.isEmpty(code)) {
            GMToastUtil.showToast(R.string.register_hint_verify_code);
            return;
        }
        if (mSendCodeResp == null) {
            GMToastUtil.showToast(R.string.input_verify_valid_code);
            return;
        }
        CheckCodeReq checkCodeReq = new CheckCodeReq();
        // The vid from the send response ties this check to the code that was sent.
        checkCodeReq.setVerifyPhone(mSendCodeResp.vid, code);
        checkCodeReq.http(mContext, new GMApiHandler< CheckCodeResp >() {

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
        });
    }

}
