/*
 * Shows the country code and number a code is sent to, and lets the user verify a code for the
 * current phone number. On success, it passes the CheckCodeResp to UpdateBindPhoneActivity and
 * closes. launch packs the phone, country code and type into extras, and getBundleData reads back
 * the phone and country code. setupViews sets up the title bar and hint and wires the listeners.
 * The submit button triggers verify on the code view, whose result arrives through
 * OnVerifyListener.
 */
package com.gm.login.ui.bind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.views.VerifyCurrentPhoneCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 验证老手机号界面
 */

public class VerifyCurrentPhoneActivity extends GMBaseActivity {

    /**
     * Extras keys; launch and getBundleData must use the same names.
     */
    public static final String PHONE = "phone";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String TYPE = "type";
    public static final int TYPE_BIND = 1;

    /**
     * These stay empty strings even when the extras are absent, because getBundleData reads them
     * with "" as the default.
     */
    String phone = "";
    String countryCode = "";

    AbTitleBar title_bar;
    VerifyCurrentPhoneCodeView phone_code_view;
    TextView tv_auth;
    TextView tv_phone_hint;

    public static void launch(Context mContext, String phone, String countryCode, int type) {
        Bundle extras = new Bundle();
        extras.putString(PHONE, phone);
        extras.putString(COUNTRY_CODE, countryCode);
        extras.putInt(TYPE, type);

        ActivityUtil.startActivity(mContext, VerifyCurrentPhoneActivity.class, extras);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        phone = bundle.getString(PHONE, "");
        countryCode = bundle.getString(COUNTRY_CODE, "");
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_verify_current_phone;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        phone_code_view = v(R.id.phone_code_view);
        tv_auth = v(R.id.tv_auth);
        tv_phone_hint = v(R.id.tv_phone_hint);

        LoginStyleUtil.setTitleBar(title_bar, R.string.verify_phone);
        title_bar.setLeftIcon(R.drawable.login_arrow_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        // The format arguments are country code first, then phone, and they must match the
        // placeholder order in send_code_to_phone.
        tv_phone_hint.setText(StringUtils.getFormatStr(R.string.send_code_to_phone, countryCode, phone));
        setSwipeBackEnable(false);

        setListener();
    }


    public void setListener() {
        tv_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code view does the verification itself and reports success or failure
                // through the listener below.
                phone_code_view.verify();
            }
        });

        phone_code_view.setOnVerifyListener(new OnVerifyListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(ResultModel model) {
                // A failure with a null model shows no toast.
                if (model != null) {
                    GMToastUtil.showToast(model.message);
                }
            }

            @Override
            public void onVerify(CheckCodeResp checkCodeResp) {
                GMToastUtil.showToast(R.string.verify_success);
                // UpdateBindPhoneActivity's bindPhone sends this result's vid and vcode along with
                // the new number. finish keeps this screen out of the back stack.
                UpdateBindPhoneActivity.launch(mContext, checkCodeResp);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the code view's countdown and hides the keyboard whenever the screen leaves the
        // foreground.
        phone_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
