/*
 * Account settings screen that shows whether a phone is bound and offers password change, phone
 * bind or change, and pay-password setup. AccountActivity_ binds the views and then calls
 * initData, which sets up the title bar and fetches the user's details into userInfo and the
 * bind-status text. Each action first checks that userInfo has loaded and shows a toast if it has
 * not. The activity is registered on the default EventBus from onCreate to onDestroy. A phone-bind
 * event refreshes the display and, when pendingFindPassword is set, continues into find-password.
 */
package com.sytalio.forum.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.entity.pay.IssetPayPwdReq;
import com.gm.login.entity.pay.IssetPayPwdResp;
import com.gm.login.event.BindEvent;
import com.gm.login.user.bind.BindPhoneActivity;
import com.gm.login.user.bind.ChangeBindPhoneActivity;
import com.gm.login.user.findpassword.FindPasswordStepOneActivity;
import com.gm.ui.base.BaseActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.user.util.UserInfoAPI;

import de.greenrobot.event.EventBus;

/**
 * 账号设置
 */
public class AccountActivity extends BaseActivity {

    AbTitleBar titleBar;

    TextView bindStatusText;

    /**
     * The last non-empty phone shown, which is passed on to find-password.
     */
    String phone;

    /**
     * Set when password change is asked for without a bound phone; the next PhoneChangedEvent consumes it and goes on to
     * find-password once a phone is bound.
     */
    boolean pendingFindPassword;

    /**
     * Starts the AccountActivity_ subclass, which is the class that binds the views and calls
     * initData.
     */
    public static void start(Context context) {
        AccountActivity_.builder(context).start();
    }

    /**
     * Null until the fetch succeeds; every action method checks it before use.
     */
    UserDetailInfoResp userInfo;

    void initData() {
        initTitleBar();
        loadUserInfo();
    }

    private void initTitleBar() {
        titleBar.setTitleText(R.string.account_setting);
        titleBar.showBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void modifyPassword() {
        if (userInfo == null) {
            ToastUtils.showRes(R.string.error_bundle_null);
            return;
        }
        // Set only when a phone must be bound first; the next PhoneChangedEvent clears it.
        if (userInfo.isHavePhone()) {
            pendingFindPassword = false;
            // Passes the phone field, which showPhone set from the same fetch.
            FindPasswordStepOneActivity.start(context, phone);
        } else {
            pendingFindPassword = true;
            BindPhoneActivity.start(context);
        }
    }


    void bindOrChangePhone() {
        if (userInfo == null) {
            ToastUtils.showRes(R.string.error_bundle_null);
        } else if (!userInfo.isHavePhone()) {
            // With no bound phone the bind screen opens. Otherwise the change screen receives the
            // current number.
            BindPhoneActivity.start(context);
        } else {
            ChangeBindPhoneActivity.start(context, userInfo.phone);
        }
    }


    void openPayPassword() {
        if (userInfo == null) {
            ToastUtils.showRes(R.string.error_bundle_null);
        } else {
            // Asks the server whether a pay password exists. The loading indicator shown in
            // onStart is dismissed on success and on both failure paths.
            new IssetPayPwdReq().request(this, new GMApiHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    LoadingUtils.show(AccountActivity.this.context);
                }

                @Override
                public void onGMSuccess(Object obj) {
                    onPayPwdResult((IssetPayPwdResp) obj);
                }

                @Override
                public void onNetFail(ResultModel obj) {
                    LoadingUtils.dismiss();
                    super.onNetFail(obj);
                }

                @Override
                public void onGMFail(ResultModel obj) {
                    LoadingUtils.dismiss();
                    super.onGMFail(obj);
                }

                public void onPayPwdResult(IssetPayPwdResp data) {
                    LoadingUtils.dismiss();
                    // The response's launch method picks the next screen, given this activity and
                    // the bound phone.
                    data.launch(((Activity) AccountActivity.this.context), AccountActivity.this.userInfo.phone);
                }
            });
        }
    }

    /**
     * EventBus delivers BindEvent.Phone here by the onEvent method name and its parameter type.
     * showPhone runs first so that find-password gets the new number.
     */
    public void onEvent(BindEvent.Phone event) {
        showPhone(event.phone);
        if (pendingFindPassword) {
            FindPasswordStepOneActivity.start(context, phone);
            pendingFindPassword = false;
        }
    }


    private void loadUserInfo() {
        UserInfoAPI.getUserInfo(context, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(UserDetailInfoResp data) {
                userInfo = data;
                showPhone(userInfo.phone);
            }

            // A failure is ignored. userInfo stays null, and every action then shows the error
            // toast.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * A non-empty number is stored in both phone and userInfo.phone, so userInfo must already be
     * loaded. An empty number shows the unbound text and keeps the old phone.
     */
    private void showPhone(String phoneNumber) {
        if (!StringUtils.isEmpty(phoneNumber)) {
            this.phone = phoneNumber;
            this.userInfo.phone = phoneNumber;
            bindStatusText.setText(maskPhone(phone));
        } else {
            bindStatusText.setText(getString(R.string.unbind));
        }
    }

    /**
     * Only 11-character input is masked; for example, 12345678901 becomes 123****8901. Any other
     * length returns an empty string.
     */
    public String maskPhone(String phoneNumber) {
        StringBuilder phoneBuilder = new StringBuilder();
        if (phoneNumber.length() == 11) {
            phoneBuilder.append(phoneNumber.substring(0, phoneNumber.length() - 8));
            phoneBuilder.append("****");
            phoneBuilder.append(phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
        }
        return phoneBuilder.toString();
    }
}
