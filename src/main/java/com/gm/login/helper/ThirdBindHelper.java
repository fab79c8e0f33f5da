/*
 * Starts QQ, WeChat or Weibo authorization from the given activity. QQ and Weibo results become a
 * UserThirdLoginModel carrying platform, channel type, openid and token, which is posted on the
 * default EventBus. Each login helper is created on first use and kept, so its listener is
 * attached once and reused on later calls. The host activity forwards its onActivityResult through
 * this class to reach those helpers.
 */
package com.gm.login.helper;

import android.app.Activity;
import android.content.Intent;

import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.config.LoginChannel;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.event.ThirdLoginEvents;
import com.gm.login.ui.login.util.QQLogin;
import com.gm.login.ui.login.util.WBLogin;
import com.gm.login.ui.login.util.WXLogin;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 绑定第三方账号：QQ、微博授权成功后发出 ThirdLoginEvents.LoginEvent，
 * 微信的结果由 WXLoginEvent.Login 送回
 */
public class ThirdBindHelper {

    private Activity mActivity;
    private QQLogin qqLogin;
    private WBLogin wbLogin;
    private WXLogin wxLogin;

    public ThirdBindHelper(Activity activity) {
        mActivity = activity;
    }

    public void bindQq() {
        if (qqLogin == null) {
            qqLogin = new QQLogin(mActivity);
            // The listener is set only when the helper is first created. A second bindQq call
            // reuses it rather than adding another.
            qqLogin.setIUiListener(qqLogin.new BaseQQUiListener() {
                @Override
                public void doComplete(JSONObject response) {
                    UserThirdLoginModel model = new UserThirdLoginModel();
                    // Both keys are required. A reply missing either one throws here, shows the
                    // failure toast and posts nothing.
                    try {
                        model.openid = response.getString("openid");
                        model.token = response.getString("access_token");
                    } catch (JSONException e) {
                        GMToastUtil.showToast(R.string.qq_oauth2_fail);
                        return;
                    }
                    model.plat = LoginChannel.CHANNEL.getQQPlat();
                    model.type = LoginChannel.CHANNEL.getQQ();
                    EventBus.getDefault().post(new ThirdLoginEvents.LoginEvent(model));
                }
            });
        }
        qqLogin.login();
    }

    public void bindWx() {
        if (wxLogin == null) {
            // No listener is set for WeChat here, so this class posts no LoginEvent for it.
            wxLogin = new WXLogin(mActivity);
        }
        wxLogin.login();
    }

    public void bindWeibo() {
        if (wbLogin == null) {
            wbLogin = new WBLogin(mActivity);
            wbLogin.setWeiboAuthListener(wbLogin.new BaseWeiboAuthListener() {
                @Override
                public void onAuthSuccess(Oauth2AccessToken oauth2AccessToken) {
                    UserThirdLoginModel model = new UserThirdLoginModel();
                    model.plat = LoginChannel.CHANNEL.getWeiBoPlat();
                    // The Weibo uid is used as the openid.
                    model.openid = oauth2AccessToken.getUid();
                    model.token = oauth2AccessToken.getToken();
                    model.type = LoginChannel.CHANNEL.getWeiBo();
                    EventBus.getDefault().post(new ThirdLoginEvents.LoginEvent(model));
                }
            });
        }
        wbLogin.login();
    }

    /**
     * 页面的 onActivityResult 转给已创建的 QQ、微博授权
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both helpers whatever its requestCode; helpers not yet created are
        // skipped.
        if (wbLogin != null) {
            wbLogin.onMyActivityResult(requestCode, resultCode, data);
        }
        if (qqLogin != null) {
            qqLogin.onMyActivityResult(requestCode, resultCode, data);
        }
    }
}
