/*
 * Lets the user enter a new phone number and its verification code, then submits a bind request
 * that also carries the vid and vcode from the earlier check of the old number. launch passes that
 * earlier CheckCodeResp as an extra, and getBundleData reads it back. setupViews finds the views,
 * sets the title and button text, and wires the listeners. PhoneCodeView reports each new vid
 * through onCode, and the submit button validates the input before calling bindPhone. The country
 * code is "86" unless a country came back through onActivityResult. On success a BindEvent.Phone
 * is posted and the screen closes.
 */
package com.gm.login.ui.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.bind.BindPhoneReq;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.event.BindEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.PhoneCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 更新绑定手机号
 */

public class UpdateBindPhoneActivity extends GMBaseActivity {

    /**
     * Extras key for the CheckCodeResp from verifying the current phone; launch and getBundleData
     * must use the same key.
     */
    public static final String CHECK_CODER_ESP = "CHECK_CODER_ESP";

    private CheckCodeResp checkCodeResp;

    /**
     * Vid from the latest code request; it is null until onCode fires, and while it is empty,
     * submission stops with a toast.
     */
    public String mVid;
    /**
     * Country picked on another screen; while null, bindPhone is given "86" as the country code.
     */
    CountryCodeListResp countryCodeListResp;

    AbTitleBar title_bar;
    TextView tv_auth;
    PhoneCodeView phone_code_view;

    public static void launch(Context mContext, CheckCodeResp checkCodeResp) {
        Bundle extras = new Bundle();
        // The check result travels as a Serializable extra, so CheckCodeResp must stay
        // serializable.
        extras.putSerializable(CHECK_CODER_ESP, checkCodeResp);
        ActivityUtil.startActivity(mContext, UpdateBindPhoneActivity.class, extras);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // bindPhone later reads vid and vcode from this object to prove that the old number was
        // verified.
        checkCodeResp = (CheckCodeResp) bundle.getSerializable(CHECK_CODER_ESP);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void setupViews() {
        title_bar = v(R.id.title_bar);
        tv_auth = v(R.id.tv_auth);
        phone_code_view = v(R.id.phone_code_view);

        initView();
        setListener();
        setSwipeBackEnable(false);
    }

    public void initView() {
        tv_auth.setText(R.string.login_commit);

        initTitle();
    }

    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, R.string.update_bind_phone);
        title_bar.setLeftIcon(R.drawable.login_arrow_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
    }

    public void setListener() {

        phone_code_view.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCode(String vid) {
                // Each new code request replaces the stored vid, so only the most recent code's
                // vid is submitted.
                mVid = vid;
            }

            @Override
            public void onFail(ResultModel model) {
                // A failure with a null model shows no toast.
                if (model != null) {
                    GMToastUtil.showToast(model.message);
                }
            }
        });

        tv_auth.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String code = phone_code_view.getCode();
                String phone = phone_code_view.getPhone();

                // Checks run in a fixed order: phone entered, then a code requested (mVid set),
                // then code entered. The first failure shows its toast and returns without a
                // request.
                if (GMStrUtil.isEmpty(phone)) {
                    GMToastUtil.showToast(R.string.register_hint_num);
                    return;
                }

                if (GMStrUtil.isEmpty(mVid)) {
                    GMToastUtil.showToast(R.string.input_verify_valid_code);
                    return;
                }

                if (GMStrUtil.isEmpty(code)) {
                    GMToastUtil.showToast(R.string.register_hint_verify_code);
                    return;
                }

                // With no country returned, the request is sent with "86"; otherwise the picked
                // country's code is sent.
                if (countryCodeListResp == null) {
                    bindPhone(phone, "86", code, mVid);
                } else {
                    bindPhone(phone, countryCodeListResp.code, code, mVid);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chosen country and the code view only change when a country came back.
        CountryCodeListResp resp = LoginUtil.getCode(requestCode, resultCode, data);
        if (resp != null) {
            countryCodeListResp = resp;
        }
        if (resp != null && phone_code_view != null) {
            phone_code_view.setCountryCode(countryCodeListResp);
        }
    }

    /**
     * 绑定手机号
     *
     * @param code        手机号
     * @param countryCode 国家代码
     * @param vcode       验证码
     * @param vid         vid
     */
    private void bindPhone(final String code, final String countryCode,
                           final String vcode, final String vid) {

        // Builds one request from two verifications: setLastVid takes the old check's vid and
        // vcode with the new phone (the "code" parameter) and country code, and the new code and
        // vid are then set on top.
        BindPhoneReq bindPhoneReq = new BindPhoneReq();
        bindPhoneReq.setLastVid(checkCodeResp.vid, checkCodeResp.vcode, code, countryCode);
        bindPhoneReq.code = vcode;
        bindPhoneReq.vid = vid;

        bindPhoneReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onFinish.
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // Subscribers get the new phone and country code through EventBus; the screen then
                // toasts and closes.
                EventBus.getDefault().post(new BindEvent.Phone(code, countryCode));
                GMToastUtil.showToast(R.string.update_phone_success);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the code view's countdown and hides the keyboard, using the title bar as the
        // anchor view, whenever the screen leaves the foreground.
        phone_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
