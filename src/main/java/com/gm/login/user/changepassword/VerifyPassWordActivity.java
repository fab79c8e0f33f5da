/*
 * Screen that checks the current password before a change: submit sends the trimmed entry through
 * VerifyPwdRequest and, on success, opens ChangePasswordActivity with the code from the
 * VerifyPwdResp, which that screen sends along with the new password. The view fields are bound by
 * the subclass.
 */
package com.gm.login.user.changepassword;

import android.widget.Button;
import android.widget.EditText;

import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.StringHelper;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R2;
import com.gm.login.utils.TitleBarHelper;
import com.gm.login.entity.changepassword.VerifyPwdRequest;
import com.gm.login.entity.changepassword.VerifyPwdResp;

/**
 * 修改密码
 */
public class VerifyPassWordActivity extends GMBaseActivity {

    public AbTitleBar titleBar;
    public EditText passwordEdit;
    public Button verifyButton;
    /**
     * 验证密码model
     */
    public VerifyPwdRequest model = new VerifyPwdRequest();

    void initTitleBar() {
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R2.StringRes.verify_pwd_title));
    }

    public void submit() {

        String p = passwordEdit.getText().toString().trim();

        // Only emptiness is checked here; the 6 to 16 length rule applies only to the new password
        // on the next screen.
        if (StringHelper.isEmpty(p)) {
            ToastUtils.show(R2.StringRes.verify_pwd_hint);
            return;
        }

        // The same model object is reused, so a retry overwrites the earlier password.
        model.password = p;

        model.execute(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object data) {
                handleSuccess((VerifyPwdResp) data);
            }

            public void handleSuccess(VerifyPwdResp data) {
                // The returned code is the only link between the two screens: it becomes the
                // "code" extra and later ChangePwdRequest.code.
                ChangePasswordActivity.start(VerifyPassWordActivity.this.context, data.code);
            }

            @Override
            public void onGMFail(ResultModel data) {
                // Result 30001 gets its own toast; any other code falls through to the default
                // handling.
                switch (data.code) {
                    case 30001:
                        // 密码错误
                        ToastUtils.show(R2.StringRes.old_pwd_error);
                        break;
                    default:
                        super.onGMFail(data);
                        break;
                }
            }

            @Override
            public void onNetFail(ResultModel data) {
                super.onNetFail(data);
            }
        });
    }
}
