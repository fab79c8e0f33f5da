/*
 * Message tab that shows either a login prompt or a container holding MessageContentFragment,
 * based on the stored login flag. It listens for EventBus login and logoff events from onCreate
 * until onDestroy. On login success it registers the device with a push SDK chosen by
 * manufacturer, then refreshes the panels and loads the message list. Views are bound and initView
 * is called by the generated MessageHomeFragment_ subclass.
 */
package com.sytalio.forum.ui.tab_message;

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
import com.sytalio.forum.push.NotifyMessageTarget;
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
 * 消息模块
 */
@EFragment(R.layout.message_home_fragment)
public class MessageHomeFragment extends GMBaseFragment {
    public static MessageHomeFragment getInstance() {
        return new MessageHomeFragment_();
    }

    /**
     * Each field is bound to the view whose id matches the field name.
     */
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    Button btn_goto_login;
    @ViewById
    FrameLayout fl_container, fl_unlogin;
    @ViewById
    LinearLayout ll_head;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events can arrive before the views are bound, which is why
        // onEvent checks fl_container for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Panels always follow the stored flag; the message list is loaded only when checkLoginNoJump
     * reports a logged-in user.
     */
    @AfterViews
    void initView() {
        refreshLoginStatus();
        if (LoginUtil.checkLoginNoJump()) {
            getUserData();
        }
    }

    @Click
    void btn_goto_login() {
        LoginActivity.launch(mContext);
    }

    /**
     * EventBus calls this for each posted LoginSuccess, chosen by the parameter type.
     */
    public void onEvent(LoginEvent.LoginSuccess login) {
        LogUtil.d("[dev]--"+"messageHomeFragment---");
        // Lowercasing makes the match case-insensitive, e.g. "Xiaomi" becomes "xiaomi"; a null or
        // empty value becomes "" and falls to the default case.
        String manufacturer=Build.MANUFACTURER;//获取设备厂商，如Xiaomi
        if(manufacturer != null && manufacturer.length() > 0){
            manufacturer=manufacturer.toLowerCase();
        }else {
            manufacturer="";
        }
        switch (manufacturer) {
            case "huawei":
                getHuaweiPushId();
                break;
            case "xiaomi":
                //注册小米push服务
                MiPushClient.registerPush(mContext,"YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                break;
            case "oppo":
                // Registration is attempted only when the SDK reports push support on this device.
                if (PushManager.isSupportPush(mContext)) {
                    PushManager.getInstance().register(mContext,PushMessageService.appKey, PushMessageService.appSecret,PushMessageService.mPushCallback);
                }
                break;
            case "vivo":
                MainActivity.initVivoPush(mContext);
                LogUtil.d("[dev]--getImei---messageHome--" + NotifyMessageTarget.getIMEI(mContext)+"---end");
                break;
            // This manufacturer matches but registers with no push SDK.
            case "meizu":
                break;
           // Any other manufacturer, including an empty value, uses MobPush.
           default:
                getMobPushId();
                break;
        }
        // A null container means the views are not bound yet, so only push registration happens
        // here.
        if (fl_container != null) {
            refreshLoginStatus();
            getUserData();
        }
    }

    public void getMobPushId() {
        // The ID arrives asynchronously; getActivity() is read when the callback runs, not when
        // the request is made.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(final String registrationId) {
                LogUtil.d("[dev]--cid--registrationId--%s",registrationId);
                System.out.println(Thread.currentThread().getId() + " RegistrationId:" + registrationId);
                PushReceiver.sendCID(registrationId,getActivity(),"1");
            }
        });
    }

    public void getHuaweiPushId(){
        // The handler only logs the return code.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                System.out.println("[dev]---mhf--"+"huawei get token: end" + " code=" + rtnCode);
            }
        });
    }

    /**
     * Clearing the user info and hiding the container leaves the message list fragment in place
     * but out of view until the next login.
     */
    public void onEvent(LoginEvent.Logoff logoff) {
        UserInfoAPI.clearUserInfo();
        refreshLoginStatus();
        title_bar.setTitleText("");
    }

    /**
     * Called at start when logged in, and again on every login success. getInstance(false) hides
     * the embedded list's own title bar, since this tab shows its own; it also sets the shared
     * title bar flag for all MessageContentFragment instances.
     */
    private void getUserData() {
        title_bar.setTitleText("消息");
        MessageContentFragment fragment = MessageContentFragment.getInstance(false);
        FragmentUtil.replace(MessageHomeFragment.this, fragment, R.id.fl_container);

    }

    /**
     * Exactly one of the two panels is visible, chosen by the persisted login flag.
     */
    private void refreshLoginStatus() {
        if (UserPreference.getInstance().isLogin()) {
            fl_unlogin.setVisibility(View.GONE);
            fl_container.setVisibility(View.VISIBLE);
        } else {
            fl_unlogin.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
        }
    }

}
