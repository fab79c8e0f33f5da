/*
 * Runs the account management screen: it loads the user's bind list from the server, shows whether
 * email, phone, WeChat, QQ and Weibo are bound, and sends each row to a bind, change or unbind
 * flow. The response is kept in mBindListResp and patched in place after binds, unbinds and
 * EventBus events, so the screen is updated without reloading. The three social flows share
 * bindPlatReq: each fills plat, openid, token and type, calls bindPlat, and on success fetches
 * that platform's profile to show its nickname. WeChat results and bind events arrive through
 * EventBus, registered in onCreate; QQ and Weibo results come through onActivityResult.
 */
package com.gm.login.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.config.LoginChannel;
import com.gm.login.config.UserAPI;
import com.gm.login.entity.bind.BindListReq;
import com.gm.login.entity.bind.BindListResp;
import com.gm.login.entity.bind.BindPlatModel;
import com.gm.login.entity.bind.BindPlatReq;
import com.gm.login.entity.bind.PhoneRespInfoModel;
import com.gm.login.entity.bind.UnBindPlatReq;
import com.gm.login.entity.pay.IssetPayPwdReq;
import com.gm.login.entity.pay.IssetPayPwdResp;
import com.gm.login.entity.user.QQUserInfoModel;
import com.sytalio.forum.entity.mine.WXLoginModel;
import com.gm.login.entity.user.WXUserInfoModel;
import com.gm.login.entity.user.WeiBoUserInfoModel;
import com.gm.login.event.BindEvent;
import com.gm.login.event.WXLoginEvent;
import com.gm.login.ui.bind.BindEmailActivity;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.login.ui.bind.VerifyCurrentEmailActivity;
import com.gm.login.ui.bind.VerifyCurrentPhoneActivity;
import com.gm.login.ui.login.util.QQLogin;
import com.gm.login.ui.login.util.WBLogin;
import com.gm.login.ui.login.util.WXLogin;
import com.gm.login.ui.pay.PayPasswordSettingActivity;
import com.gm.login.ui.pay.SettingPayPwdActivity;
import com.gm.login.ui.pwd.update.UpdatePwdActivity;
import com.gm.login.utils.DataFetcher;
import com.gm.login.utils.DataListener;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginWebUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

// 账号管理
public class AccountActivity extends GMBaseActivity {

    AbTitleBar title_bar;
    ScrollView sl_root;
    LinearLayout ll_change_pwd;
    LinearLayout ll_mail;
    LinearLayout ll_phone;
    LinearLayout ll_wx;
    LinearLayout ll_qq;
    LinearLayout ll_weibo;


    TextView tv_account_mail;
    TextView tv_account_phone;
    TextView tv_account_wx;
    TextView tv_account_qq;
    TextView tv_account_weibo;
    LinearLayout ll_change_pay_pwd;
    TextView tv_contact_service;

    /**
     * Server view of the user's bindings. It stays null until req succeeds, so the row click
     * handlers and payPwd return early while it is null. Binds, unbinds and bind events then edit
     * it locally so that later clicks pick the right branch.
     */
    BindListResp mBindListResp;

