/*
 * Signs a user in with a phone number and an SMS verification code. PhoneCodeView supplies the
 * phone and the typed code, and through its OnCodeListener it also reports the verification id,
 * which is kept in mVid. The login button checks the phone, then mVid, then the code, and sends a
 * PhoneLoginReq with the picked country code, or "86" when countryCodeListResp is still null. On
 * success it saves the response, posts LoginSuccess, runs any pending LoginUtil listener once and
 * closes. onActivityResult stores a picked country code and also passes it to the phone view.
 */
package com.gm.login.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.entity.login.PhoneLoginReq;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.login.base.BaseLoginActivity;
import com.gm.login.ui.register.RegisterActivity;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.PhoneCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * Title: 手机短信登录
 */

public class PhoneMsgLoginActivity extends BaseLoginActivity {

    AbTitleBar title_bar;
    PhoneCodeView phone_code_view;
    TextView tv_login;
    CountryCodeListResp countryCodeListResp;
    /**
     * The verification id, set only when the phone view calls onCode. It is null until then, and
     * the login click refuses to proceed without it.
     */
    private String mVid;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, PhoneMsgLoginActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_phone_msg_login;
    }

    @Override
    protected void setupViews() {
        // This screen calls the base setupViews before looking up its own views, which
        // LoginActivity and AbroadLoginActivity do not do.
        super.setupViews();
        title_bar = v(R.id.title_bar);
        phone_code_view = v(R.id.phone_code_view);
        tv_login = v(R.id.tv_login);
        iv_qq_login = v(R.id.iv_qq_login);
        iv_wx_login = v(R.id.iv_wx_login);
        // These three fields are declared in BaseLoginActivity and must be set before initView
        // calls initLoginView.
        iv_sina_login = v(R.id.iv_sina_login);
        initView();
        setListener();
        setSwipeBackEnable(false);
    }

    private void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, R.string.phone_msg_login);
        LoginStyleUtil.setTitleRightBtn(title_bar, R.string.register).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RegisterActivity.launch(mContext);
            }
        });
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void initView() {
        // The base login views are set up before the title, which is the reverse of the order used
        // in LoginActivity.
        initLoginView();
        initTitle();
        phone_code_view.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCode(String vid) {
                // A later onCode overwrites mVid, so the id from the most recent request is the
                // one sent with the login.
                mVid = vid;
            }

            @Override
            public void onFail(ResultModel resultModel) {
                // A null result is ignored silently, and otherwise its message is shown as a
                // toast.
                if (resultModel != null) {
                    GMToastUtil.showToast(resultModel.message);
                }
            }
        });

    }

    private void setListener() {
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String code = phone_code_view.getCode();
                String phone = phone_code_view.getPhone();
                if (GMStrUtil.isEmpty(phone)) {
                    GMToastUtil.showToast(R.string.register_hint_num);
                    return;
                }

                // The id is checked before the typed code. If no code was ever requested, the user
                // is asked for that step even when a code was typed.
                if (GMStrUtil.isEmpty(mVid)) {
                    GMToastUtil.showToast(R.string.input_verify_valid_code);
                    return;
                }

                if (GMStrUtil.isEmpty(code)) {
                    GMToastUtil.showToast(R.string.register_hint_verify_code);
                    return;
                }

                // With no country pick the literal "86" is sent. After a pick, the stored code is
                // sent instead.
                if (countryCodeListResp == null) {
                    login(phone, "86", code, mVid);
                } else {
                    login(phone, countryCodeListResp.code, code, mVid);
                }
            }
        });
    }

    private void login(String phone, String countryCode, String code, String vid) {
        PhoneLoginReq loginReq = new PhoneLoginReq();
        loginReq.phone = phone;
        loginReq.code = code;
        loginReq.vid = vid;
        loginReq.country_code = countryCode;
        // onStart shows the progress dialog, and each handled outcome cancels it before
        // continuing.
        loginReq.httpData(mContext, new GMApiHandler<LoginResp>() {
            @Override
            public void onGMSuccess(LoginResp resp) {
                LoginUtil.saveUserBaseInfo(resp);
                EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                if (LoginUtil.onLoginListener != null) {
                    LoginUtil.onLoginListener.onSuccess();
                    // The static listener is cleared after one call, so it fires once per
                    // registration.
                    LoginUtil.onLoginListener = null;
                }
                GMProgressDialogUtil.cancelProgressDialog();
                finish();
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onNetFail(model);
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                // After closing the dialog, showing the failure is left to the base handler.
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
        // Only a non-null result replaces the stored code and is pushed into the phone view.
        CountryCodeListResp resp = LoginUtil.getCode(requestCode, resultCode, data);
        if (resp != null) {
            countryCodeListResp = resp;
        }
        // The view gets the new code only when a result was returned and the view field is set.
        if (resp != null && phone_code_view != null) {
            phone_code_view.setCountryCode(resp);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // title_bar only identifies the window whose soft keyboard is hidden on pause.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
