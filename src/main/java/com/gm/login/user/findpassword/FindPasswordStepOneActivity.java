/*
 * First step of finding or changing a password. The user types a phone number, or sees one passed
 * in, asks for an SMS or voice code, and submits the code for checking. onCaptchaVerified builds
 * the code request, and its callbacks drive the CodeView countdown and store the returned vid.
 * doRegister sends the check request; a non-null answer opens step two and closes this screen.
 * EventBus events keep the code views in step with the phone field.
 */
package com.gm.login.user.findpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.findpassword.CodeRequest;
import com.gm.login.entity.findpassword.ValidateRequest;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.CodeViewUpdateEvent;
import com.gm.login.event.countdown.StartCountDownEvent;
import com.gm.login.event.countdown.StopCountDownEvent;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.utils.PhoneUtils;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

public class FindPasswordStepOneActivity extends BaseAccountActivity {

    AbTitleBar titleBar;

    EditText phoneEdit;

    CodeView codeView;

    TextView errorMessage;

    Button okButton;

    VoiceCodeView voiceCodeView;

    /**
     * Phone number given by the caller. When it is non-empty, the phone field is locked to it and
     * both requests send forget as false.
     */
    String phone3;

    /**
     * One request object is reused for every send. Each call overwrites the fields it uses before
     * sending.
     */
    CodeRequest codeRequest = new CodeRequest();
    ValidateRequest validateRequest = new ValidateRequest();


    public static void start(Context context) {
        FindPasswordStepOneActivity_.builder(context).start();
    }

    public static void start(Context context, String phone3) {
        FindPasswordStepOneActivity_.builder(context).withPhone(phone3).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEvent handlers below only get
        // events between these two calls.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Pushes the trimmed phone text into the CodeView, then calls updateVoiceMode from the base
     * class. Nothing happens while codeView is still unbound.
     */
    public void onEvent(CodeViewUpdateEvent event) {
        if (codeView != null) {
            codeView.setPhone(phoneEdit.getText().toString().trim());
            updateVoiceMode();
        }
    }

    public void onEvent(StartCountDownEvent event) {
        // Countdown events only reach the voice button while it is visible; a hidden one ignores
        // them.
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.startCountDown();
        }
    }

    public void onEvent(StopCountDownEvent event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.stopCountDown();
        }
    }

    /**
     * Called from onViewChanged once the views are bound, so the view fields are set here if the
     * layout holds them.
     */
    void initViews() {
        //update phone edittext
        setupPhoneField();
        //bind codeview and voicecodeview
        bindCaptchaViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void onVoiceClick() {
                // voiceMode is set to 1 before the phone check, so it stays 1 even when a bad
                // number stops the request. onCaptchaVerified copies it into the code request, and
                // onCodeSent passes it to the countdown.
                FindPasswordStepOneActivity.this.voiceMode = 1;
                if (PhoneUtils.isPhoneValid(phoneEdit.getText().toString().trim())) {
                    onCaptchaVerified();
                    voiceCodeView.startCountDown();
                }
            }
        });
    }

    private void setupPhoneField() {
        // With no preset phone, the field stays editable and the find-password title is shown.
        // Otherwise the field is filled and disabled, and the change-password title is used.
        if (StringUtils.isEmpty(phone3)) {
            TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.find_password));
        }else {
            phoneEdit.setEnabled(false);
            phoneEdit.setText(phone3);
            TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.change_pwd_one_title));
        }
    }

    void submitCode() {
        // Hides the keyboard, then hands the trimmed phone and the typed code to submitRegister
        // from the base class.
        KeyboardUtils.hideSoftInput(mContext, titleBar);
        submitRegister(phoneEdit.getText().toString().trim(), codeView.getCode());
    }


    @Override
    protected void onPause() {
        super.onPause();
        codeView.stopCountDown();
        KeyboardUtils.hideSoftInput(mContext, titleBar);
    }

    @Override
    public void onCaptchaVerified() {
        // forget is true only when phone3 is empty. mobile is the typed number, while phone,
        // voiceMode and smsCode come from the base class's fields.
        codeRequest.setForget(StringUtils.isEmpty(phone3));
        codeRequest.mobile = phoneEdit.getText().toString().trim();
        codeRequest.phone = phone;
        codeRequest.voiceMode = voiceMode;
        codeRequest.smsCode = smsCode;

        requestCode(codeRequest);
    }

    private void requestCode(final BaseRequest request) {
        RequestManager.getInstance().send(mContext, request, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                codeView.showSending();
            }

            @Override
            public void onGMSuccess(Object data) {
                // The answer is cast to RegisterPhoneResp, so any other type fails here with a
                // ClassCastException.
                this.onCodeSent((RegisterPhoneResp) data);
            }

            private void onCodeSent(RegisterPhoneResp data) {
                // The countdown starts even when data is null. In that case captchaCode keeps its
                // earlier value.
                codeView.startCountDown(voiceMode);
                if (data != null) {
                    captchaCode = data.vid;
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                codeView.stopCountDown();
                // The captcha is shown again only when captchaType is not 1 and the server code is
                // 12004. Any other failure just stops the countdown after the base handling.
                if (captchaType != 1) {
                    if (resultModel.code == 12004 && codeView != null) {
                        codeView.showCaptcha();
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel netError) {
                super.onNetFail(netError);

            }
        });
    }

    @Override
    public void doRegister(final String mPhone, String mVcode, String mCountryShortCode) {
        validateRequest.setForget(StringUtils.isEmpty(phone3));
        validateRequest.phone = mPhone;
        validateRequest.vcode = mVcode;
        validateRequest.countryShortCode = mCountryShortCode;

        validateRequest.send(mContext, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(mContext, R.string.please_wait);
            }

            @Override
            public void onGMSuccess(Object data) {
                this.onValidated((ValidateResp) data);
            }

            private void onValidated(ValidateResp data) {
                // On a null answer nothing happens and this screen stays open. ValidateResp is
                // passed where step two takes a CheckCodeResp, so it must be a subtype.
                if (data != null) {
                    FindPasswordStepTwoActivity.start(mContext, data, mPhone, StringUtils.isEmpty(phone3));
                    FindPasswordStepOneActivity.this.finish();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Every server failure shows the same wrong-code toast and skips the base failure
                // handling.
                ToastUtils.show(R.string.register_error_code);
            }

            @Override
            public void onNetFail(ResultModel netError) {
                super.onNetFail(netError);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog opened in onStart.
                LoadingUtils.dismiss();
            }
        });

    }


}
