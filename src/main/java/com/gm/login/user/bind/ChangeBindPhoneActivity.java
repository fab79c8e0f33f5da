/*
 * First step of changing the bound phone: shows the old number, requests a verification code and
 * checks the code the user types. sendCode posts ReplacesmsReq with the inherited hash, voice and
 * captcha values and keeps the returned vid in mVid. onSubmit checks that the code is non-empty
 * and sends it with that vid in CheckCodeReq. A non-null check response opens
 * UpdateBindPhoneActivity with it and closes this screen. EventBus events refresh the voice option
 * and start or stop the voice timer.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.ReplacesmsReq;
import com.gm.login.entity.verify.CheckCodeReq;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.CodeTimerEvent;
import com.gm.login.event.SendCodeEvent;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.ui.bind.UpdateBindPhoneActivity;
import com.gm.login.ui.pay.BaseAccountActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class ChangeBindPhoneActivity extends BaseAccountActivity {
    AbTitleBar titleBar;

    TextView phoneText;

    CodeView codeView;

    TextView errorText;

    VoiceCodeView voiceCodeView;

    /**
     * Old phone number, shown and given to codeView; it stays "" unless something assigns it
     * before initViews runs.
     */
    String phone2 = "";

    /**
     * Both requests are reused, so each send overwrites their fields.
     */
    ReplacesmsReq changeRequest = new ReplacesmsReq();
    CheckCodeReq verifyRequest = new CheckCodeReq();

    public static void start(Context context, String oldPhone) {
        ChangeBindPhoneActivity_.builder(context).withPhone(oldPhone).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is inflated and kept until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(SendCodeEvent event) {
        initVoiceStatus();
    }

    @SuppressWarnings("unused")
    public void onEvent(CodeTimerEvent.Start event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.startTimer();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(CodeTimerEvent.Stop event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.stopTimer();
        }
    }

    /**
     * Runs after the views are bound; codeView gets the phone before init wires both code views.
     */
    void initViews() {
        phoneText.setText(phone2);
        setTitleText();
        codeView.setPhone(phone2);
        init(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void click() {
                // mVoice is set to 1 before sendCode so the request carries it. The voice timer
                // starts right after the send is issued, without waiting for its result.
                mVoice = 1;
                sendCode();
                voiceCodeView.startTimer();
            }

        });
    }

    private void setTitleText() {
        String title = ResourceUtils.getString(R.string.change_bind_phone);
        TitleBarHelper.setTitle(titleBar, title);
    }

    void onSubmit() {
        KeyboardUtils.hideSoftInput(context, titleBar);
        verifyCode();
    }

    @Override
    public void sendCode() {
        changeRequest.hash = mHash;
        changeRequest.voice = mVoice;
        changeRequest.captcha = mCaptcha;
        changeRequest.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((RegisterPhoneResp) data);
            }

            public void handleResult(RegisterPhoneResp result) {
                // The tips dialog is shown for the chosen mode even when the body is null.
                codeView.showTipsDialog(mVoice);
                if (result != null) {
                    // requestVerify sends mVid later, so verifying before a successful send uses
                    // whatever mVid held before.
                    mVid = result.vid;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                codeView.startTimer();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Any server failure stops the timer. The code dialog is shown only when mStatus
                // isn't 1 and the code is 12004.
                codeView.stopTimer();
                if (mStatus != 1 && resultModel.code == 12004 && codeView != null) {
                    codeView.showCodeDialog();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    private void verifyCode() {
        String code = codeView.getCode();
        // An empty code only shows a toast; no request is sent.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(R.string.register_error_code_empty);
        } else {
            requestVerify(code);
        }

    }

    private void requestVerify(String code) {
        verifyRequest.vid = mVid;
        verifyRequest.vcode = code;
        verifyRequest.http(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((CheckCodeResp) data);
            }

            public void handleResult(CheckCodeResp result) {
                onVerifySuccess(result);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Loading is shown when the check starts and dismissed in onFinish. A failed check
                // leaves the user on this screen to try again.
                LoadingUtils.show(ChangeBindPhoneActivity.this.context, R.string.please_wait);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);

            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops the timer and hides the keyboard.
        codeView.stopTimer();
        KeyboardUtils.hideSoftInput(context, titleBar);
    }

    private void onVerifySuccess(CheckCodeResp validateResp) {
        // A null response keeps this screen open. Otherwise finish() removes it, so going back
        // from the next screen doesn't return here.
        if (validateResp != null) {
            UpdateBindPhoneActivity.launch(context, validateResp);
            finish();
        }
    }
}
