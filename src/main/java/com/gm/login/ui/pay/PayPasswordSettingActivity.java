/*
 * Entry screen for pay-password settings, with two paths: change the password after confirming the
 * old one, or reset it when forgotten. launch passes the phone number and country code through the
 * bundle, and both click handlers forward them to the next screen.
 */
package com.gm.login.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.utils.LoginStyleUtil;

public class PayPasswordSettingActivity extends GMBaseActivity {
    public static final String PHONE = "";
    public static final String COUNTRY_CODE = "countryCode";
    String phone = "";
    String countryCode = "";

    public static void launch(Context context, String phone, String countryCode) {
        Bundle data = new Bundle();
        data.putString(PHONE, phone);
        data.putString(COUNTRY_CODE, countryCode);
        ActivityUtil.startActivity(context, PayPasswordSettingActivity.class, data);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Missing extras default to empty strings, which the forgot branch treats as no bound
        // phone.
        phone = bundle.getString(PHONE, "");
        countryCode = bundle.getString(COUNTRY_CODE, "");
    }

    AbTitleBar title_bar;
    TextView tv_forget_pwd, tv_change_pwd;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_pay_pwd_setting;
    }

    @Override
    protected void setupViews() {
        title_bar = v(R.id.title_bar);
        tv_forget_pwd = v(R.id.tv_forget_pwd);
        tv_change_pwd = v(R.id.tv_change_pwd);

        // The listeners need the views bound just above, so binding must come first.
        initView();
        setListener();
        setSwipeBackEnable(false);
    }

    void initView() {
        LoginStyleUtil.setTitleBar(title_bar, ResUtil.getString(R.string.setting_pay_pwd));
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void setListener() {
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as ChangePayPwdActivity's forgot link: a valid phone leads to code
                // verification, anything else to the no-phone help screen.
                if (GMStrUtil.isValid(phone)) {
                    ForgetPayPwdActivity.launch(mContext, phone, countryCode);
                } else {
                    ForgetPayPwdNotBindActivity.launch(mContext);
                }
            }
        });
        tv_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone and country code are passed on so that the forgot link on the next
                // screen can route the same way; checking the old password does not use them.
                ChangePayPwdActivity.launch(mContext, phone, countryCode);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open keyboard when the screen is paused.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
