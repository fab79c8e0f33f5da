/*
 * Registration form. The user enters a phone number, requests an SMS or voice code through
 * CodeView or VoiceCodeView, and then submits phone, code and password. requestPhoneCode sends a
 * RegisterPhoneReq with the captcha token and answer from CodeView, and stores the returned vid in
 * verifyId. checkAndRegister will not submit until verifyId is set, so a code request must have
 * succeeded first. A successful RegisterReq saves the uid and token through UserHelper, posts
 * login and user-changed events, and finishes the host activity.
 */
package com.gm.login.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.R;
import com.gm.login.entity.user.UserLoginResp;
import com.gm.login.entity.user.register.RegisterPhoneReq;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.entity.user.register.RegisterReq;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.SendCodeEvent;
import com.gm.login.event.UserEvent;
import com.gm.login.event.VoiceCodeEvent;
import com.gm.login.user.LoginWebviewActivity;
import com.gm.login.util.CaptchaListener;
import com.gm.login.util.PhoneChecker;
import com.gm.lib.utils.UserHelper;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class RegisterFragment extends GMBaseFragment {
    /**
     * The view fields are set by RegisterFragment_ and set back to null in its onDestroyView,
     * which is why the event handlers check for null.
     */
    EditText phoneEdit;
    CodeView codeView;
    EditText pwdEdit;
    TextView errorMessageView;
    Button registerButton;
    LinearLayout pwdLayout;
    LinearLayout protocolLayout;
    CheckBox agreeCheckBox;
    TextView protocolView;
    VoiceCodeView voiceCodeView;

    /**
     * Last type reported by CodeView's type listener. A value of 3 makes the next SendCodeEvent
     * choose voice, and a value of 1 stops the captcha from being refreshed on failure.
     */
    private int codeType;
    /**
     * Filled from the code response's vid. While it is empty, no code has been obtained and
     * registration is blocked.
     */
    String verifyId = "";

    private String captchaToken = "";
    public String captchaCode = "";
    /**
     * Sent as RegisterPhoneReq.type and passed to codeView.onSent. A voice click sets it to 1, and
     * SendCodeEvent sets it to 1 or 0 from codeType.
     */
    private int voiceType;


    /**
     * 验证码请求
     */
    RegisterPhoneReq registerRequest = new RegisterPhoneReq();
    /**
     * 注册请求
     */
    RegisterReq loginRequest = new RegisterReq();

    /**
     * Returns the RegisterFragment_ subclass, which inflates the layout and binds the views; a
     * plain RegisterFragment would leave every view field null.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the fragment's whole lifetime, not the view's, so events can
        // arrive after onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts to a send-code request: it gives CodeView the current trimmed phone and picks
     * voiceType from codeType. For example, codeType 3 gives 1 and any other value gives 0.
     */
    public void onEvent(SendCodeEvent event) {
        if (codeView != null) {
            codeView.setPhone(phoneEdit.getText().toString().trim());
            if (codeType == 3) {
                voiceType = 1;
            } else {
                voiceType = 0;
            }
        }
    }

    public void onEvent(VoiceCodeEvent.Start event) {
        // Countdown changes apply only while the voice button is visible.
        if (voiceCodeView != null && voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.startCountDown();
        }
    }

    public void onEvent(VoiceCodeEvent.Stop event) {
        if (voiceCodeView != null && voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.stopCountDown();
        }
    }

    void initViews() {
        registerButton.setText(ResUtils.getString(R.string.register));
        pwdLayout.setVisibility(View.VISIBLE);
        // Each type change updates codeType and reconfigures the voice button with it.
        codeView.setOnTypeChangeListener(new CodeView.OnTypeChangeListener() {
            @Override
            public void onTypeChange(int type) {
                codeType = type;
                setupVoiceCode();
            }
        });
        // The token and answer are stored first, because requestPhoneCode copies them into the
        // request.
        codeView.setCaptchaListener(new CaptchaListener() {
            @Override
            public void onCaptcha(String token, String captcha) {
                captchaToken = token;
                captchaCode = captcha;
                requestPhoneCode();
            }
        });
    }

    /**
     * 语音验证码类型改变时调用，
     */
    public void setupVoiceCode() {
        if (voiceCodeView != null) {
            voiceCodeView.setCodeType(codeType);
            voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
                @Override
                public void onVoiceClick() {
                    // voiceType is set to 1 before the phone check, so it stays 1 even when the
                    // number is rejected and nothing is sent, until the next SendCodeEvent.
                    voiceType = 1;
                    if (PhoneChecker.check(phoneEdit.getText().toString().trim())) {
                        requestPhoneCode();
                        // The voice countdown starts right after the send, without waiting for the
                        // response.
                        voiceCodeView.startCountDown();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the code countdown when the screen leaves the foreground.
        codeView.stopCountDown();
        KeyboardUtils.hideKeyboard(activity, phoneEdit);
    }

    void onRegisterClick() {
        KeyboardUtils.hideKeyboard(activity, phoneEdit);
        checkAndRegister();
    }

    void openAgreement() {
        // Opens the bundled user_agreement.html asset in LoginWebviewActivity under the agreement
        // title.
        LoginWebviewActivity.start(activity, getString(R.string.setting_user_agreement), "file:///android_asset/user_agreement.html");
    }

    /**
     * 检查手机号码、验证码、密码是否为空
     */
    private void checkAndRegister() {
        // Checks run in order and only the first failing one is toasted. For example, a valid
        // phone and code with an empty password reports the empty password, even if the agreement
        // box is also unchecked.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeView.getCode();
        String pwd = pwdEdit.getText().toString().trim();
//         若手机号码为空
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.register_error_num_empty);
//         若手机号码格式错误
        } else if (!UserHelper.isPhone(phone)) {
            ToastUtils.show(R.string.register_error_num_error);
//         若验证码为空
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.show(R.string.register_error_code_empty);
//         若密码为空
        } else if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.register_error_pwd_empty);
//         若密码格式错误
        } else if (!UserHelper.isPassword(pwd)) {
            ToastUtils.show(R.string.register_error_pwd);
            // 用户未同意协议
        } else if (!agreeCheckBox.isChecked()) {
            ToastUtils.show(R.string.register_error_protocol);
//         若验证码校验ID无值
        } else if (StringUtils.isEmpty(verifyId)) {
            // Reached only after every entry is valid: without a vid from a successful code
            // request, registration is still not sent.
            ToastUtils.show(R.string.register_error_code);
//         若正确，调用注册接口
        } else {
            login(phone, code, pwd, verifyId);
        }
    }

    /**
     * 向服务器请求验证码
     */
    private void requestPhoneCode() {
        // The shared registerRequest is refilled on every call from the current phone text and the
        // latest captcha and voice values.
        registerRequest.phone = phoneEdit.getText().toString().trim();
        registerRequest.captchaToken = captchaToken;
        registerRequest.type = voiceType;
        registerRequest.captchaCode = captchaCode;
        registerRequest.send(RegisterFragment.this.activity, new HttpCallback() {

            @Override
            public void onGMSuccess(Object result) {
                handleResponse((RegisterPhoneResp)result);
            }

            public void onStart() {
                super.onStart();

                // onStart puts CodeView into its sending state before the response arrives.
                codeView.onSending();
            }

            public void handleResponse(RegisterPhoneResp response) {
                // onSent runs even when the response is null; in that case verifyId keeps its
                // previous value.
                codeView.onSent(voiceType);
                if (response != null) {
                    verifyId = response.vid;
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);

                // codeView can be null here if the view was destroyed while the request was in
                // flight.
                if (codeView != null) {
                    codeView.stopCountDown();
                }

                // Code 12004 refreshes the captcha unless codeType is 1.
                if (codeType != 1 && result.code == 12004) {
                    if (codeView != null) {
                        codeView.refreshCaptcha();
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    /**
     * 向服务器发起注册请求
     */
    private void login(String phone, String code, String pwd, String vid) {
        // loginRequest is a reused field, so every field is overwritten before each send.
        loginRequest.phone = phone;
        loginRequest.code = code;
        loginRequest.password = pwd;
        loginRequest.vid = vid;
        loginRequest.send(RegisterFragment.this.activity, new HttpCallback() {

            @Override
            public void onGMSuccess(Object result) {
                handleLogin((UserLoginResp) result);
            }

            public void onStart() {
                super.onStart();
                // The loading dialog is shown in onStart and dismissed in onFinish below.
                LoadingUtils.show(RegisterFragment.this.activity, R.string.please_wait);
            }

            public void handleLogin(UserLoginResp response) {
                if (response != null) {
                    // The session is saved before the events are posted, so subscribers reading
                    // UserHelper see the new user.
                    UserHelper.saveUser(response.uid, response.token);
                    EventBus.getDefault().post(new LoginEvent.Success());
                    EventBus.getDefault().post(new UserEvent.Changed());
                    // Finishing the host activity leads to RegisterActivity's onDestroy, which
                    // then checks UserHelper.isLogin.
                    RegisterFragment.this.activity.finish();
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Any failure reported by the server shows the generic register_fail message, and
                // super is not called.
                ToastUtils.show(R.string.register_fail);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            public void onFinish() {
                super.onFinish();

                LoadingUtils.dismiss();
            }
        });
    }
}
