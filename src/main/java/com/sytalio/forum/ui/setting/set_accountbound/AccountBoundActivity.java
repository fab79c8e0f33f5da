/*
 * Shows whether the QQ and Sina Weibo accounts are bound and lets the user change each one.
 * onCreate sets context, finds the title bar and views, and creates the Tencent and Weibo AuthInfo
 * clients. It then reads each account keeper's isBound to set the button text, the selected state
 * and the row's bind or unbind listener. Weibo SSO results reach ssoHandler through
 * onActivityResult. SinaAuthListener stores the token, expiry and uid in SinaAccountKeeper and
 * refreshes the Sina row, while QqAuthListener shows a toast and passes the returned JSON to an
 * empty hook.
 */
package com.sytalio.forum.ui.setting.set_accountbound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.account.QqAccountKeeper;
import com.gm.lib.account.SinaAccountKeeper;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.share.ShareConfig;
import com.sytalio.forum.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 账号绑定
 */
public class AccountBoundActivity extends FragmentActivity {

    private AbTitleBar titleBar;
    LinearLayout ll_bound_sinaweibo, ll_bound_qq;
    Button btn_account_bound_sinaweibo, btn_account_bound_qq;
    /**
     * Assigned in onCreate before any view setup, because the toasts and both SDK clients use it.
     */
    protected Context context;

    /**
     * Holds the last token parsed in SinaAuthListener.onComplete.
     */
    private Oauth2AccessToken accessToken;
    SsoHandler ssoHandler;
    AuthInfo weiboAuth;
    Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which passes context to Tencent.createInstance and AuthInfo.
        this.context = AccountBoundActivity.this;
        setContentView(R.layout.account_bound_layout);

        initTitleBar();
        initViews();

        // Both refreshes need the buttons and rows that initViews finds.
        updateQqBindState();
        updateSinaBindState();
    }

    public static void launch(Context context) {
        ActivityUtil.start(context, AccountBoundActivity.class);
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.atb_accountbound_titlebar);
        titleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));
        titleBar.setTitleText("账号绑定");
        titleBar.setLeftImage(R.drawable.title_bar_return).setOnClickListener(new AccountBackClickListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held key finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish(); //点击返回键，返回前一个页面
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        ll_bound_sinaweibo = (LinearLayout) findViewById(R.id.ll_bound_sinaweibo);
        ll_bound_qq = (LinearLayout) findViewById(R.id.ll_bound_qq);
        btn_account_bound_sinaweibo = (Button) findViewById(R.id.btn_account_bound_sinaweibo);
        btn_account_bound_qq = (Button) findViewById(R.id.btn_account_bound_qq);

        tencent = Tencent.createInstance(ShareConfig.TencentConstants.APP_ID, context);
        // The third and fourth arguments are the Weibo redirect address and the comma-separated
        // permission scopes requested at authorization.
        weiboAuth = new AuthInfo(context, ShareConfig.SinaConstants.APP_KEY, "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    /**
     * Each call replaces the row's listener: a bound state gets QqUnbindClickListener and a
     * selected button, and an unbound state gets QqBindClickListener, so calling it again after a
     * change swaps the action.
     */
    final void updateQqBindState() {
        // 更新状态
        if (QqAccountKeeper.getInstance().isBound()) { // 已经绑定
            btn_account_bound_qq.setText(R.string.bind);
            btn_account_bound_qq.setSelected(true);
            ll_bound_qq.setOnClickListener(new QqUnbindClickListener(this));
        } else {
            btn_account_bound_qq.setText(R.string.unbind);
            btn_account_bound_qq.setSelected(false);
            ll_bound_qq.setOnClickListener(new QqBindClickListener(this));
        }
    }

    /**
     * Same pattern as updateQqBindState, driven by SinaAccountKeeper.
     */
    final void updateSinaBindState() {
        // 更新状态
        if (SinaAccountKeeper.getInstance().isBound()) { // 已经绑定
            btn_account_bound_sinaweibo.setText(R.string.bind);
            btn_account_bound_sinaweibo.setSelected(true);
            ll_bound_sinaweibo.setOnClickListener(new SinaUnbindClickListener(this));
        } else {
            btn_account_bound_sinaweibo.setText(R.string.unbind);
            btn_account_bound_sinaweibo.setSelected(false);
            ll_bound_sinaweibo.setOnClickListener(new SinaBindClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("onActivityResult, requestCode=" + requestCode + "resultCode" + resultCode);
        if (data != null) {
            LogUtil.debug("onActivityResult" + data.toString());
        }
        // Forwarding happens only when an SSO handler exists, so the Weibo SDK can finish the
        // authorization it started.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    class SinaAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            LogUtil.debug("onComplete" + values.toString());

            // The bundle is parsed even when authorization fails; isSessionValid decides which
            // branch runs.
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                ToastUtil.show(context, "授权成功");
                SinaAccountKeeper.getInstance().setToken(accessToken.getToken());
                SinaAccountKeeper.getInstance().setExpiresTime(accessToken.getExpiresTime());
                SinaAccountKeeper.getInstance().setUid(accessToken.getUid());

                // Reads isBound again now that the keeper holds the new token, expiry and uid.
                updateSinaBindState();
            } else {
                String code = values.getString("code");
                String message = "授权失败";
                // A non-empty code is added on a new line; for example, code abc gives the failure
                // text followed by Obtained the code: abc.
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                ToastUtil.show(context, message);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.show(context, "Auth exception : " + e.getMessage());
        }

        @Override
        public void onCancel() {
            ToastUtil.show(context, R.string.cancel);
        }
    }

    class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object jo) {
            ToastUtil.show(context, "授权成功");
            // The SDK passes an Object; a value that is not a JSONObject makes this cast throw
            // ClassCastException.
            onAuthJson((JSONObject) jo);
        }

        /**
         * Empty, so a QQ login through this listener stores nothing in QqAccountKeeper and leaves
         * the QQ row as it was.
         */
        protected void onAuthJson(JSONObject json) {

        }

        @Override
        public void onError(UiError e) {
            ToastUtil.show(context, "e.errorDetail");
        }

        @Override
        public void onCancel() {
            ToastUtil.show(context, R.string.cancel);
        }
    }
}
