package com.gm.login.ui.login;

import android.view.View;

import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.UserUtil;
import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.event.WXLoginEvent;
import com.sytalio.forum.entity.mine.WXLoginModel;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: QQ, Weibo and WeChat sign-in reach their SDKs, which are not installed here; the screen stays usable. */
public class ThirdPartyLoginTest extends AccountTest {

    @Test
    public void signInWithoutTheAppsEndsCleanly() {
        LoginActivity screen = open(LoginActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_wx_login).getVisibility());

        screen.findViewById(R.id.iv_qq_login).performClick();
        idle(50);
        assertEquals("QQ未安装", lastToast());

        screen.findViewById(R.id.iv_sina_login).performClick();
        idle(50);
        assertTrue(lastToast().startsWith("Auth exception"));

        assertFalse(screen.isFinishing());
        assertFalse(UserPreference.getInstance().isLogin());
    }

    /** WeChat hands its sign-in result to the login screen as an event; an account linked to that openid logs in. */
    @Test
    public void weChatSignInOfLinkedAccountLogsIn() {
        server.store.find("users", "uid", "1002").addProperty("wx_openid", "wx-open-1002");
        LoginActivity screen = open(LoginActivity.class);
        WXLoginModel model = new WXLoginModel();
        model.openid = "wx-open-1002";
        model.access_token = "wx-token";
        EventBus.getDefault().post(new WXLoginEvent().new Login(model));
        assertTrue(waitUntil(screen::isFinishing));
        assertTrue(UserPreference.getInstance().isLogin());
        assertEquals(1002, UserUtil.getUid());
    }
}
