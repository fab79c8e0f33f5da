/*
 * Serves two modes of one phone verification screen: binding a phone number, or real-name
 * authentication. The mode comes from an int in the launch bundle. PhoneCodeView collects the
 * number and code, and onCode stores the request's vid. On submit, the phone, vid and code are
 * checked in that order, and a BindPhoneReq is sent with the country code of the picked entry, or
 * "86" if none was picked. On success the mode picks the toast. In auth mode the static
 * onAuthListener is called once and cleared. A BindEvent.Phone is then posted and the screen
 * finishes.
 */
package com.gm.login.ui.bind;

import android.app.Activity;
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
import com.gm.login.event.BindEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.PhoneCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class BindPhoneActivity extends GMBaseActivity {

    public static final String TYPE_KEY = "type";

    /**
     * Mode values stored under TYPE_KEY and read back into type.
     */
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_BIND = 2;

    /**
     * 类型
     *
     * @see BindPhoneActivity#TYPE_AUTH
     * @see BindPhoneActivity#TYPE_BIND
     */
    public int type;

    AbTitleBar title_bar;
    TextView tv_auth;
    TextView tv_hint;
    PhoneCodeView phone_code_view;
    CountryCodeListResp countryCodeListResp;

    public String mVid;
    /**
     * Static, so it outlives the activity instance that uses it. mustAuth sets it, and it is
     * cleared only after an auth-mode success.
     */
    public static OnAuthListener onAuthListener;

    /**
     * 启动界面
     * @param context
     * @param type 类型
     * @see BindPhoneActivity#TYPE_AUTH
     * @see BindPhoneActivity#TYPE_BIND
     */
    public static void launch (Context context, int type) {
        // The mode travels in the start bundle and is read back in getBundleData.
        Bundle data = new Bundle ();
        data.putInt (TYPE_KEY, type);
        ActivityUtil.startActivity (context, BindPhoneActivity.class, data);
    }

    /**
     * 绑定手机号
     * @param context
     */
    public static void bindPhone (Context context) {
        // Public entry for bind mode. The private bindPhone with four arguments sends the request.
        launch (context, TYPE_BIND);
    }

    /**
     * 实名认证
     * @param activity
     */
    public static void mustAuth (Activity activity, OnAuthListener listener) {
        // The listener is stored before the screen starts, so it is already in place when the
        // success callback looks for it.
        onAuthListener = listener;
        launch (activity, TYPE_AUTH);
    }

    @Override
    public void getBundleData (Bundle bundle) {
        super.getBundleData (bundle);
        // A missing key falls back to bind mode. On success, any value other than TYPE_BIND takes
        // the auth branch.
        type = bundle.getInt (TYPE_KEY, TYPE_BIND);
    }

    @Override
    protected int getRootViewId () {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void setupViews () {
        title_bar = (AbTitleBar) v (R.id.title_bar);
        tv_auth = (TextView) v (R.id.tv_auth);
        phone_code_view = (PhoneCodeView) v (R.id.phone_code_view);
        tv_hint = (TextView) v (R.id.tv_hint);

        initTitle ();
        setListener ();
        setSwipeBackEnable (false);
    }

    public void initView () {
        tv_auth.setText (R.string.login_commit);
    }

    public void initTitle () {
        // This needs type to be read from the bundle already. A value matching neither constant
        // leaves the title text unset.
        if (type == TYPE_BIND) {
            LoginStyleUtil.setTitleBar (title_bar, R.string.bind_phone);
        } else if (type == TYPE_AUTH) {
            LoginStyleUtil.setTitleBar (title_bar, R.string.real_name_auth);
            // The hint text changes only in auth mode. In bind mode it keeps the text from the
            // layout.
            tv_hint.setText (R.string.auth_hint);
        }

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
        // The same vid handling as the email screens. A failed code request shows the server
        // message when there is one.
        phone_code_view.setOnCodeListener (new OnCodeListener () {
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
                String authCode = phone_code_view.getCode ();
                String phone = phone_code_view.getPhone ();

                // Unlike the email screens, the missing vid is checked before the empty code.
                if (GMStrUtil.isEmpty (phone)) {
                    GMToastUtil.showToast (R.string.register_hint_num);
                    return;
                }

                if (GMStrUtil.isEmpty (mVid)) {
                    GMToastUtil.showToast (R.string.input_verify_valid_code);
                    return;
                }

                if (GMStrUtil.isEmpty (authCode)) {
                    GMToastUtil.showToast (R.string.register_hint_verify_code);
                    return;
                }

                // With no country picked, "86" is sent as the country code.
                if (countryCodeListResp == null) {
                    bindPhone (phone, "86", authCode, mVid);
                } else {
                    bindPhone (phone, countryCodeListResp.code, authCode, mVid);
                }

            }
        });
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Only a non-null result replaces an earlier pick. With no pick yet, submit falls back
        // to "86".
        CountryCodeListResp picked = LoginUtil.getCode (requestCode, resultCode, data);
        if (null != picked) {
            countryCodeListResp = picked;
        }
        // The current pick is pushed into the view, so it shows the chosen code. If this result
        // carried nothing, the earlier pick is applied again. The null check on phone_code_view
        // guards a result that arrives before the views are looked up.
        if (null != countryCodeListResp && null != phone_code_view) {
            phone_code_view.setCountryCode (countryCodeListResp);
        }
    }

    /**
     * 绑定手机号
     *
     * @param phone
     * @param code
     * @param authCode
     */
    private void bindPhone (final String phone, final String code, String authCode, String vids) {
        BindPhoneReq bindPhoneReq = new BindPhoneReq ();
        // The number and the country code go into the request as a pair. The same pair is posted
        // in the success event.
        bindPhoneReq.setPhone (phone, code);
        bindPhoneReq.vid = vids;
        bindPhoneReq.code = authCode;
        bindPhoneReq.httpData (mContext, new GMApiHandler<ResultModel> () {
            @Override
            public void onStart () {
                super.onStart ();
                GMProgressDialogUtil.showProgressDialog (mContext);
            }

            @Override
            public void onFinish () {
                super.onFinish ();
                GMProgressDialogUtil.cancelProgressDialog ();
            }

            @Override
            public void onGMSuccess (ResultModel resp) {
                // Only the toast differs between the modes. Both then post the event and finish.
                if (type == TYPE_BIND) {
                    GMToastUtil.showToast (R.string.bind_success);
                } else {
                    GMToastUtil.showToast (R.string.auth_success);
                    // Clearing the listener after one call stops a later auth screen from calling
                    // an old listener.
                    if (null != onAuthListener) {
                        onAuthListener.onSuccess ();
                        onAuthListener = null;
                    }
                }

                EventBus.getDefault ().post (new BindEvent.Phone (phone, code));
                finish ();
            }
        });
    }

    @Override
    protected void onPause () {
        super.onPause ();
        // Pausing stops the countdown and hides the keyboard, as the email screens do.
        phone_code_view.stopTimer ();
        SoftKeyboardUtil.hideInputMethod (mContext, title_bar);
    }

    public interface OnAuthListener {
        void onSuccess ();

        void onFail ();
    }

}
