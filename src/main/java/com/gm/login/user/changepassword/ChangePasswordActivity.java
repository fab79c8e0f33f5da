/*
 * Screen that sets a new password: submit checks the two entries locally, then sends the new
 * password together with verifyCode through the shared ChangePwdRequest and shows a toast for the
 * outcome. The view fields and verifyCode are filled in from outside, by the subclass that binds
 * the layout and reads the "code" extra.
 */
package com.gm.login.user.changepassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R2;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.entity.changepassword.ChangePwdRequest;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends GMBaseActivity {

    public AbTitleBar titleBar;
    public EditText newPwdEdit;
    public EditText confirmPwdEdit;
    public Button submitButton;
    /**
     * 修改密码model
     */
    public ChangePwdRequest model = new ChangePwdRequest();

    /**
     * Starts empty, so the request carries an empty code when no "code" extra was passed.
     */
    public String verifyCode = "";


    public static void start(Context context, String code) {
        // Puts code into the "code" extra, which the subclass copies into verifyCode before the
        // layout is shown.
        ChangePasswordActivity_.builder(context).withCode(code).start();
    }

    void initTitleBar() {
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R2.StringRes.change_pwd_title));
    }

    public void submit() {

        String p1 = newPwdEdit.getText().toString().trim();

        if (StringUtils.isEmpty(p1)) {
            ToastUtils.show(R2.StringRes.find_pwd_new);
            return;
        }

        // 判断密码的长度是否合法
        int len = p1.length();
        // Counted after trimming, and both bounds are inclusive: 5 characters is rejected, 6 and
        // 16 pass, 17 is rejected.
        if (len < 6 || len > 16) {
            ToastUtils.show(R2.StringRes.set_new_pwd_error);
            return;
        }

        String p2 = confirmPwdEdit.getText().toString().trim();

        // The confirmation gets no length check of its own; the equality test below ties it to the
        // first entry, which has already passed.
        if (StringUtils.isEmpty(p2)) {
            ToastUtils.show(R2.StringRes.find_pwd_new_repeat);
            return;
        }

        if (!p1.equals(p2)) {
            ToastUtils.show(R2.StringRes.register_error_pwd_inconsistent);
            return;
        }

        // The same model object is reused, so each submit overwrites both fields before sending.
        model.password = p1;
        model.code = verifyCode;

        model.execute(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleSuccess((ResultModel) data);
            }

            public void handleSuccess(ResultModel data) {
                ToastUtils.show(R2.StringRes.find_success);
            }

            @Override
            public void onGMFail(ResultModel data) {
                // Result code 11112 gets the same success toast as a real success; every other
                // failure code goes to the default handling.
                if (data.code != 11112) {
                    super.onGMFail(data);
                } else {
                    ToastUtils.show(R2.StringRes.find_success);
                }
            }

            @Override
            public void onNetFail(ResultModel data) {
                super.onNetFail(data);
            }
        });
    }
}
