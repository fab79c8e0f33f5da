/*
 * Binds an email address to the account. EmailCodeView collects the address and the verification
 * code. When a code request succeeds, onCode stores the returned vid in mVid. On submit, the
 * email, code and vid are checked in that order, and then a BindEmailReq is sent. On success the
 * screen shows a toast, posts BindEvent.Email on the default EventBus with the address and closes.
 * A progress dialog covers the request, and pausing stops the view's countdown and hides the
 * keyboard.
 */
package com.gm.login.ui.bind;

import android.content.Context;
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
import com.gm.login.entity.bind.BindEmailReq;
import com.gm.login.event.BindEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.EmailCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class BindEmailActivity extends GMBaseActivity {

    AbTitleBar title_bar;
    TextView tv_auth;

    EmailCodeView email_code_view;

    /**
     * mVid is set only by onCode, so it stays null until a code request succeeds. A later request
     * overwrites it.
     */
    public String mVid;

    public static void launch (Context context) {
        ActivityUtil.startActivity (context, BindEmailActivity.class);
    }

    @Override
    protected int getRootViewId () {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void setupViews () {
        super.setupViews ();

        // The views must be looked up before initView and setListener, because both use them.
        title_bar = (AbTitleBar) v (R.id.title_bar);
        tv_auth = (TextView) v (R.id.tv_auth);
        email_code_view = (EmailCodeView) v (R.id.email_code_view);
        initView ();
        setListener ();
        setSwipeBackEnable (false);
    }

    @Override
    protected void onPause () {
        super.onPause ();
        // The countdown is stopped whenever the screen is paused. Nothing here restarts it on
        // resume, so the user must request a new code.
        email_code_view.stopTimer ();

        SoftKeyboardUtil.hideInputMethod (mContext, title_bar);
    }

    public void initView () {
        initTitle ();
        tv_auth.setText (R.string.login_commit);
    }

    public void initTitle () {
        LoginStyleUtil.setTitleBar (title_bar, getString (R.string.bind_email));
        title_bar.setLeftIcon (R.drawable.login_arrow_left).setOnClickListener (new View.OnClickListener () {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick (this, v);
                finish ();
            }
        });
    }

    public void setListener () {
        tv_auth.setOnClickListener (new View.OnClickListener () {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick (this, v);
                String authCode = email_code_view.getCode ();
                String email = email_code_view.getEmail ();

                // The order of these checks decides which hint appears. A user who typed an email
                // and a code but never requested one reaches the third check and sees the
                // invalid-code hint.
                if (GMStrUtil.isEmpty (email)) {
                    GMToastUtil.showToast (R.string.register_hint_email);
                    return;
                }

                if (GMStrUtil.isEmpty (authCode)) {
                    GMToastUtil.showToast (R.string.register_hint_verify_code);
                    return;
                }

                if (GMStrUtil.isEmpty (mVid)) {
                    GMToastUtil.showToast (R.string.input_verify_valid_code);
                    return;
                }

                bindEmail (email,authCode,mVid);
            }
        });

        email_code_view.setOnCodeListener (new OnCodeListener () {
            @Override
            public void onStart () {

            }

            @Override
            public void onCode (String vid) {
                mVid = vid;
            }

            @Override
            public void onFail (ResultModel resultModel) {
                // A failure with no result model shows nothing.
                if (null != resultModel) {
                    GMToastUtil.showToast (resultModel.message);
                }
            }
        });
    }

    /**
     * 绑定邮箱
     *
     * @param email
     * @param authCode
     * @param vid
     */
    public void bindEmail (final String email, String authCode, String vid) {
        // The vid and the code the user typed go into the request together, and the email is
        // passed in through setPassword.
        BindEmailReq bindEmailReq = new BindEmailReq ();
        bindEmailReq.vid = vid;
        bindEmailReq.code = authCode;
        bindEmailReq.setPassword (email,"");
        bindEmailReq.httpData (mContext, new GMApiHandler<ResultModel> () {
            @Override
            public void onStart () {
                super.onStart ();
                // The progress dialog opens when the request starts and is cancelled in onFinish,
                // which is separate from the success callback.
                GMProgressDialogUtil.showProgressDialog (mContext);
            }

            @Override
            public void onFinish () {
                super.onFinish ();
                GMProgressDialogUtil.cancelProgressDialog ();
            }

            @Override
            public void onGMSuccess (ResultModel resp) {
                GMToastUtil.showToast (R.string.bind_success);
                // email is final so this callback can capture it. Listeners get the new address
                // before the screen finishes.
                EventBus.getDefault ().post (new BindEvent.Email (email));
                finish ();
            }
        });
    }

}
