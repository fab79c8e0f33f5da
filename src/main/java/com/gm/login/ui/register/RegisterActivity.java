/*
 * Registers a new account from a phone number, verification code and password. setupViews binds
 * the views and wires the listeners. The phone code view hands over the vid of a sent code through
 * onCode, and onActivityResult stores any country the user picked. Tapping register runs the
 * checks in register(), then the five-argument register sends a PhoneRegisterReq; on success it
 * saves uid and token, posts login and register events, fires the pending login listener once and
 * closes. When the screen is destroyed and LoginUtil.checkLoginNoJump returns false, a cancel
 * event is posted.
 */
package com.gm.login.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.entity.register.PhoneRegisterReq;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.RegisterEvent;
import com.gm.login.event.UserLoginCancelEvent;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.LoginWebUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.PhoneCodeView;

import de.greenrobot.event.EventBus;

/**
 * <HTML>
 * <BODY>
 * <P>注册页面</P>
 */
public class RegisterActivity extends GMBaseActivity {
    AbTitleBar title_bar;

    PhoneCodeView phone_code_view;

    LinearLayout ll_agree;

    TextView tv_agreement, tv_policy, tv_switch_login, tv_register;

    CheckBox cb_agree;

    /**
     * Stays empty until PhoneCodeView reports a sent code through onCode; register() refuses to
     * submit while it is empty, so a code must first be requested on this screen.
     */
    String mVid = "";
    /**
     * Country picked through onActivityResult; null means none has been chosen, and register()
     * then falls back to code 86.
     */
    CountryCodeListResp countryCodeListResp;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void setupViews() {
        initView();
        setSwipeBackEnable(false);
    }

    private void initView() {
        title_bar = v(R.id.title_bar);
        ll_agree = v(R.id.ll_agree);
        tv_agreement = v(R.id.tv_agreement);
        tv_policy = v(R.id.tv_policy);
        tv_switch_login = v(R.id.tv_switch_login);
        tv_register = v(R.id.tv_register);
        cb_agree = v(R.id.cb_agree);
        phone_code_view = v(R.id.phone_code_view);

        // The back arrow only finishes this screen; onDestroy then decides whether to post the
        // cancel event.
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phone_code_view.isNeedShowPwd(true);

        LoginStyleUtil.setTitleBar(title_bar, R.string.register);

        setListener();
        setSwipeBackEnable(false);
    }

    private void setListener() {
        phone_code_view.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCode(String vid) {
                // Keeps only the latest vid, so a newer code request overwrites the earlier one.
                mVid = vid;
            }

            @Override
            public void onFail(ResultModel resultModel) {
                // A null result shows no toast, so that failure passes silently.
                if (resultModel != null) {
                    GMToastUtil.showToast(resultModel.message);
                }

            }
        });

        // A tap on the agreement row flips the checkbox state.
        ll_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cb_agree.isChecked();
                cb_agree.setChecked(!checked);
            }
        });

        tv_switch_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.launch(mContext);
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginWebUtil.userAgreement((Activity)mContext);
            }
        });

        tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginWebUtil.userPolicy((Activity)mContext);
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {
        // The checks run in a fixed order and stop at the first failure, so only one toast shows:
        // agreement, phone, code, password, vid, character pattern, then length.
        if (!cb_agree.isChecked()) {
            GMToastUtil.showToast("请勾选用户协议和隐私政策");
            return;
        }
        String phone = phone_code_view.getPhone();
        String code = phone_code_view.getCode();
        String pwd = phone_code_view.getPwd();
        if (GMStrUtil.isEmpty(phone)) {
            GMToastUtil.showToast(R.string.register_hint_num);
            return;
        }
        if (GMStrUtil.isEmpty(code)) {
            GMToastUtil.showToast(R.string.register_hint_verify_code);
            return;
        }
        if (GMStrUtil.isEmpty(pwd)) {
            GMToastUtil.showToast(R.string.login_input_pwd);
            return;
        }
        // A typed code alone does not pass; mVid is set only by onCode, so a code typed without
        // requesting one here is refused.
        if (GMStrUtil.isEmpty(mVid)) {
            GMToastUtil.showToast(R.string.input_verify_valid_code);
            return;
        }

        if (!LoginUtil.isNumericAndLetter(pwd)) {
            GMToastUtil.showToast(R.string.pwd_pattern_error_prompt);
            return;
        }
        // Both length limits are inclusive: 6 to 16 characters pass, so a 5- or 17-character
        // password is refused and a 16-character one goes through.
        if (pwd.length() > 16) {
            GMToastUtil.showToast("密码不能多于16个字符");
            return;
        }
        if (pwd.length() < 6) {
            GMToastUtil.showToast("密码不能少于6个字符");
            return;
        }
        // If no country has been picked, "86" is sent; once onActivityResult stores a selection,
        // its code field is used instead.
        if (countryCodeListResp == null) {
            register(phone, "86", pwd, code, mVid);
        }else {
            register(phone, countryCodeListResp.code, pwd, code, mVid);
        }
    }

    public static void launch(Context mContext) {
        ActivityUtil.startActivity(mContext, RegisterActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UserLoginCancelEvent is posted only when checkLoginNoJump returns false at destroy time;
        // on the success path, saveUserBaseInfo runs before finish, ahead of this check.
        if (!LoginUtil.checkLoginNoJump()) {
            //发送全局事件
            EventBus.getDefault().post(new UserLoginCancelEvent());
        }
    }

    private void register(String phone, String country_code, String password, String code, String vid) {
        PhoneRegisterReq registerReq = new PhoneRegisterReq();
        registerReq.password = password;
        registerReq.phone = phone;
        registerReq.code = code;
        registerReq.vid = vid;
        registerReq.country_code = country_code;
        // onStart shows the progress dialog, and each outcome below cancels it, including a
        // success with a null body.
        registerReq.httpData(mContext, new GMApiHandler<LoginResp>() {
            @Override
            public void onGMSuccess(LoginResp loginResp) {
                if (loginResp != null) {
                    LoginUtil.saveUserBaseInfo(loginResp.uid, loginResp.token);
                    //发送全局事件
                    EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                    EventBus.getDefault().post(new RegisterEvent.RegisterSuccess());
                    // The listener is cleared after it fires, so a later login cannot run the same
                    // callback again.
                    if (LoginUtil.onLoginListener != null) {
                        LoginUtil.onLoginListener.onSuccess();
                        LoginUtil.onLoginListener = null;
                    }
                    GMProgressDialogUtil.cancelProgressDialog();
                    RegisterActivity.this.finish();
                } else {
                    // A null body dismisses the dialog but leaves the form open for another
                    // attempt.
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // The dialog is cancelled before the base handler deals with the failure.
                GMProgressDialogUtil.cancelProgressDialog();
                super.onNetFail(model);
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onGMFail(model);
            }

            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the code view's timer and hides the keyboard whenever the screen leaves the
        // foreground.
        phone_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, phone_code_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updated only when getCode returns a country. A cancelled or unrelated result keeps the
        // earlier choice.
        CountryCodeListResp resp = LoginUtil.getCode(requestCode, resultCode, data);
        if (resp != null) {
            countryCodeListResp = resp;
            if (phone_code_view != null) {
                phone_code_view.setCountryCode(countryCodeListResp);
            }
        }
    }

}
