/*
 * Shows a screen that binds an email to the account: the user enters an email, a verification code
 * and a new password, and submitting sends one bind request. setupViews looks up the views, then
 * wires the title bar and the listeners. The code view's listener stores the vid, and the submit
 * handler requires it before calling bindEmail. On success the screen shows a toast, posts
 * BindEvent.Email with the address on the default EventBus and closes. onPause stops the code
 * timer and hides the keyboard.
 */
package com.gm.login.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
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
import com.gm.login.entity.bind.BindEmailReq;
import com.gm.login.event.BindEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.EmailCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 强制绑定邮箱
 */
public class MustBindEmailActivity extends GMBaseActivity {

    EmailCodeView email_code_view;
    AbTitleBar title_bar;
    TextView tv_auth;
    EditText edit_new_pwd;


    /**
     * Filled only by the code listener's onCode. Submitting is refused while it is empty, so a
     * code must have been requested on this screen first.
     */
    public String mVid;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, MustBindEmailActivity.class);
    }


    @Override
    protected int getRootViewId() {
        return R.layout.activity_must_bind_email;
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = (AbTitleBar) v(R.id.title_bar);
        tv_auth = (TextView) v(R.id.tv_auth);
        email_code_view = (EmailCodeView) v(R.id.email_code_view);
        edit_new_pwd = (EditText) v(R.id.edit_new_pwd);
        // initView and setListener run after the lookups because both dereference the views found
        // just above.
        initView();
        setListener();
        // Swipe-back is off, so the title bar arrow is the on-screen way to leave without binding.
        setSwipeBackEnable(false);
    }


    public void initView() {
        initTitle();
        tv_auth.setText(R.string.login_commit);
    }

    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, getString(R.string.bind_email));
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
        tv_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks run in a fixed order: email, code, vid, empty password, pattern, maximum
                // length, minimum length. The first failure shows a toast and returns, so only one
                // message appears per tap.
                String code = email_code_view.getCode();
                String email = email_code_view.getEmail();
                // Only the password is trimmed; the email and code are used exactly as the code
                // view returns them.
                String pwd = edit_new_pwd.getText().toString().trim();
                if (GMStrUtil.isEmpty(email)) {
                    GMToastUtil.showToast(R.string.register_hint_email);
                    return;
                }
                if (GMStrUtil.isEmpty(code)) {
                    GMToastUtil.showToast(R.string.register_hint_verify_code);
                    return;
                }

                if (GMStrUtil.isEmpty(mVid)) {
                    GMToastUtil.showToast(R.string.input_verify_valid_code);
                    return;
                }

                if (GMStrUtil.isEmpty(pwd)) {
                    GMToastUtil.showToast(R.string.pwd_empty_prompt);
                    return;
                }


                if (!LoginUtil.isNumericAndLetter(pwd)) {
                    GMToastUtil.showToast(R.string.pwd_pattern_error_prompt);
                    return;
                }
                // The accepted length after trimming is 6 to 16 inclusive. A 16-character password
                // passes, while 17 or 5 characters are rejected with the matching toast.
                if (pwd.length() > 16) {
                    GMToastUtil.showToast("密码不能多于16个字符");
                    return;
                }

                if (pwd.length() < 6) {
                    GMToastUtil.showToast("密码不能少于6个字符");
                    return;
                }


                bindEmail(email, code, mVid, pwd);
            }
        });

        email_code_view.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onCode(String vid) {
                // Each new vid replaces the previous one, so the latest requested code must be the
                // one entered.
                mVid = vid;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(ResultModel resultModel) {
                // A null result shows no message.
                if (resultModel != null) {
                    GMToastUtil.showToast(resultModel.message);
                }
            }
        });
    }


    /**
     * Puts the vid and code on a BindEmailReq and lets setPassword combine the email with the
     * password before sending. The progress dialog spans onStart to onFinish. Only email is final
     * because the success callback reads it.
     */
    public void bindEmail(final String email, String code, String vid, String pwd) {
        BindEmailReq req = new BindEmailReq();
        req.vid = vid;
        req.code = code;
        req.setPassword(email, pwd);
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ResultModel resp) {
                GMToastUtil.showToast(R.string.bind_success);
                // Posted before finish so subscribers receive the bound address while this screen
                // is closing.
                EventBus.getDefault().post(new BindEvent.Email(email));
                finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs each time the screen leaves the foreground, not only when it is finishing.
        email_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
