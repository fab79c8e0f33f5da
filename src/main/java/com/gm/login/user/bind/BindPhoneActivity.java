/*
 * Screen where the user enters a phone number, asks for an SMS or voice code and submits it to
 * bind the phone. With a validateResp it serves as the change-phone step and sends that response's
 * vid and vcode with the code request. onCaptchaVerified sends the code request and moves codeView
 * through its start, success or limit states. onSubmit passes the number and typed code to
 * submitRegister, and a successful bind posts BindSuccessEvent and closes the screen. EventBus
 * events switch voice mode and start or stop the voice countdown.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.bind.BindPhoneCodeRequest;
import com.gm.login.entity.bind.BindPhoneRequest;
import com.gm.login.entity.bind.BindPhoneResp;
import com.gm.login.entity.bind.BindResp;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.event.BindPhoneEvents;
import com.gm.login.event.VoiceCodeEvents;
import com.gm.login.event.VoiceModeEvent;
import com.gm.login.helper.PhoneUtils;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class BindPhoneActivity extends BaseAccountActivity {
    AbTitleBar titleBar;

    EditText phoneInput;

    CodeView codeView;

    TextView errorText;

    Button submitButton;

    VoiceCodeView voiceCodeView;

    /**
     * Null for a plain bind. When the launching intent sets it, it changes the title and adds vid
     * and vcode to the code request.
     */
    ValidateResp validateResp;

    /**
     * Both requests are reused for every send, so each call overwrites their fields before
     * executing.
     */
    BindPhoneCodeRequest bindPhoneRequest = new BindPhoneCodeRequest();
    BindPhoneRequest bindRequest = new BindPhoneRequest();

    public static void start(Context context) {
        BindPhoneActivity_.intentBuilder(context).a();
    }

    public static void startWithValidate(Context context, ValidateResp validateResp) {
        BindPhoneActivity_.intentBuilder(context).withValidateResp(validateResp).a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(VoiceModeEvent event) {
        // The bus is registered before the layout is inflated, so an event in that window finds
        // codeView still null and is ignored.
        if (codeView != null) {
            codeView.setPhone(phoneInput.getText().toString().trim());
            updateVoiceMode();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(VoiceCodeEvents.StartEvent event) {
        // Countdown events only affect the voice view while it is shown.
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.startCountdown();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(VoiceCodeEvents.StopEvent event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.stopCountdown();
        }
    }

    /**
     * Runs from onViewChanged after all views are bound.
     */
    void initViews() {
        setTitleText();
        submitButton.setText(ResourceUtils.getString(R.string.submit));
        bindCaptchaViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void onVoiceClick() {
                // voiceMode is set first so the request built in onCaptchaVerified carries it. An
                // invalid number sends nothing and starts no countdown.
                voiceMode = 1;
                if (PhoneUtils.isValidPhone(phoneInput.getText().toString().trim())) {
                    onCaptchaVerified();
                    voiceCodeView.startCountdown();
                }
            }
        });
    }

    private void setTitleText() {
        String title;
        if (validateResp != null) {
            title = ResourceUtils.getString(R.string.change_bind_phone);
        } else {
            title = ResourceUtils.getString(R.string.setting_phone);
        }
        TitleBarHelper.setTitle(titleBar, title);
    }

    void onSubmit() {
        // The keyboard is hidden before the request starts.
        KeyboardUtils.hideSoftInput(context, titleBar);
        submitRegister(phoneInput.getText().toString().trim(), codeView.getCode());
    }


    @Override
    public void onCaptchaVerified() {
        bindPhoneRequest.mobile = phoneInput.getText().toString().trim();
        // Only the change flow has a vid and vcode to send; on a plain bind these request fields
        // are left as they were.
        if (validateResp != null) {
            bindPhoneRequest.vid = validateResp.vid;
            bindPhoneRequest.vcode = validateResp.vcode;
        }
        bindPhoneRequest.phone = phone;
        bindPhoneRequest.voiceMode = voiceMode;
        bindPhoneRequest.smsCode = smsCode;
        bindPhoneRequest.execute(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((BindPhoneResp) data);
            }

            public void handleResult(BindPhoneResp result) {
                // Success is reported to codeView even when the body is null; only storing the vid
                // needs a response.
                codeView.onSendSuccess(voiceMode);
                if (result != null) {
                    captchaCode = result.vid;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                codeView.onSendStart();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Any server failure stops the countdown. The limit state is shown only when
                // captchaType isn't 1 and the code is 12004.
                codeView.stopCountdown();
                if (captchaType != 1 && resultModel.code == 12004 && codeView != null) {
                    codeView.onSendLimited();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    @Override
    public void submitRegister(final String phone, String code, String recommendedAccount) {
        bindRequest.phone = phone;
        bindRequest.code = code;
        bindRequest.recommendAccount = recommendedAccount;
        bindRequest.execute(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((BindResp) data);
            }

            public void handleResult(BindResp result) {
                // The event carries the submitted phone plus the award and integral from the
                // response; then the screen closes.
                EventBus.getDefault().post(new BindPhoneEvents().new BindSuccessEvent(phone, result.award, result.integral));
                BindPhoneActivity.this.finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Loading is shown on start and dismissed in onFinish, after either success or
                // failure.
                LoadingUtils.show(BindPhoneActivity.this.context, R.string.please_wait);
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
        // Leaving the foreground stops the code countdown and hides the keyboard.
        codeView.stopCountdown();
        KeyboardUtils.hideSoftInput(context, titleBar);
    }

}
