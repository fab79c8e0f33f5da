/*
 * Screen where the user sets a pay password. submitPassword trims the two entries and
 * validatePassword checks them locally; only a passing pair is sent as a PayPwdSetReq. On result
 * code 10000 it shows a success toast, posts PayPwdSetEvent on the EventBus and finishes. Failures
 * dismiss the loading dialog and either show a specific message for code 10009 or pass the result
 * to HttpCallback's own handling. Views and clicks are bound by the SettingPayPwdActivity_
 * subclass, which start() launches.
 */
package com.gm.login.user.pay;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.PayPwdSetReq;
import com.gm.login.event.PayEvent;
import com.gm.login.util.ServiceHelper;
import com.gm.login.utils.TitleBarHelper;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

/**
 * 设置支付密码
 */
public class SettingPayPwdActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    Button submitButton;
    TextView contactServiceView;

    /**
     * Called from the contact-service view's click; it passes this activity to
     * ServiceHelper.contact.
     */
    void setStatusBar() {
        ServiceHelper.contact(this);
    }

    public static void start(Context context) {
        SettingPayPwdActivity_.builder(context).start();
    }

    void setTitle() {
        TitleBarHelper.init(titleBar, ResUtils.getString(R.string.setting_pay_pwd));
    }

    void submitPassword() {
        // Both entries are trimmed, so leading and trailing spaces never count toward the 6–20
        // length limits.
        final String pwd = newPwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();
        if (validatePassword(pwd, confirmPwd)) {
            // The loading dialog opened here is dismissed on every callback path below, including
            // a success whose code is not 10000.
            LoadingUtils.show(this);
            PayPwdSetReq req = new PayPwdSetReq();
            req.password = pwd;
            req.send(this, new HttpCallback() {
                @Override
                public void onGMSuccess(Object result) {
                    handleSuccess((ResultModel) result);
                }

                public void handleSuccess(ResultModel result) {
                    if (result.code == 10000) {
                        ToastUtils.show("密码设置成功");
                        EventBus.getDefault().post(new PayEvent.PayPwdSetEvent());
                        LoadingUtils.dismiss();
                        SettingPayPwdActivity.this.finish();
                    } else {
                        LoadingUtils.dismiss();
                    }
                }

                @Override
                public void onGMFail(ResultModel result) {
                    // Code 10009 gets its own message; any other code goes to
                    // HttpCallback.onGMFail.
                    if (result.code == 10009) {
                        ToastUtils.show("支付密码请有别于登录密码");
                    } else {
                        super.onGMFail(result);
                    }
                    LoadingUtils.dismiss();
                }

                @Override
                public void onNetFail(ResultModel result) {
                    super.onNetFail(result);
                    LoadingUtils.dismiss();
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and only the first problem is toasted: mismatch, shorter than 6,
     * longer than 20, then letters and digits. For example, "abc12" matches its confirmation but
     * fails the length check, "abcdef" passes the length check but fails the pattern, and "abc123"
     * passes.
     */
    public boolean validatePassword(String pwd, String confirmPwd) {
        if (!pwd.equals(confirmPwd)) {
            ToastUtils.show(R.string.register_error_pwd_inconsistent);
            return false;
        } else if (pwd.length() < 6 || confirmPwd.length() < 6) {
            ToastUtils.show("密码应不短于6位");
            return false;
        } else if (pwd.length() > 20 || confirmPwd.length() > 20) {
            ToastUtils.show("密码应不长于20位");
            return false;
        } else if (!Pattern.compile("^(?=[0-9]*[a-zA-Z])(?=[a-zA-Z]*[0-9])[a-zA-Z0-9]+$").matcher(pwd).matches()) {
            ToastUtils.show("密码应包含字母、数字");
            return false;
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is left, using titleBar as the view reference.
        KeyboardUtils.hideKeyboard(activity, titleBar);
    }
}
