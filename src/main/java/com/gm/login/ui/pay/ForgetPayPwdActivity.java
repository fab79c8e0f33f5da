/*
 * Verifies the user with an SMS or voice code sent to the bound phone, before a new pay password
 * is set. sendCode reads the captcha, hash and voice flag held in the base class and stores the
 * returned vid. checkCode submits that vid with the typed code and opens SettingPayPwdActivity on
 * success. Status and timer events arrive through EventBus, so the activity stays registered from
 * creation to destruction. While the voice button is visible, its countdown follows the code
 * view's.
 */
package com.gm.login.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.CheckVCodeReq;
import com.gm.login.entity.pay.CheckVCodeResp;
import com.gm.login.entity.pay.ReplacesmsReq;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.CodeTimerEvent;
import com.gm.login.event.SendCodeEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class ForgetPayPwdActivity extends BaseAccountActivity {
    public static final String KEY_PHONE = "phone";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";

    /**
     * Filled by getBundleData from the launch extras; empty when the caller passed none.
     */
    String phone = "";
    String countryCode = "";

    public static void launch(Context context, String phone, String countryCode) {
        Bundle data = new Bundle();
        data.putString(KEY_PHONE, phone);
        data.putString(COUNTRY_CODE, countryCode);
        ActivityUtil.startActivity(context, ForgetPayPwdActivity.class, data);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        phone = bundle.getString(KEY_PHONE, "");
        countryCode = bundle.getString(COUNTRY_CODE, "");
    }

    AbTitleBar title_bar;
    TextView tv_phone_hint;
    CodeView ll_code;
    TextView tv_error_message;
    Button btn_ok;
    VoiceCodeView bt_voice;

    /**
     * Both requests are created once and reused, so each send or check overwrites the fields of
     * the one before.
     */
    ReplacesmsReq replacesmsReq = new ReplacesmsReq();
    CheckVCodeReq checkVCodeReq = new CheckVCodeReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; the onEvent methods below receive
        // nothing outside that window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_forget_pay_pwd;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        tv_phone_hint = v(R.id.tv_phone_hint);
        btn_ok = v(R.id.btn_ok);
        ll_code = v(R.id.ll_code);
        tv_error_message = v(R.id.tv_error_message);
        bt_voice = v(R.id.bt_voice);
        init();
    }

    public void init() {
        LoginStyleUtil.setTitleBar(title_bar, ResUtil.getString(R.string.user_verify));
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The hint gets the country code and the number only when a valid phone was passed;
        // otherwise it shows the fixed prefix alone.
        StringBuilder sb = new StringBuilder();
        sb.append("发送验证码到绑定手机");
        if (GMStrUtil.isValid(phone)) {
            if (GMStrUtil.isValid(countryCode)) {
                sb.append(countryCode);
            }
            sb.append("+" + phone);
        }
        tv_phone_hint.setText(sb.toString());
        btn_ok.setText(R.string.submit);
        ll_code.setPhone(phone);
        // Calls the inherited two-argument init, which hooks the code view's status and captcha
        // callbacks.
        init(ll_code, bt_voice);
        bt_voice.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void click() {
                // A tap on the voice button forces voice delivery for this send and starts the
                // button's own countdown at once.
                mVoice = 1;
                sendCode();
                bt_voice.startTimer();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok();
            }
        });
    }

    @Override
    public void sendCode() {
        replacesmsReq.captcha = mCaptcha;
        replacesmsReq.voice = mVoice;
        replacesmsReq.hash = mHash;
        replacesmsReq.httpData(mContext, new GMApiHandler<RegisterPhoneResp>() {
            @Override
            public void onStart() {
                super.onStart();
                // The code view's countdown starts when the request starts, not when it succeeds,
                // and onGMFail stops it again.
                ll_code.startTimer();
            }

            @Override
            public void onGMSuccess(RegisterPhoneResp data) {
                ll_code.showTipsDialog(mVoice);
                if (data != null) {
                    // checkCode later submits this vid; until a send succeeds it is still empty.
                    mVid = data.vid;
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                ll_code.stopTimer();
                // When the status is not 1 and the server answers 12004, the graphic captcha
                // dialog opens. Committing it calls sendCode again with the captcha and hash
                // filled in.
                if (mStatus != 1) {
                    if (result.code == 12004) {
                        if (ll_code != null) {
                            ll_code.showCodeDialog();
                        }
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    public void onEvent(SendCodeEvent event) {
        // Recomputes mVoice from the latest mStatus, so the next send uses the delivery mode that
        // status selects.
        initVoiceStatus();
    }

    public void onEvent(CodeTimerEvent.Start event) {
        // Timer events drive the voice countdown only while that button is visible.
        if (bt_voice.getVisibility() == View.VISIBLE) {
            bt_voice.startTimer();
        }
    }

    public void onEvent(CodeTimerEvent.Stop event) {
        if (bt_voice.getVisibility() == View.VISIBLE) {
            bt_voice.stopTimer();
        }
    }


    void btn_ok() {
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
        checkValue();
    }

    /**
     * Only an empty code is rejected here. Unlike the inherited two-argument checkValue, no phone
     * or vid check is made before the request.
     */
    private void checkValue() {
        String vcode = ll_code.getCode();
        if (StringUtils.isEmpty(vcode)) {
            GMToastUtil.showToast(R.string.register_error_code_empty);
        } else {
            checkCode(vcode);
        }
    }

    private void checkCode(String vcode) {
        checkVCodeReq.vid = mVid;
        checkVCodeReq.vcode = vcode;
        checkVCodeReq.httpData(mContext, new GMApiHandler<CheckVCodeResp>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opened here is closed in onFinish rather than in each result
                // callback.
                GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);
            }

            @Override
            public void onGMSuccess(CheckVCodeResp data) {
                // A false isRight() means the code was wrong; the user gets a toast and stays to
                // retry.
                if (data.isRight()) {
                    SettingPayPwdActivity.launch(mContext);
                    finish();
                } else {
                    GMToastUtil.showToast("验证码错误");
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the code timer on pause keeps the countdown from running while the screen is
        // hidden.
        ll_code.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
