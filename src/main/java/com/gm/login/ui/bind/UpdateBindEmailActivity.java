/*
 * Replaces the email bound to the account. The screen is started with a CheckCodeResp from an
 * earlier verification, stored as a Serializable in the bundle. The layout, the vid capture and
 * the email, code and vid checks match BindEmailActivity. The request also carries that earlier
 * vid, vcode and the new email through setLastVid. On success a BindEvent.Email with the new
 * address is posted, a toast is shown and the screen finishes.
 */
package com.gm.login.ui.bind;

import android.content.Context;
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
import com.gm.login.entity.bind.BindEmailReq;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.event.BindEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.EmailCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class UpdateBindEmailActivity extends GMBaseActivity {

    AbTitleBar title_bar;
    TextView tv_auth;

    EmailCodeView email_code_view;

    /**
     * Bundle key under which launch stores the earlier verification result and getBundleData reads
     * it back.
     */
    public static final String CHECK_CODER_ESP = "CHECK_CODER_ESP";

    /**
     * bindEmail reads its vid and vcode directly. If launch is given null, submitting throws a
     * NullPointerException.
     */
    private CheckCodeResp checkCodeResp;

    /**
     * Holds the vid of the latest successful code request for the new address, and stays null
     * until one succeeds.
     */
    public String mVid;

    public static void launch (Context context, CheckCodeResp resp) {
        Bundle data = new Bundle ();
        data.putSerializable (CHECK_CODER_ESP, resp);
        ActivityUtil.startActivity (context, UpdateBindEmailActivity.class, data);
    }

    @Override
    public void getBundleData (Bundle bundle) {
        super.getBundleData (bundle);
        // The cast is needed because getSerializable returns a Serializable.
        checkCodeResp = (CheckCodeResp) bundle.getSerializable (CHECK_CODER_ESP);
    }

    @Override
    protected int getRootViewId () {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void setupViews () {
        super.setupViews ();

        title_bar = (AbTitleBar) v (R.id.title_bar);
        tv_auth = (TextView) v (R.id.tv_auth);
        email_code_view = (EmailCodeView) v (R.id.email_code_view);
        initView ();
        setListener ();
        setSwipeBackEnable (false);
    }

    public void setListener () {
        // onStart does nothing. A failed code request shows the server message only when a result
        // model is present.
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
                if (null != resultModel) {
                    GMToastUtil.showToast (resultModel.message);
                }
            }
        });

        tv_auth.setOnClickListener (new View.OnClickListener () {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick (this, v);
                String authCode = email_code_view.getCode ();
                String email = email_code_view.getEmail ();

                // Checked in order: email, then code, then vid. The first one that is missing
                // picks the toast.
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

                bindEmail (email, authCode, mVid);
            }
        });
    }

    public void bindEmail (final String email, String code, String vid) {
        // Two pairs travel together: the code and vid for the new address, and the vid and vcode
        // from the earlier check passed to setLastVid.
        BindEmailReq bindEmailReq = new BindEmailReq ();
        bindEmailReq.code = code;
        bindEmailReq.vid = vid;
        bindEmailReq.setLastVid (checkCodeResp.vid, checkCodeResp.vcode, email);
        bindEmailReq.httpData (mContext, new GMApiHandler<ResultModel> () {
            @Override
            public void onStart () {
                super.onStart ();
                // The dialog spans the request and is cancelled in onFinish.
                GMProgressDialogUtil.showProgressDialog (mContext);
            }

            @Override
            public void onFinish () {
                super.onFinish ();
                GMProgressDialogUtil.cancelProgressDialog ();
            }

            @Override
            public void onGMSuccess (ResultModel resultModel) {
                // Listeners get the new address before the toast is shown and the screen closes.
                EventBus.getDefault ().post (new BindEvent.Email (email));
                GMToastUtil.showToast (R.string.update_phone_success);
                finish ();
            }
        });
    }

    public void initView () {
        initTitle ();
        tv_auth.setText (R.string.login_commit);
    }

    public void initTitle () {
        LoginStyleUtil.setTitleBar (title_bar, getString (R.string.update_bind_mail));
        title_bar.setLeftIcon (R.drawable.login_arrow_left).setOnClickListener (new View.OnClickListener () {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick (this, v);
                finish ();
            }
        });
    }

    @Override
    protected void onPause () {
        super.onPause ();
        // A paused screen stops its countdown and hides the keyboard. Nothing here restarts the
        // countdown on resume.
        email_code_view.stopTimer ();
        SoftKeyboardUtil.hideInputMethod (mContext, title_bar);
    }
}
