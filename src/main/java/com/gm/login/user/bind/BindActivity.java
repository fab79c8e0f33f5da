/*
 * Binds third-party credentials to an existing account. The user enters an account and password,
 * and the screen logs in with them, saves the session and posts LoginSuccess. It then sends the
 * credentials from thirdLoginData in a bind request and closes once that request succeeds. The
 * views and thirdLoginData are filled in by BindActivity_, which calls initView after the layout
 * is bound. The cancel button returns to BindAccountActivity.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.bind.BindPlatReq;
import com.gm.login.entity.login.LoginReq;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginHelper;
import com.gm.login.utils.TitleBarHelper;

import de.greenrobot.event.EventBus;

public class BindActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    EditText accountEdit;

    EditText passwordEdit;

    Button cancelButton;

    TextView errorText;

    Button okButton;

    UserThirdLoginModel thirdLoginData;


    public static void start(Context context, UserThirdLoginModel thirdLoginData) {
        BindActivity_.builder(context)
                .setThirdLoginData(thirdLoginData)
                .start();
    }

    /**
     * This runs after view binding, so titleBar and okButton are already assigned.
     */
    void initView() {
        setTitleText();
        okButton.setText(ResourceUtils.getString(R.string.bind_button));
    }

    private void setTitleText() {
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.bind_account));
    }

    void onOkClick() {
        KeyboardUtils.hideKeyboard(context, titleBar);
        submitInput();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is also hidden when the screen leaves the foreground, for example when
        // cancel opens BindAccountActivity.
        KeyboardUtils.hideKeyboard(context, titleBar);
    }

    void onCancelClick() {
        // Reopens the choice screen with the same credentials and closes this one, mirroring
        // onOldUserClick there.
        BindAccountActivity.start(context, thirdLoginData);
        finish();
    }

    private void submitInput() {
        // Both fields are trimmed, so input made only of spaces counts as empty. The account is
        // checked first, and only the first problem is shown.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            ToastUtils.show(R.string.error_login_username_null);
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(R.string.error_login_pwd_null);
        } else {
            login(account, password);
        }
    }

    /**
     * On a non-null LoginResp, the session is saved and LoginSuccess is posted before
     * bindThirdAccount starts. The bind request is therefore sent only after the session is
     * stored. A null response stops the flow silently.
     */
    private void login(final String account, final String password) {
        LoginReq request = new LoginReq();
        request.phone_username = account;
        request.password = password;

        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                onLoginResult((LoginResp) result);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(BindActivity.this.context, R.string.please_wait);
            }


            public void onLoginResult(LoginResp result) {
                if (result != null) {
                    LoginHelper.saveLogin(result.uid, result.token);
                    EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                    BindActivity.this.bindThirdAccount();

                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-side failure shows the returned message instead of the base handling. A
                // network failure keeps the base behaviour.
                ToastUtils.show(resultModel.message);
            }

            @Override
            public void onNetFail(ResultModel errorMsg) {
                super.onNetFail(errorMsg);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Copies the five credential fields into a BindPlatReq. Any server success finishes the screen
     * whatever the result holds. A server failure shows its message and keeps the screen open, so
     * the user can retry.
     */
    private void bindThirdAccount() {
        BindPlatReq request = new BindPlatReq();
        request.plat = thirdLoginData.plat;
        request.openid = thirdLoginData.openid;
        request.token = thirdLoginData.token;
        request.type = thirdLoginData.type;
        request.unionid = thirdLoginData.unionid;

        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                onBindResult((ResultModel) result);
            }

            @Override
            public void onStart() {
                super.onStart();
                // This dialog is separate from the login call's dialog and is dismissed in this
                // callback's onFinish.
                LoadingUtils.show(BindActivity.this.context, R.string.please_wait);
            }


            public void onBindResult(ResultModel result) {
                BindActivity.this.finish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                ToastUtils.show(resultModel.message);
            }

            @Override
            public void onNetFail(ResultModel errorMsg) {
                super.onNetFail(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }


}
