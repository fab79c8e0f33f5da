/*
 * Signs a user in with a country code, a phone number and a password. setupViews looks up the
 * views, builds the title bar and wires the click handlers, and the login button runs login(),
 * which checks the two text fields and passes them to login(phone, country_code, pwd) with the
 * current country code. That code lives in countryCodeListResp, which stays null until
 * onActivityResult receives a pick, so until then the literal "86" is sent. On success the
 * response is saved, a LoginSuccess event is posted on the default EventBus, any pending LoginUtil
 * listener runs once, and the screen closes.
 */
package com.gm.login.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.gm.login.entity.login.AbroadLoginReq;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.auth.CountryCodeListActivity;
import com.gm.login.ui.pwd.find.VerifyPhoneActivity;
import com.gm.login.ui.register.RegisterActivity;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * Title: 手机号登录
 */

public class AbroadLoginActivity extends GMBaseActivity {

    AbTitleBar title_bar;
    TextView tv_select_zone;
    EditText edit_phone;
    EditText edit_pwd;
    TextView tv_find_pwd;
    TextView tv_switch_account_login;
    TextView tv_login;
    /**
     * Last country code picked from the country list. It is null until onActivityResult stores
     * one, and login() reads it to choose the code to send.
     */
    CountryCodeListResp countryCodeListResp;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, AbroadLoginActivity.class);
    }

    @Override
    protected void setupViews() {
        title_bar = v(R.id.title_bar);
        tv_select_zone = v(R.id.tv_select_zone);
        edit_phone = v(R.id.edit_phone);
        edit_pwd = v(R.id.edit_pwd);
        tv_find_pwd = v(R.id.tv_find_pwd);
        tv_switch_account_login = v(R.id.tv_switch_account_login);
        tv_login = v(R.id.tv_login);

        // The views must be assigned above before initView and setListener run, because both
        // dereference title_bar and the text views.
        initView();
        setListener();
        // Turns off the swipe-back gesture for this screen, so only the title bar's back icon
        // closes it.
        setSwipeBackEnable(false);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_abroad_login;
    }

    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, R.string.abroad_phone_login);
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        LoginStyleUtil.setTitleRightBtn(title_bar, R.string.register).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RegisterActivity.launch(mContext);
            }
        });
    }

    public void initView() {
        initTitle();
    }

    public void setListener() {
        tv_find_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                VerifyPhoneActivity.launch(mContext);
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                login();
            }
        });

        tv_switch_account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LoginActivity.launch(mContext);
            }
        });

        tv_select_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast assumes mContext is an Activity. The chosen code is read back in
                // onActivityResult below through LoginUtil.getCode.
                CountryCodeListActivity.launch((Activity) mContext);
            }
        });
    }

    public void login() {
        // Both inputs are trimmed first, so a field holding only spaces reaches the empty check as
        // an empty string.
        String phone = edit_phone.getText().toString().trim();
        String pwd = edit_pwd.getText().toString().trim();
        // The phone is checked before the password, so when both are empty only the phone hint is
        // shown.
        if (GMStrUtil.isEmpty(phone)) {
            GMToastUtil.showToast(R.string.register_hint_num);
            return;
        }
        if (GMStrUtil.isEmpty(pwd)) {
            GMToastUtil.showToast(R.string.error_login_pwd_null);
            return;
        }

        // For example, with no pick yet the request carries "86". After a pick it carries
        // countryCodeListResp.code.
        if (countryCodeListResp == null) {
            login(phone, "86", pwd);
        } else {
            login(phone, countryCodeListResp.code, pwd);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // title_bar is only the view whose window the soft keyboard is hidden from when the screen
        // pauses.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }

    public void login(String phone, String country_code, String pwd) {
        AbroadLoginReq loginReq = new AbroadLoginReq();
        loginReq.country_code = country_code;
        loginReq.phone_username = phone;
        loginReq.password = pwd;
        // httpData drives the handler. onStart shows the progress dialog, and the success callback
        // and both failure callbacks cancel it before doing anything else.
        loginReq.httpData(mContext, new GMApiHandler<LoginResp>() {
            @Override
            public void onGMSuccess(LoginResp resp) {
                // The whole response is handed to LoginUtil, not just selected fields.
                LoginUtil.saveUserBaseInfo(resp);
                EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                if (LoginUtil.onLoginListener != null) {
                    LoginUtil.onLoginListener.onSuccess();
                    // The static listener is cleared after it is called, so a listener registered
                    // for one login fires at most once.
                    LoginUtil.onLoginListener = null;
                }
                GMProgressDialogUtil.cancelProgressDialog();
                finish();
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                // The dialog is closed first, and then showing the failure is left to the base
                // handler. onGMFail below does the same.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaced only when LoginUtil.getCode returns a code for this result.
        CountryCodeListResp resp = LoginUtil.getCode(requestCode, resultCode, data);
        if (resp != null) {
            countryCodeListResp = resp;
            // The label shows a plus sign before the stored code. For example, the code "44" is
            // displayed as "+44".
            tv_select_zone.setText("+" + countryCodeListResp.code);
        }
    }
}