    /**
     * Opens this screen through ActivityUtil with no extras, because everything shown is fetched
     * by req once the views are set up.
     */
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, AccountActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_account;
    }

    /**
     * Looks up every view before setBindListener and req run, because both use these fields. The
     * back arrow only finishes the activity, and swipe-back is turned off for this screen.
     */
    @Override
    protected void setupViews() {
        title_bar = ViewUtil.find(this, R.id.title_bar);
        sl_root = ViewUtil.find(this, R.id.sl_root);
        ll_change_pwd = ViewUtil.find(this, R.id.ll_change_pwd);
        ll_change_pay_pwd = ViewUtil.find(this, R.id.ll_change_pay_pwd);
        ll_mail = ViewUtil.find(this, R.id.ll_mail);
        ll_phone = ViewUtil.find(this, R.id.ll_phone);
        ll_wx = ViewUtil.find(this, R.id.ll_wx);
        ll_qq = ViewUtil.find(this, R.id.ll_qq);
        ll_weibo = ViewUtil.find(this, R.id.ll_weibo);


        tv_account_mail = ViewUtil.find(this, R.id.tv_account_mail);
        tv_account_phone = ViewUtil.find(this, R.id.tv_account_phone);
        tv_account_wx = ViewUtil.find(this, R.id.tv_account_wx);
        tv_account_qq = ViewUtil.find(this, R.id.tv_account_qq);
        tv_account_weibo = ViewUtil.find(this, R.id.tv_account_weibo);
        tv_contact_service = ViewUtil.find(this, R.id.tv_contact_service);

        LoginStyleUtil.setTitleBar(title_bar, R.string.account_title);
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setBindListener();
        tv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginWebUtil.contactService((Activity) mContext);
            }
        });

        req();

        setSwipeBackEnable(false);
    }


    /**
     * Each bindable row decides between changing and binding from mBindListResp at click time.
     * Before the first successful req a click does nothing, because every handler returns when the
     * response is null.
     */
    public void setBindListener() {
        ll_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
        ll_change_pay_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPwd();
            }
        });

        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindListResp == null) {
                    return;
                }

                // A bound phone goes to verification of the current number before it can be
                // changed. With no phone, the bind flow starts directly.
                if (mBindListResp.isHavePhone()) {
                    updatePhone();
                } else {
                    BindPhoneActivity.bindPhone(mContext);
                }
            }
        });


        ll_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindListResp == null) {
                    return;
                }

                // The email row counts as bound when the cached email string is valid, not by a
                // separate flag.
                if (GMStrUtil.isValid(mBindListResp.email)) {
                    updateEmail();
                } else {
                    bindEmail();
                }
            }
        });


        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindListResp == null) {
                    return;
                }

                // On a bound platform a click goes to the unbind path, which may require an email
                // first. On an unbound one it starts that platform's authorisation.
                if (mBindListResp.isBindWx()) {
                    updateBindWX();
                } else {
                    bindWX();
                }
            }
        });


        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindListResp == null) {
                    return;
                }

                if (mBindListResp.isBindQQ()) {
                    updateBindQQ();
                } else {
                    bindQQ();
                }
            }
        });


        ll_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBindListResp == null) {
                    return;
                }

                if (mBindListResp.isBindWeibo()) {
                    updateBindWeiBo();
                } else {
                    bindWeiBo();
                }
            }
        });

    }

    /**
     * Fetches the bind list with a progress dialog that opens in onStart and closes in onFinish.
     * Only success stores the response, fills the rows and makes the scroll view visible. Both
     * failure paths just defer to GMApiHandler, so after a failure the response stays null and the
     * rows stay inert.
     */
    private void req() {
        BindListReq bindListReq = new BindListReq();
        bindListReq.httpData(mContext, new GMApiHandler<BindListResp>() {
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
            public void onGMSuccess(BindListResp resp) {
                mBindListResp = resp;

                AccountActivity.this.setData();

                sl_root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    /**
     * Called only after mBindListResp is set. Email shows the already-bound label rather than the
     * address, phone shows the formatted string from getStr, and social rows show the stored
     * nickname. Every unbound row is cleared to an empty string.
     */
    private void setData() {
        if (GMStrUtil.isValid(mBindListResp.email)) {
            tv_account_mail.setText(R.string.already_bind);
        } else {
            tv_account_mail.setText("");
        }
        if (mBindListResp.isHavePhone()) {
            tv_account_phone.setText(mBindListResp.phone.getStr());
        } else {
            tv_account_phone.setText("");
        }
        if (mBindListResp.isBindWx()) {
            tv_account_wx.setText(mBindListResp.wx.nickname);
        } else {
            tv_account_wx.setText("");
        }

        if (mBindListResp.isBindQQ()) {
            tv_account_qq.setText(mBindListResp.qq.nickname);
        } else {
            tv_account_qq.setText("");
        }

        if (mBindListResp.isBindWeibo()) {
            tv_account_weibo.setText(mBindListResp.weibo.nickname);
        } else {
            tv_account_weibo.setText("");
        }
    }

    public void changePwd() {
        UpdatePwdActivity.launch(mContext);
    }

    /**
     * Needs the bind list because an existing pay password is managed with the stored phone number
     * and country code. The server decides the branch: when isSet is false the setup screen opens,
     * otherwise the settings screen opens with those phone details. Each callback closes the
     * progress dialog itself, because onFinish is not overridden here.
     */
    public void payPwd() {

        if (mBindListResp == null) {
            return;
        }

        IssetPayPwdReq issetPayPwdReq = new IssetPayPwdReq();
        issetPayPwdReq.httpData(AccountActivity.this, new GMApiHandler<IssetPayPwdResp>() {
            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onGMSuccess(IssetPayPwdResp resp) {
                GMProgressDialogUtil.cancelProgressDialog();
                if (!resp.isSet()) {
                    SettingPayPwdActivity.launch(mContext);
                } else {
                    PayPasswordSettingActivity.launch(mContext, mBindListResp.phone.number, mBindListResp.phone.code);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onGMFail(resultModel);
            }
        });


    }

    /**
     * Created on the first WeChat bind and reused afterwards.
     */
    protected WXLogin wxLogin;

    /**
     * Only starts WeChat authorisation. The openid, token and unionid come back later through
     * onEvent(WXLoginEvent.Login), which performs the actual bind.
     */
    public void bindWX() {

        if (wxLogin == null) {
            wxLogin = new WXLogin(this);
        }
        wxLogin.login();
    }

    /**
     * QQ登录
     */
    protected QQLogin qqLogin;

    /**
     * The QQ listener is attached only when qqLogin is first built, so later taps reuse the same
     * listener. On completion it copies openid and access_token from the SDK response into the
     * shared request and binds. A missing key throws JSONException, which shows the failure toast
     * and skips the success toast.
     */
    public void bindQQ() {

        if (qqLogin == null) {
            qqLogin = new QQLogin(this);

            qqLogin.setIUiListener(qqLogin.new BaseQQUiListener() {

                @Override
                public void doComplete(JSONObject response) {
                    // the response carries the access token, so only the openid is logged
                    LogUtil.d("onClickLoginQQ() %s", response.optString("openid"));
                    LogUtil.d("onClickLoginQQ() %s", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                    try {
                        bindPlatReq.plat = LoginChannel.CHANNEL.getQQPlat();
                        bindPlatReq.openid = response.getString("openid");
                        bindPlatReq.token = response.getString("access_token");
                        bindPlatReq.type = LoginChannel.CHANNEL.getQQ();
                        bindPlat(LoginChannel.CHANNEL.getQQPlat(), bindPlatReq.token, bindPlatReq.openid);
                    } catch (JSONException e) {
                        GMToastUtil.showToast(R.string.qq_oauth2_fail);
                        return;
                    }
                    GMToastUtil.showToast(R.string.oauth2_success);
                }
            });
        }
        qqLogin.login();
    }

    /**
     * One request object shared by the QQ, Weibo and WeChat flows. Each flow overwrites plat,
     * openid, token and type before calling bindPlat, which sends whatever the object holds at
     * that moment.
     */
    BindPlatReq bindPlatReq = new BindPlatReq();

    /**
     * Posts the shared bindPlatReq. On success the plat argument chooses which profile endpoint to
     * query with token and openid, for example the QQ plat leads to getQQUserInfo. A plat matching
     * none of the three does nothing more. Failures use GMApiHandler's default handling.
     */
    public void bindPlat(final String plat, final String token, final String openid) {

        bindPlatReq.httpData(mContext, new GMApiHandler<ResultModel>() {

            @Override
            public void onGMSuccess(ResultModel bindPlatResp) {


                if (LoginChannel.CHANNEL.getWeiBoPlat().equals(plat)) {
                    getWeiBoUserInfo(token, openid);
                } else if (LoginChannel.CHANNEL.getQQPlat().equals(plat)) {
                    getQQUserInfo(token, openid);
                } else if (LoginChannel.CHANNEL.getWXPlat().equals(plat)) {
                    getWXUserInfo(token, openid);
                }

            }

        });
    }

    /**
     * 微博登录
     */
    protected WBLogin wbLogin;

    /**
     * Like bindQQ, the Weibo listener is registered once, when wbLogin is created. Weibo's uid is
     * used as the openid, and the success toast is shown as soon as authorisation succeeds, before
     * the server bind is sent.
     */
    public void bindWeiBo() {

        if (wbLogin == null) {
            wbLogin = new WBLogin(this);

            wbLogin.setWeiboAuthListener(wbLogin.new BaseWeiboAuthListener() {
                @Override
                public void onAuthSuccess(Oauth2AccessToken oauth2AccessToken) {
                    GMToastUtil.showToast(R.string.oauth2_success);
                    bindPlatReq.plat = LoginChannel.CHANNEL.getWeiBoPlat();
                    bindPlatReq.openid = oauth2AccessToken.getUid();
                    bindPlatReq.token = oauth2AccessToken.getToken();
                    bindPlatReq.type = LoginChannel.CHANNEL.getWeiBo();

                    bindPlat(LoginChannel.CHANNEL.getWeiBoPlat(), bindPlatReq.token, bindPlatReq.openid);
                }
            });
        }

        wbLogin.login();
    }

    /**
     * Passes the stored number, country code and the value 1 to the phone verification screen. The
     * click handler calls this only when isHavePhone is true.
     */
    public void updatePhone() {
        VerifyCurrentPhoneActivity.launch(mContext, mBindListResp.phone.number, mBindListResp.phone.code, 1);
    }

    /**
     * Passes the current email and the value 1 to the email verification screen. It is reached
     * only when the cached email is valid.
     */
    public void updateEmail() {
        VerifyCurrentEmailActivity.launch(mContext, mBindListResp.email, 1);
    }

    public void bindEmail() {
        BindEmailActivity.launch(mContext);
    }

    /**
     * EventBus handler for a finished WeChat authorisation. It is the only flow that also sets
     * unionid on the shared request, and it then binds with the WeChat plat.
     */
    public void onEvent(WXLoginEvent.Login login) {
        WXLoginModel wxModel = login.model;
        bindPlatReq.plat = LoginChannel.CHANNEL.getWXPlat();
        bindPlatReq.openid = wxModel.openid;
        bindPlatReq.token = wxModel.access_token;
        bindPlatReq.unionid = wxModel.unionid;
        bindPlatReq.type = LoginChannel.CHANNEL.getWX();

        bindPlat(LoginChannel.CHANNEL.getWXPlat(), bindPlatReq.token, bindPlatReq.openid);
    }

    /**
     * Registers with EventBus after the base onCreate, so the WeChat and bind events reach this
     * activity. onDestroy unregisters it.
     */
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

    /**
     * Forwards every result to the QQ and Weibo helpers that exist, so their SDKs can finish
     * authorisation and call the listeners set in bindQQ and bindWeiBo. A helper that has not been
     * created yet is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult %s" + requestCode);
        if (null != data) {
            LogUtil.i("%s", "onActivityResult" + data.toString());
        }

        if (wbLogin != null) {
            wbLogin.onMyActivityResult(requestCode, resultCode, data);
        }

        if (qqLogin != null) {
            qqLogin.onMyActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unbinding WeChat is blocked when it would leave no other social login and no email. For
     * example, with QQ and Weibo unbound and an empty email, the must-bind-email screen opens
     * instead of the dialog. Phone is not part of this check.
     */
    public void updateBindWX() {
        if (!this.mBindListResp.isBindQQ() && !this.mBindListResp.isBindWeibo() && GMStrUtil.isEmpty(this.mBindListResp.email)) {
            MustBindEmailActivity.launch(this.mContext);
        } else {
            GMAlertDialogUtil.showAlertDialog(this.mContext, "确定要解绑吗？", "确定", "取消", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                @Override
                public void onCancelClick() {
                    UnBindPlatReq unBindPlatReq = new UnBindPlatReq();
                    unBindPlatReq.plat = LoginChannel.CHANNEL.getWXPlat();
                    unBindPlatReq.httpData(mContext, new GMApiHandler<ResultModel>() {

                        @Override
                        public void onGMSuccess(ResultModel resultModel) {
                            GMToastUtil.showToast("解绑成功");

                            if (mBindListResp != null) {
                                if (mBindListResp.wx == null) {
                                    mBindListResp.wx = new BindPlatModel();
                                }
                                mBindListResp.wx.is_bind = 0;
                                mBindListResp.wx.nickname = "";

                            }

                            tv_account_wx.setText("");
                        }

                    });

                }

                @Override
                public void onSureClick() {

                }
            });
        }
    }

    /**
     * Same guard as for WeChat: QQ can be unbound only if Weibo or WeChat is still bound or an
     * email exists.
     */
    public void updateBindQQ() {
        if (!this.mBindListResp.isBindWeibo() && !this.mBindListResp.isBindWx() && GMStrUtil.isEmpty(this.mBindListResp.email)) {
            MustBindEmailActivity.launch(this.mContext);
        } else {
            GMAlertDialogUtil.showAlertDialog(this.mContext, "确定要解绑吗？", "确定", "取消", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                // As with WeChat, onCancelClick sends the unbind request. On success the cached QQ
                // model is created if absent, reset to is_bind 0 with an empty nickname, and the
                // row is cleared.
                @Override
                public void onCancelClick() {
                    UnBindPlatReq unBindPlatReq = new UnBindPlatReq();
                    unBindPlatReq.plat = LoginChannel.CHANNEL.getQQPlat();
                    unBindPlatReq.httpData(mContext, new GMApiHandler<ResultModel>() {

                        @Override
                        public void onGMSuccess(ResultModel resultModel) {
                            GMToastUtil.showToast("解绑成功");

                            if (mBindListResp != null) {
                                if (mBindListResp.qq == null) {
                                    mBindListResp.qq = new BindPlatModel();
                                }
                                mBindListResp.qq.is_bind = 0;
                                mBindListResp.qq.nickname = "";

                            }

                            tv_account_qq.setText("");

                        }

                    });

                }

                @Override
                public void onSureClick() {

                }
            });
        }

    }

    /**
     * True only when the server says an email is needed and the cached email is empty. Any other
     * combination returns false.
     */
    public boolean checkEmail() {

        boolean res = false;

        if (this.mBindListResp.isNeedBindEmail() && GMStrUtil.isEmpty(this.mBindListResp.email)) {
            res = true;
        }

        return res;
    }

    /**
     * Same guard for Weibo: it can be unbound only while QQ or WeChat stays bound or an email
     * exists.
     */
    public void updateBindWeiBo() {

        if (!this.mBindListResp.isBindQQ() && !this.mBindListResp.isBindWx() && GMStrUtil.isEmpty(this.mBindListResp.email)) {
            MustBindEmailActivity.launch(this.mContext);
        } else {
            GMAlertDialogUtil.showAlertDialog(this.mContext, "确定要解绑吗？", "确定", "取消", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                // As with the other unbinds, onCancelClick sends the request, and success resets
                // the cached Weibo model and clears its row.
                @Override
                public void onCancelClick() {
                    UnBindPlatReq unBindPlatReq = new UnBindPlatReq();
                    unBindPlatReq.plat = LoginChannel.CHANNEL.getWeiBoPlat();
                    unBindPlatReq.httpData(mContext, new GMApiHandler<ResultModel>() {

                        @Override
                        public void onGMSuccess(ResultModel resultModel) {
                            GMToastUtil.showToast("解绑成功");

                            if (mBindListResp != null) {
                                if (mBindListResp.weibo == null) {
                                    mBindListResp.weibo = new BindPlatModel();
                                }
                                mBindListResp.weibo.is_bind = 0;
                                mBindListResp.weibo.nickname = "";

                            }

                            tv_account_weibo.setText("");

                        }

                    });

                }

                @Override
                public void onSureClick() {

                }
            });
        }

    }

    /**
     * Marks WeChat as bound in the cache before the profile request, so the row logic treats it as
     * bound even if the nickname fetch fails. The token and openid are appended as query
     * parameters to UserAPI.WX_USER_URL, and the result goes through httpInfo.
     */
    private void getWXUserInfo(String token, String openid) {

        if (mBindListResp == null) {
            return;
        }

        if (mBindListResp.wx == null) {
            mBindListResp.wx = new BindPlatModel();
        }
        mBindListResp.wx.is_bind = 1;
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);

        String WX_USER_URL = UserAPI.WX_USER_URL + "access_token=" + token + "&openid=" + openid;
        httpInfo(WX_USER_URL, new DataFetcher(this, new DataListener() {

            @Override
            public void onSuccess(String result) {
                // Any parse error or null model is logged and swallowed. The dialog is still
                // closed after the try, while the nickname stays unchanged. The null check is
                // repeated because the response could have changed while the fetch ran.
                try {
                    WXUserInfoModel userInfoModel = JsonUtil.getInstance().jsonStr2Model(result, WXUserInfoModel.class);
                    LogUtil.d("----WXUserInfoModel------ %s", userInfoModel.toString());

                    if (mBindListResp == null) {
                        return;
                    }

                    if (mBindListResp.wx == null) {
                        mBindListResp.wx = new BindPlatModel();
                    }
                    mBindListResp.wx.is_bind = 1;
                    mBindListResp.wx.nickname = userInfoModel.nickname;
                    tv_account_wx.setText(userInfoModel.nickname);

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                GMProgressDialogUtil.cancelProgressDialog();

            }

            @Override
            public void onError(String errorCode) {
                GMProgressDialogUtil.cancelProgressDialog();
            }
        }));
    }

    /**
     * Weibo version of the profile fetch. It uses uid instead of openid, and the nickname comes
     * from the profile's screen_name field.
     */
    private void getWeiBoUserInfo(String token, String uid) {
        if (mBindListResp == null) {
            return;
        }
        if (mBindListResp.weibo == null) {
            mBindListResp.weibo = new BindPlatModel();
        }
        mBindListResp.weibo.is_bind = 1;
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);

        String WEIBO_USER_URL = UserAPI.WEIBO_USER_URL + "access_token=" + token + "&uid=" + uid;
        httpInfo(WEIBO_USER_URL, new DataFetcher(this, new DataListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    WeiBoUserInfoModel userInfoModel = JsonUtil.getInstance().jsonStr2Model(result, WeiBoUserInfoModel.class);
                    LogUtil.d("----WeiBoUserInfoModel------ %s", userInfoModel.toString());

                    if (mBindListResp == null) {
                        return;
                    }
                    if (mBindListResp.weibo == null) {
                        mBindListResp.weibo = new BindPlatModel();
                    }
                    mBindListResp.weibo.is_bind = 1;
                    mBindListResp.weibo.nickname = userInfoModel.screen_name;

                    tv_account_weibo.setText(userInfoModel.screen_name);

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onError(String errorCode) {
                GMProgressDialogUtil.cancelProgressDialog();
            }

        }));

    }

    /**
     * QQ version of the profile fetch. Bound state is set first, and the nickname is filled in
     * only when the profile parses.
     */
    private void getQQUserInfo(String token, String openid) {
        if (mBindListResp == null) {
            return;
        }
        if (mBindListResp.qq == null) {
            mBindListResp.qq = new BindPlatModel();
        }
        mBindListResp.qq.is_bind = 1;
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);
        String QQ_USER_URL = UserAPI.QQ_USER_URL + "access_token=" + token + "&openid=" + openid;
        httpInfo(QQ_USER_URL, new DataFetcher(this, new DataListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    QQUserInfoModel userInfoModel = JsonUtil.getInstance().jsonStr2Model(result, QQUserInfoModel.class);
                    LogUtil.d("----QQUserInfoModel------ %s", userInfoModel.toString());

                    if (mBindListResp == null) {
                        return;
                    }
                    if (mBindListResp.qq == null) {
                        mBindListResp.qq = new BindPlatModel();
                    }
                    mBindListResp.qq.is_bind = 1;
                    mBindListResp.qq.nickname = userInfoModel.nickname;

                    tv_account_qq.setText(userInfoModel.nickname);

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onError(String errorCode) {
                GMProgressDialogUtil.cancelProgressDialog();
            }

        }));

    }

    /**
     * Turns the string into a URL and hands it to the DataFetcher. A malformed URL is only
     * printed, and the fetcher is not run.
     */
    private void httpInfo(String url, DataFetcher dataFetcher) {
        URL queryUrl;
        try {
            queryUrl = new URL(url);
            dataFetcher.execute(queryUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Bind event from the email screens. The row shows the address itself, while setData shows the
     * already-bound label. The event is ignored before the bind list has loaded.
     */
    public void onEvent(BindEvent.Email btnClick) {
        if (mBindListResp == null) {
            return;
        }

        mBindListResp.email = btnClick.email;
        tv_account_mail.setText(mBindListResp.email);
    }


    /**
     * Bind event from the phone screens. It creates the phone model if needed, stores a masked
     * number plus the country code, and shows the result of getStr.
     */
    public void onEvent(BindEvent.Phone btnClick) {

        if (mBindListResp == null) {
            return;
        }

        if (mBindListResp.phone == null) {
            mBindListResp.phone = new PhoneRespInfoModel();
        }

        // mask the middle digits, keeping the first three and last four
        StringBuilder stringBuilder = new StringBuilder();
        // For 13812345678 (length 11), positions 3 to 6 become stars, giving 138****5678. For
        // seven characters or fewer the loop never runs, so the stored number is an empty string.
        int length = btnClick.phone.length();
        if (length > 7) {
            for (int i = 0; i < length; i++) {
                if (i >= 3 && i < length - 4) {
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(btnClick.phone.charAt(i));
                }
            }
        }

        mBindListResp.phone.number = stringBuilder.toString();
        mBindListResp.phone.code = btnClick.countryCode;


        tv_account_phone.setText(mBindListResp.phone.getStr());
    }
}
