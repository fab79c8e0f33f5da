/*
 * Second step of the password flow: the user types a new password twice. After local checks, it
 * sends a reset request with the vid and vcode from step one, plus the phone and forget flag from
 * the launch extras. The forget flag also picks the title. Only a successful reset closes the
 * screen.
 */
package com.gm.login.user.findpassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.findpassword.ResetPasswordRequest;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.TitleBarHelper;

public class FindPasswordStepTwoActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView messageView;

    TextView errorMessage;

    EditText newPwdInput;

    EditText repeatPwdInput;

    Button okButton;

    /**
     * Answer from step one; its vid and vcode go into the reset request.
     */
    CheckCodeResp validateResp;

    boolean forget;

    /**
     * Stays an empty string when no phone extra is given.
     */
    String phone = "";


    /**
     * reset pwd / forget pwd inits with here
     */
    public static void start(Context context, CheckCodeResp _validateResp,
                             String phone, boolean forget) {
        FindPasswordStepTwoActivity_.builder(context)
                .withPhone(phone)
                .withValidateResp(_validateResp)
                .withForget(forget)
                .start();
    }


    /**
     * Called once the views are bound. forget true shows the find-password title, and false shows
     * the change-password title.
     */
    void setupTitle() {
        okButton.setText(ResourceUtils.getString(R.string.submit));
        if(forget) {
            TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.find_password));
        }else {
            TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.change_pwd_title));
        }
    }

    void onSubmitClick() {
        validateAndSubmit();
    }

    private void validateAndSubmit() {
        String newPwd = newPwdInput.getText().toString();
        String repeatPwd = repeatPwdInput.getText().toString();

        // Checks run in order: both fields non-empty, then isUsefulPwd on the new password, then
        // an exact match. For example, "abc123" and "abc124" reach the match test only if
        // isUsefulPwd accepts "abc123", then get the inconsistent toast. Text is not trimmed, so a
        // trailing space makes the two differ.
        if (!StringUtils.isEmpty(newPwd) && !StringUtils.isEmpty(repeatPwd)) {
            if(LoginUtil.isUsefulPwd(newPwd)) {
                if(repeatPwd.equals(newPwd)) {
                    resetPassword(newPwd, repeatPwd);
                } else {
                    ToastUtils.show(R.string.register_error_pwd_inconsistent);
                }
            } else {
                ToastUtils.show(R.string.register_error_pwd);
            }
        } else {
            ToastUtils.show(R.string.register_error_pwd_empty);
        }
    }

    private void resetPassword(final String newPwd, final String repeatPwd) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setForget(forget);
        request.vid = validateResp.vid;
        request.vcode = validateResp.vcode;
        request.phone = phone;
        request.password = newPwd;
        request.confirmPassword = repeatPwd;
        RequestManager.getInstance().send(mContext, request, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(mContext);
            }

            @Override
            public void onGMSuccess(Object data) {
                // Only success closes the screen; a failure leaves the form open for another try.
                FindPasswordStepTwoActivity.this.finish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog shown in onStart.
                LoadingUtils.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(mContext, newPwdInput);
    }
}
