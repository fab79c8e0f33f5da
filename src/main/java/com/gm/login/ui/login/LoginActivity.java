/*
 * Main account login screen that signs in with a username or phone and a password, and links to
 * SMS login, country-code login, password recovery and registration. It extends BaseLoginActivity,
 * which supplies initLoginView and the iv_qq_login, iv_wx_login and iv_sina_login fields filled in
 * setupViews. userLogin checks the inputs and sends a LoginReq. On success it saves uid and token,
 * posts LoginSuccess, runs any pending LoginUtil listener once and closes. When the screen is
 * destroyed and LoginUtil.checkLoginNoJump() is false, a UserLoginCancelEvent is posted. onEvent
 * also closes the screen when a LoginSuccess event is delivered to it.
 */
package com.gm.login.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.login.LoginReq;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.UserLoginCancelEvent;
import com.gm.login.ui.login.base.BaseLoginActivity;
import com.gm.login.ui.pwd.find.VerifyPhoneActivity;
import com.gm.login.ui.register.RegisterActivity;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * Title: 登录页面
 */
public class LoginActivity extends BaseLoginActivity {
    AbTitleBar title_bar;
    EditText et_account_name;
    EditText et_account_pwd;
    TextView tv_find_password;
    Button btn_login;
    TextView tv_phone_msg_login;

    TextView tv_abroad_phone_login;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, LoginActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupViews() {
        title_bar = v(R.id.title_bar);
        et_account_name = v(R.id.et_account_name);
        et_account_pwd = v(R.id.et_account_pwd);
        tv_find_password = v(R.id.tv_find_password);
        btn_login = v(R.id.btn_login);
        // These three fields are declared in BaseLoginActivity. They are assigned here before
        // initView calls the inherited initLoginView.
        iv_qq_login = v(R.id.iv_qq_login);
        iv_wx_login = v(R.id.iv_wx_login);
        iv_sina_login = v(R.id.iv_sina_login);
        tv_phone_msg_login = v(R.id.tv_phone_msg_login);
        tv_abroad_phone_login = v(R.id.tv_abroad_phone_login);
        initView();
        setListener();
        // Turns off swipe-back, so the screen closes only through the Cancel button, after a
        // login, or through onEvent.
        setSwipeBackEnable(false);
    }

    private void initView() {
        initTitle();
        // The title is built before the base login views are set up, which is the reverse of the
        // order used in PhoneMsgLoginActivity.
        initLoginView();
    }

    private void setListener() {
        tv_phone_msg_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PhoneMsgLoginActivity.launch(mContext);
            }
        });
        tv_abroad_phone_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AbroadLoginActivity.launch(mContext);
            }
        });

        tv_find_password.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                VerifyPhoneActivity.launch(mContext);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                userLogin();
            }
        });


    }

    private void userLogin() {
        // The inputs are trimmed, so surrounding spaces are neither validated nor sent.
        String phone = et_account_name.getText().toString().trim();
        String pwd = et_account_pwd.getText().toString().trim();

        // The username is checked before the password, so only the first missing field is
        // reported.
        if (GMStrUtil.isEmpty(phone)) {
            GMToastUtil.showToast(R.string.login_username_empty_prompt);
            return;
        }

        if (GMStrUtil.isEmpty(pwd)) {
            GMToastUtil.showToast(R.string.error_login_pwd_null);
            return;
        }

        LoginReq loginReq = new LoginReq();
        loginReq.phone_username = phone;
        loginReq.password = pwd;
        // onStart shows a "please wait" dialog, and each outcome handled below cancels it before
        // acting.
        loginReq.httpData(mContext, new GMApiHandler<LoginResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);
            }

            @Override
            public void onGMSuccess(LoginResp resp) {
                // Only uid and token are saved here, while the other login screens pass the whole
                // LoginResp.
                LoginUtil.saveUserBaseInfo(resp.uid, resp.token);
                EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                if (LoginUtil.onLoginListener != null) {
                    LoginUtil.onLoginListener.onSuccess();
                    // The shared listener is cleared after one call, so it cannot fire again on a
                    // later login.
                    LoginUtil.onLoginListener = null;
                }
                GMProgressDialogUtil.cancelProgressDialog();
                finish();
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                // Every server-side failure shows the same fixed message instead of model.message,
                // and the base handler is not called.
                GMToastUtil.showToast(R.string.error_login_20201);
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                // Network failures show the message carried in the result model.
                GMToastUtil.showToast(model.message);
            }
        });
    }

    private void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, R.string.login, false);
        LoginStyleUtil.setTitleRightBtn(title_bar, R.string.register).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RegisterActivity.launch(mContext);
            }
        });
        // The left title button is a text "Cancel" button, not the back arrow the other screens
        // use, and it only finishes this activity.
        Button btnLeft = title_bar.setLeftButton(getString(R.string.cancel));
        btnLeft.setTextColor(ResUtil.getColor(R.color.login_txt_color_deep));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including the finish after a successful login. The cancel
        // event is posted only when checkLoginNoJump() returns false.
        if (!LoginUtil.checkLoginNoJump()) {
            EventBus.getDefault().post(new UserLoginCancelEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }

    /**
     * This is an EventBus-style handler. When a LoginSuccess event is delivered, a login completed
     * on another screen also closes this one.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        finish();
    }
}
