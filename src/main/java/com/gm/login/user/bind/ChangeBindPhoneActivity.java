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
import com.gm.login.entity.bind.ChangePhoneCodeRequest;
import com.gm.login.entity.bind.ValidateCodeRequest;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.VoiceCodeEvents;
import com.gm.login.event.VoiceModeEvent;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

/**
 * Verifies the currently bound number with an SMS or voice code. On success it opens
 * BindPhoneActivity with the returned ValidateResp to enter the new number.
 */
public class ChangeBindPhoneActivity extends BaseAccountActivity {
    AbTitleBar titleBar;

    TextView phoneText;

    CodeView codeView;

    TextView errorText;

    VoiceCodeView voiceCodeView;

    /**
     * Starts empty. initViews shows and sends whatever it holds when the views are set up.
     */
    String phone2 = "";

    /**
     * Both requests are reused across sends. Fields keep earlier values until reassigned.
     */
    ChangePhoneCodeRequest changeRequest = new ChangePhoneCodeRequest();
    ValidateCodeRequest verifyRequest = new ValidateCodeRequest();

    public static void start(Context context, String oldPhone) {
        ChangeBindPhoneActivity_.builder(context).withPhone(oldPhone).a();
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
        updateVoiceMode();
    }

    @SuppressWarnings("unused")
    public void onEvent(VoiceCodeEvents.StartEvent event) {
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
     * The number is shown in a TextView, not typed, so codeView gets it once here.
     */
    void initViews() {
        phoneText.setText(phone2);
        setTitleText();
        codeView.setPhone(phone2);
        bindCaptchaViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void onVoiceClick() {
                // There is no phone-format check here, unlike BindPhoneActivity. voiceMode stays 1
                // for later sends.
                voiceMode = 1;
                onCaptchaVerified();
                voiceCodeView.startCountdown();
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
    public void onCaptchaVerified() {
        changeRequest.phone = phone;
        changeRequest.voiceMode = voiceMode;
        changeRequest.smsCode = smsCode;
        changeRequest.execute(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((RegisterPhoneResp) data);
            }

            // captchaCode holds the vid that requestVerify later sends. A null response keeps the
            // previous one.
            public void handleResult(RegisterPhoneResp result) {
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
                codeView.stopCountdown();
                // Only error 12004 with captchaType other than 1 shows the limited state. Other
                // failures just stop the countdown.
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

    /**
     * An empty code shows a toast and sends nothing.
     */
    private void verifyCode() {
        String code = codeView.getCode();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(R.string.register_error_code_empty);
        } else {
            requestVerify(code);
        }

    }

    private void requestVerify(String code) {
        // Pairs the typed code with the vid from the latest send, so the verification matches that
        // send.
        verifyRequest.vid = captchaCode;
        verifyRequest.code = code;
        verifyRequest.execute(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleResult((ValidateResp) data);
            }

            public void handleResult(ValidateResp result) {
                onVerifySuccess(result);
            }

            @Override
            public void onStart() {
                super.onStart();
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

    /**
     * The countdown is stopped on every pause rather than left running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        codeView.stopCountdown();
        KeyboardUtils.hideSoftInput(context, titleBar);
    }

    /**
     * A null response keeps this screen open. Otherwise the verified ValidateResp moves to
     * BindPhoneActivity, and this screen closes so back does not return to it.
     */
    private void onVerifySuccess(ValidateResp validateResp) {
        if (validateResp != null) {
            BindPhoneActivity.startWithValidate(context, validateResp);
            finish();
        }
    }
}
