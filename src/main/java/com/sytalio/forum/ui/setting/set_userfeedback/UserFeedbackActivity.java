/*
 * Collects free-text feedback and submits it along with device and app details. Tapping submit
 * runs isValid, which fills the shared request with the platform, app version, device info, text
 * and user uid, and rejects empty content with a toast. Only then is the keyboard hidden and
 * feedback posted; on success a toast shows and the screen closes, while failures go to the base
 * handler.
 */
package com.sytalio.forum.ui.setting.set_userfeedback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.UserFeedBackReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends GMBaseActivity {
    private AbTitleBar mTitlebar;
    private EditText contentEt;
    private Button btn_submit_feedback;

    /**
     * Created in onCreate and reused, with isValid rewriting its fields on every tap.
     */
    private UserFeedBackReq userFeedBackReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_feedback_layout);
        initTitle();
        initView();
        userFeedBackReq = new UserFeedBackReq();
    }

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, UserFeedbackActivity.class);
    }

    private void initTitle() {
        mTitlebar = (AbTitleBar) findViewById(R.id.atb_feedback_titlebar);
        mTitlebar.setTitleText(getString(R.string.setting_feedback));
        mTitlebar.setLeftVisible();
    }

    protected void initView() {
        contentEt = (EditText) findViewById(R.id.et_user_feedback_content);
        btn_submit_feedback = (Button) findViewById(R.id.btn_user_feedback_submmit);
        btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // isValid fills the request as well as checking it, so it must run before
                // feedback.
                if (isValid()) {
                    SoftKeyboardUtil.hideInputMethod(UserFeedbackActivity.this, contentEt);
                    feedback();
                }
            }
        });
    }

    private boolean isValid() {
        userFeedBackReq.platform = "android";
        try {
            // Combines versionName and versionCode with a dot, e.g. "2.3" and 15 give "2.3.15". If
            // the lookup throws, app_version keeps its earlier value.
            userFeedBackReq.app_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName
                    + "."
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds four "key=value;" entries, each ending in a newline, describing the device model
        // and OS.
        String sysVersion = "";
        sysVersion += "model=" + Build.MODEL + ";\n";
        sysVersion += "CODENAME=" + Build.VERSION.CODENAME + ";\n";
        sysVersion += "SDK=" + Build.VERSION.SDK_INT + ";\n";
        sysVersion += "RELEASE=" + Build.VERSION.RELEASE + ";\n";
        userFeedBackReq.system_version = sysVersion;

        // The text is not trimmed before the emptiness check or before sending.
        userFeedBackReq.content = contentEt.getText().toString();
        // The contact field is filled with the stored user uid, not with anything the user typed.
        userFeedBackReq.contact_way = UserPreference.getInstance().getUserUid();

        if (GMStrUtil.isEmpty(userFeedBackReq.content)) {
            GMToastUtil.showToast(this, getString(R.string.hint_feedback_content));
            return false;
        }

        return true;
    }

    private void feedback() {
        // No progress dialog is shown, so the button stays active while the post is in flight.
        GMNetRequest.getInstance().post(this, userFeedBackReq, new GMApiHandler() {

            @Override
            public void onGMSuccess(Object o) {
                GMToastUtil.showToast(ResUtil.getString(R.string.operation_success));
                finish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Both failure callbacks only delegate to the base handler and keep the screen
                // open.
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard tied to the content field whenever the activity pauses.
        SoftKeyboardUtil.hideInputMethod(this, contentEt);
    }
}
