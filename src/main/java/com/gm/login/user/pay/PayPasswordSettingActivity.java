/*
 * Entry screen for the payment password settings. It either passes its phone extra on to the
 * change screen or starts the forgotten-password flow. checkBindPhone asks whether a phone is
 * bound and opens ForgetPayPwdActivity in its code-check or not-bound mode. Unlike
 * ChangePayPwdActivity.checkBindPhone, it does not finish, so this screen stays underneath.
 * openChangePwd opens ChangePayPwdActivity with the same phone.
 */
package com.gm.login.user.pay;

import android.content.Context;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.IsBindPhoneRequest;
import com.gm.login.entity.pay.IsBindPhoneResp;
import com.gm.login.utils.TitleBarHelper;

public class PayPasswordSettingActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    String phone = "";

    /**
     * Launched through the PayPasswordSettingActivity_ builder, which stores phone as a launch
     * extra.
     */
    public static void start(Context context, String phone) {
        PayPasswordSettingActivity_.builder(context).phone(phone).start();
    }

    void initTitle() {
        TitleBarHelper.setTitle(titleBar, ResourceUtils.getString(R.string.setting_pay_pwd));
    }

    void checkBindPhone() {
        LoadingUtils.show(this);
        new IsBindPhoneRequest().send(this, new HttpCallback<IsBindPhoneResp>() {

                    @Override
                    public void onGMSuccess(IsBindPhoneResp model) {
                        onBindChecked(model);
                    }

                    public void onBindChecked(IsBindPhoneResp model) {
                        // The loading dialog is dismissed on success and on both failure paths,
                        // after the default failure handling.
                        LoadingUtils.dismiss();
                        if (model.isBind()) {
                            ForgetPayPwdActivity.start(context, phone);
                        } else {
                            ForgetPayPwdActivity.start(context);
                        }
                    }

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

    void openChangePwd() {
        ChangePayPwdActivity.launch(context, phone);
    }

    @Override
    public void onPause() {
        super.onPause();
        // titleBar is the anchor view used to hide the keyboard whenever the screen pauses.
        KeyboardUtils.hide(context, titleBar);
    }
}
