/*
 * Lets the user prove they know the current payment password before changing it, or move into the
 * forgotten-password flow. verifyOldPwd sends the trimmed input to the server. When the server
 * accepts it, the method opens SettingPayPwdActivity and closes this screen. checkBindPhone asks
 * the server whether a phone is bound, opens ForgetPayPwdActivity in the matching mode and also
 * closes this screen. The phone field comes from the launch extra and is only passed on. The view
 * fields stay null until the ChangePayPwdActivity_ subclass binds the layout.
 */
package com.gm.login.user.pay;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.utils.ValidationUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.CheckOldPwdRequest;
import com.gm.login.entity.pay.CheckOldPwdResp;
import com.gm.login.entity.pay.IsBindPhoneRequest;
import com.gm.login.entity.pay.IsBindPhoneResp;
import com.gm.login.utils.TitleBarHelper;

public class ChangePayPwdActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    EditText pwdInput;
    TextView forgetPwdView;
    Button submitButton;

    String phone = "";

    /**
     * Starts through the ChangePayPwdActivity_ builder, which stores phone under the "phone" extra
     * that the subclass reads back into the phone field.
     */
    public static void launch(Context context, String phone) {
        ChangePayPwdActivity_.builder(context).phone(phone).start();
    }

    void initTitle() {
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.user_verify));
    }

    void checkBindPhone() {
        // The loading dialog opened here is closed on success and on both failure paths.
        LoadingUtils.show(this);
        new IsBindPhoneRequest().send(this, new HttpCallback<IsBindPhoneResp>() {

            @Override
            public void onGMSuccess(IsBindPhoneResp model) {
                onBindChecked(model);
            }

            public void onBindChecked(IsBindPhoneResp model) {
                LoadingUtils.dismiss();
                // A bound phone is passed on, so ForgetPayPwdActivity opens on its code-check
                // step. The no-argument start sends an empty phone with isBind false, which shows
                // the not-bound step.
                if (model.isBind()) {
                    ForgetPayPwdActivity.start(context, phone);
                } else {
                    ForgetPayPwdActivity.start(context);
                }
                // This screen finishes whichever way the check goes, so pressing back in the
                // forgot flow does not return here.
                finish();
            }

            // Failures run the default handling first and then only hide the loading dialog, and
            // this screen stays open.
            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                LoadingUtils.dismiss();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                LoadingUtils.dismiss();
            }
        });
    }

    void verifyOldPwd() {
        // The input is trimmed, so a password of only spaces counts as empty and no request is
        // sent.
        String password = pwdInput.getText().toString().trim();
        if (ValidationUtils.isEmpty(password)) {
            ToastUtils.show(R.string.verify_pwd_hint);
            return;
        }
        LoadingUtils.show(context);
        CheckOldPwdRequest request = new CheckOldPwdRequest();
        request.password = password;
        request.send(context, new HttpCallback<CheckOldPwdResp>() {

            @Override
            public void onGMSuccess(CheckOldPwdResp model) {
                onOldPwdChecked(model);
            }

            public void onOldPwdChecked(CheckOldPwdResp model) {
                LoadingUtils.dismiss();
                // A wrong password shows a toast and keeps the screen open for another try. Only a
                // correct one moves on and finishes.
                if (model.isRight()) {
                    SettingPayPwdActivity.start(context);
                    finish();
                } else {
                    ToastUtils.show(R.string.old_pwd_error);
                }
            }

            // Server code 10010 replaces the default failure handling with the pay_pwd_error_five
            // toast, and every other code falls through to super. In both cases the loading dialog
            // is dismissed first.
            @Override
            public void onGMFail(ResultModel resultModel) {
                LoadingUtils.dismiss();
                if (resultModel.code == 10010) {
                    ToastUtils.show(R.string.pay_pwd_error_five);
                } else {
                    super.onGMFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                LoadingUtils.dismiss();
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // titleBar is passed as the anchor view for hiding the keyboard each time the screen
        // pauses.
        KeyboardUtils.hide(context, titleBar);
    }
}
