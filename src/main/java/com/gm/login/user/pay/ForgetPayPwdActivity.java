/*
 * Runs the forgotten payment password flow in two modes chosen by the isBind extra. Without a
 * bound phone it shows a notice with links to online service. With one it sends an SMS or voice
 * code and checks the code the user types. onCaptchaVerified sends the code request and keeps the
 * returned vid in captchaCode. checkVerifyCode later sends that captchaCode with the typed code,
 * and a correct answer opens SettingPayPwdActivity and closes this screen. voiceMode, smsCode,
 * captchaCode, captchaType and phone are used here but are not declared in this class.
 */
package com.gm.login.user.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.bind.SendVCodeRequest;
import com.gm.login.entity.pay.CheckVCodeRequest;
import com.gm.login.entity.pay.CheckVCodeResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.BindEvent;
import com.gm.login.event.voice.VoiceStartEvent;
import com.gm.login.event.voice.VoiceStopEvent;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.utils.ServiceHelper;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.views.CodeView;
import com.gm.login.views.IconSpan;
import com.gm.login.views.LinkTouchMovementMethod;
import com.gm.login.views.VoiceCodeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class ForgetPayPwdActivity extends BaseAccountActivity {

    LinearLayout notBindLayout;
    LinearLayout checkUserLayout;

    AbTitleBar titleBar;
    TextView firstStepText;

    TextView phoneHintView;
    Button okButton;
    CodeView codeView;
    TextView errorMessageView;
    VoiceCodeView voiceCodeView;

    /**
     * Filled from the "phone" extra, then shown in the hint text and handed to codeView.
     */
    String phone4 = "";
    boolean isBind = false; //手机号是否绑定成功，若是则能收到短信

    /**
     * Both requests are reused for every send, and their fields are overwritten just before each
     * one.
     */
    SendVCodeRequest sendCodeRequest = new SendVCodeRequest();
    CheckVCodeRequest verifyRequest = new CheckVCodeRequest();

    /**
     * Starting with a phone always marks it as bound. The no-argument start below passes an empty
     * phone and false.
     */
    public static void start(Context context, String phone4) {
        startInternal(context, phone4, true);
    }

    public static void start(Context context) {
        startInternal(context, "", false);
    }

    private static void startInternal(Context context, String phone, boolean isBind) {
        ForgetPayPwdActivity_.builder(context).phone(phone).isBind(isBind).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with the default EventBus after super.onCreate and
        // unregistered in onDestroy, so the onEvent methods only receive events between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void openService() {
        ServiceHelper.openService(this);
    }

    void updateView() {
        // The subclass calls this after binding the views, and by then isBind has already been
        // read from the extras. The hint text below is built in both modes.
        if (isBind) {
            showVerifyStep();
        } else {
            showNotBindStep();
        }
        setupHintText();
    }

    public void setupHintText() {
        String patentHintText = getResources().getString(R.string.forget_pay_pew_hint_step_first_part1);
        String contactService = getResources().getString(R.string.forget_pay_pew_hint_step_first_part2);
        String childHintText = getResources().getString(R.string.forget_pay_pew_hint_step_first_part3);
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(patentHintText);
        // Worked example: if part1 is 10 characters long, start is 10 and end is 14, because
        // "[xx]" has length 4. The icon then covers the first four characters of part2, and the
        // link covers from 14 to the end of part2. part2 needs at least four characters for these
        // span ranges to fit.
        final int start = sp.length();
        final int icon_length = "[xx]".length();
        final int end = start + icon_length;
        sp.append(contactService);
        final int iconEnd = sp.length();

        sp.append(childHintText);
        IconSpan imageSpan = new ServiceIconSpan(this, R.drawable.ic_online_service);
        sp.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ServiceLinkSpan(), end, iconEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background a tapped span would otherwise get.
        // ClickableSpans only receive taps when the TextView has a movement method, here
        // LinkTouchMovementMethod.
        firstStepText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        firstStepText.setMovementMethod(new LinkTouchMovementMethod());
        firstStepText.setText(sp);
    }

    public void showNotBindStep() {
        notBindLayout.setVisibility(View.VISIBLE);
        checkUserLayout.setVisibility(View.GONE);
        //setTitle
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.forget_pay_pwd));
    }

    public void showVerifyStep() {
        notBindLayout.setVisibility(View.GONE);
        checkUserLayout.setVisibility(View.VISIBLE);
        //setTitle
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.user_verify));
        // The send_code_to_phone string is formatted with phone4 as its argument.
        phoneHintView.setText(String.format(ResourceUtils.getString(R.string.send_code_to_phone), phone4));
        okButton.setText(R.string.submit);

        codeView.setPhone(phone4);
        // bindCaptchaViews is inherited and receives both the text code view and the voice code
        // view.
        bindCaptchaViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void onVoiceClick() {
                // Voice mode 1 is set before sending so onCaptchaVerified copies it into the
                // request. The voice countdown starts at once rather than waiting for the server
                // to succeed.
                voiceMode = 1;
                onCaptchaVerified();
                voiceCodeView.startCountdown();
            }
        });
    }

    @Override
    public void onCaptchaVerified() {
        // Copies phone, voiceMode and smsCode into the shared request at call time, so each send
        // uses the latest values.
        sendCodeRequest.phone = phone;
        sendCodeRequest.voiceMode = voiceMode;
        sendCodeRequest.smsCode = smsCode;
        sendCodeRequest.send(context, new HttpCallback<RegisterPhoneResp>() {

            @Override
            public void onGMSuccess(RegisterPhoneResp model) {
                onCodeSent(model);
            }

            @Override
            public void onStart() {
                super.onStart();
                // codeView shows loading when the request starts and switches to its countdown on
                // success.
                codeView.showLoading();
            }

            public void onCodeSent(RegisterPhoneResp model) {
                codeView.startCountdown(voiceMode);
                // A null response still starts the countdown but keeps the previous captchaCode,
                // which checkVerifyCode will then send.
                if (model != null) {
                    captchaCode = model.vid;
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // codeView is reset on every server failure. The captcha is shown only for code
                // 12004, and only while captchaType is not 1.
                codeView.reset();
                if (captchaType != 1 && resultModel.code == 12004) {
                    if (codeView != null) {
                        codeView.showCaptcha();
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

        });
    }

    /**
     * greenrobot EventBus delivers events to public onEvent methods by parameter type. A BindEvent
     * refreshes the voice mode through the inherited updateVoiceMode.
     */
    public void onEvent(BindEvent bindEvent) {
        updateVoiceMode();
    }

    public void onEvent(VoiceStartEvent event) {
        // Voice countdown events are ignored while the voice button is not visible.
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.startCountdown();
        }
    }

    public void onEvent(VoiceStopEvent event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.stopCountdown();
        }
    }

    void onSubmitClick() {
        // The keyboard is hidden before validation, so it closes even when the code is empty.
        KeyboardUtils.hide(context, titleBar);
        submitCode();
    }

    private void submitCode() {
        String code = codeView.getCode();
        // An empty code stops here with a toast, and no request is sent.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(R.string.register_error_code_empty);
            return;
        }
        checkVerifyCode(code);
    }

    private void checkVerifyCode(String code) {
        // captchaCode is the vid kept from the last send that returned a response.
        verifyRequest.captchaCode = captchaCode;
        verifyRequest.code = code;
        verifyRequest.send(context, new HttpCallback<CheckVCodeResp>() {

            @Override
            public void onGMSuccess(CheckVCodeResp model) {
                onVerified(model);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened in onStart is closed in onFinish rather than in each
                // result method.
                LoadingUtils.show(context, R.string.please_wait);
            }

            public void onVerified(CheckVCodeResp model) {
                // A wrong code shows a fixed toast and keeps the screen open so the user can
                // retry.
                if (model.isRight()) {
                    SettingPayPwdActivity.start(context);
                    finish();
                } else {
                    ToastUtils.show("验证码错误");
                }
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
        // codeView is reset on every pause, not only after a failed send.
        codeView.reset();
        KeyboardUtils.hide(context, titleBar);
    }


    /**
     * Declared as inner, non-static classes so their clicks can call the activity's openService.
     */
    public class ServiceIconSpan extends IconSpan {

        public ServiceIconSpan(Context context, int imageRes) {
            super(context, imageRes);
        }

        @Override
        public void onClick(View widget) {
            openService();
        }
    }

    public class ServiceLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span applies neither the link colour nor an underline,
            // and the text keeps its normal look.
            ds.setUnderlineText(false);
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            openService();
        }
    }

}
