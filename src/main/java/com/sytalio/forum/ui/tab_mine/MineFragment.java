/*
 * Shows the "mine" tab as either a logged-out placeholder with a login button or a container
 * holding MineContentFragment, depending on whether UserPreference reports a logged-in user. The
 * fragment listens on the default EventBus for its whole lifetime and reacts to login success and
 * logoff events. On login success it starts push registration with a service picked from the
 * device manufacturer, then switches panels and loads the content fragment. On logoff it clears
 * stored user info and shows the placeholder again. The initial panel is chosen once the generated
 * subclass has bound the views.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.coloros.mcssdk.PushManager;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.data.UserPreference;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.event.LoginEvent;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.push.PushReceiver;
import com.sytalio.forum.push.oppo.PushMessageService;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 我的
 */
@EFragment(R.layout.mine_fragment)
public class MineFragment extends GMBaseFragment {

    /**
     * These fields are filled in by the generated subclass after the view is created and set back
     * to null in its onDestroyView.
     */
    @ViewById FrameLayout fl_unlogin;
    @ViewById FrameLayout fl_container;
    @ViewById Button btn_goto_login;
    @ViewById AbTitleBar title_bar;
    @ViewById LinearLayout ll_head;

    /**
     * Returns the generated subclass because only that subclass binds the view fields and wires
     * the login click; a plain MineFragment would keep these fields null.
     */
    public static MineFragment getInstance() {
        return new MineFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription active for the
        // fragment's whole lifetime, including periods when its view has been destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The manufacturer is lowercased so it matches the case labels, for example "Xiaomi" becomes
     * "xiaomi" and goes to MiPush. A null value becomes "" and takes the MobPush default, since a
     * switch on a null string would throw. Meizu registers nothing.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        String manufacturer = Build.MANUFACTURER;
        manufacturer = manufacturer != null ? manufacturer.toLowerCase() : "";
        switch (manufacturer) {
            case "xiaomi":
                MiPushClient.registerPush(mContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
                break;
            case "meizu":
                break;
            case "huawei":
                getHuaweiPushId();
                break;
            case "oppo":
                // OPPO push is registered only when the SDK reports support on this device;
                // otherwise no push service is set up at all.
                if (PushManager.isSupportPush(mContext)) {
                    PushManager.getInstance().register(mContext, PushMessageService.appKey, PushMessageService.appSecret, PushMessageService.mPushCallback);
                }
                break;
            case "vivo":
                MainActivity.initVivoPush(mContext);
                break;
            default:
                getMobPushId();
                break;
        }
        // Runs as soon as the registration calls return, so switching panels never waits for a
        // push callback.
        refreshLoginStatus();
        getUserData();
    }

    /**
     * Asks MobPush for its registration id. The callback logs the id and then passes it to
     * PushReceiver.sendCID together with the hosting activity and the tag "1".
     */
    public void getMobPushId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String registrationId) {
                LogUtil.d("[dev]--cid--registrationId--%s", registrationId);
                System.out.println(Thread.currentThread().getId() + " RegistrationId:" + registrationId);
                PushReceiver.sendCID(registrationId, getActivity(), "1");
            }
        });
    }

    /**
     * Requests an HMS push token. The handler here only prints the result code and does nothing
     * with a token.
     */
    public void getHuaweiPushId() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                System.out.println("[dev]---mf--huawei get token: end" + " code=" + rtnCode);
            }
        });
    }

    public void onEvent(LoginEvent.Logoff event) {
        UserInfoAPI.clearUserInfo();
        refreshLoginStatus();
        // Blanks the title so the logged-out placeholder has no heading; getUserData sets it back
        // to "我" after the next login.
        title_bar.setTitleText("");
    }

    /**
     * Shared by login success and initial setup. It sets the tab title and puts a content fragment
     * into the container.
     */
    private void getUserData() {
        title_bar.setTitleText("我");
        // Replaces whatever fragment is in fl_container with a new MineContentFragment on every call.
        FragmentUtil.replace(this, MineContentFragment.getInstance(), R.id.fl_container);
    }

    @AfterViews
    void init() {

    }


    @AfterViews
    void initViews() {
        // Always sets the panel visibility. The content fragment is loaded only when
        // LoginUtil.checkLoginNoJump() returns true.
        refreshLoginStatus();

        if (LoginUtil.checkLoginNoJump()) {
            getUserData();
        }
    }

    /**
     * 刷新登录状态,ui显示
     */
    private void refreshLoginStatus() {
        // Exactly one of the two panels is visible at any time.
        if (UserPreference.getInstance().isLogin()) {
            fl_unlogin.setVisibility(View.GONE);
            fl_container.setVisibility(View.VISIBLE);
        } else {
            fl_unlogin.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the button by the click listener that the generated subclass installs.
     */
    @Click
    void btn_goto_login() {
        LoginActivity.launch(mContext);
    }

}
