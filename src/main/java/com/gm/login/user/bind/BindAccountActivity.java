/*
 * Screen shown with third-party sign-in credentials. It fetches the user's avatar and nickname
 * from the matching platform and shows them. The new-user button logs in directly with those
 * credentials. The old-user button moves to BindActivity to bind them to an existing account. The
 * views and thirdLoginData are filled in by the BindAccountActivity_ subclass, which also calls
 * loadUserInfo once the views are bound. Launch it through start so that subclass and its extra
 * are used.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.LogUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.ImageUtils;
import com.gm.lib.utils.JsonUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.login.R;
import com.gm.login.config.UserAPI;
import com.gm.login.entity.user.QQUserInfoModel;
import com.gm.login.entity.login.PlatLoginReq;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.entity.user.WXUserInfoModel;
import com.gm.login.entity.user.WeiBoUserInfoModel;
import com.gm.login.event.BindEvent;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginHelper;
import com.gm.login.utils.DataFetcher;
import com.gm.login.utils.DataListener;

import java.net.MalformedURLException;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * 绑定页面
 */
public class BindAccountActivity extends GMBaseActivity {

    /**
     * This and the other three views are assigned in BindAccountActivity_.onViewChanged and stay
     * null until the layout is set.
     */
    ImageView avatarView;

    Button newUserButton;

    Button oldUserButton;

    TextView nameView;

    /**
     * The credentials from the launch extra. The profile fetch, loginAndBind and onOldUserClick
     * all read them.
     */
    UserThirdLoginModel thirdLoginData;


    public static void start(Context context, UserThirdLoginModel thirdLoginData) {
        BindAccountActivity_.builder(context)
                .setThirdLoginData(thirdLoginData)
                .start();
    }

    /**
     * The profile endpoint is chosen by plat. "weibo" and "wx" have their own fetchers, and any
     * other value goes to the QQ fetcher. plat must be non-null whenever thirdLoginData is
     * present.
     */
    void loadUserInfo(){
        if (thirdLoginData != null) {
            if (thirdLoginData.plat.equals("weibo")) {
                fetchWeiboUserInfo();
            } else if(thirdLoginData.plat.equals("wx")) {
                fetchWxUserInfo();
            } else {
                fetchQqUserInfo();
            }

        }
    }


    void onNewUserClick() {
        loginAndBind();
    }


    /**
     * Passes the same credentials to BindActivity and closes this screen. BindActivity's cancel
     * button does the reverse, so the two screens replace each other rather than stacking.
     */
    void onOldUserClick() {
        BindActivity.start(context,thirdLoginData);
        finish();
    }

    /**
     * Sends the stored credentials as a platform login request. A non-null LoginResp saves uid and
     * token, posts LoginSuccess and then BindEvent.Success on the default EventBus, and finishes
     * the screen. A null response leaves the screen open.
     */
    private void loginAndBind() {
        PlatLoginReq request = new PlatLoginReq();
        request.plat = thirdLoginData.plat;
        request.openid = thirdLoginData.openid;
        request.token = thirdLoginData.token;
        request.type = thirdLoginData.type;
        request.unionid = thirdLoginData.unionid;
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                onLoginResult((LoginResp) result);
            }

            @Override
            public void onStart() {
                super.onStart();
                // This loading dialog is paired with the dismiss in onFinish below.
                LoadingUtils.show(BindAccountActivity.this.context, R.string.please_wait);
            }

            public void onLoginResult(LoginResp result) {
                if (result != null) {
                    // The login is saved before the events are posted, so anything handling them
                    // can already read the stored uid and token.
                    LoginHelper.saveLogin(result.uid, result.token);
                    EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                    EventBus.getDefault().post(new BindEvent.Success());
                    BindAccountActivity.this.finish();
                }

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel errorMsg) {
                super.onNetFail(errorMsg);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });

    }

    private void fetchWxUserInfo() {
        LoadingUtils.show(context, R.string.please_wait);
        // The parameters are appended directly to UserAPI.WX_USER_URL, so that constant must
        // already end where a query parameter can follow.
        String url = UserAPI.WX_USER_URL + "access_token=" + thirdLoginData.token + "&" + "openid=" + thirdLoginData.openid;
        executeRequest(url, new DataFetcher(this, new DataListener() {
            @Override
            public void onSuccess(String s) {
                // A parse failure, or a null result from fromJson, is caught and logged, and the
                // welcome view then stays unchanged. The dialog is dismissed in either case.
                try {
                    WXUserInfoModel result = JsonUtils.getInstance().fromJson(s, WXUserInfoModel.class);
                    LogUtils.d("----WXUserInfoModel------ %s", result.toString());
                    showWelcome(result.headimgurl, result.nickname);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(String message) {
                LoadingUtils.dismiss();
            }
        }));
    }

    private void fetchWeiboUserInfo() {
        LoadingUtils.show(context, R.string.please_wait);
        // For this endpoint the stored openid is sent as the uid parameter.
        String url = UserAPI.WEIBO_USER_URL + "access_token=" + thirdLoginData.token + "&" + "uid=" + thirdLoginData.openid;
        executeRequest(url, new DataFetcher(this, new DataListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    WeiBoUserInfoModel result = JsonUtils.getInstance().fromJson(s, WeiBoUserInfoModel.class);
                    LogUtils.d("----WeiBoUserInfoModel------ %s", result.toString());
                    // avatar_large supplies the picture and screen_name supplies the displayed
                    // name.
                    showWelcome(result.avatar_large, result.screen_name);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(String message) {
                LoadingUtils.dismiss();
            }
        }));
    }

    private void fetchQqUserInfo() {
        LoadingUtils.show(context, R.string.please_wait);
        String url = UserAPI.QQ_USER_URL + "access_token=" + thirdLoginData.token + "&" + "openid=" + thirdLoginData.openid;
        executeRequest(url, new DataFetcher(this, new DataListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    QQUserInfoModel result = JsonUtils.getInstance().fromJson(s, QQUserInfoModel.class);
                    LogUtils.d("----QQUserInfoModel------ %s", result.toString());
                    // figureurl_qq_2 supplies the picture and nickname supplies the displayed
                    // name.
                    showWelcome(result.figureurl_qq_2, result.nickname);

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                LoadingUtils.dismiss();
            }

            @Override
            public void onError(String message) {
                LoadingUtils.dismiss();
            }
        }));
    }


    /**
     * A malformed URL is printed and no request is made, so neither listener callback runs.
     */
    private void executeRequest(String url, DataFetcher info_wXTask) {
        try {
            info_wXTask.execute(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both values must be non-empty, or the avatar and name keep what the layout shows. For
     * example, nickname "Ann" sets the text to the fixed greeting prefix followed by Ann.
     */
    private void showWelcome(String head, String nickname) {
        if (!StringUtils.isEmpty(head) && !StringUtils.isEmpty(nickname)) {
            ImageUtils.loadImage(head, avatarView);
            nameView.setText("欢迎您," + nickname);

        }
    }

}
