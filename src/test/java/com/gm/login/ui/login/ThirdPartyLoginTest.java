/*
 * Exercises the QQ, Weibo and WeChat login paths on LoginActivity. The QQ tests bypass the SDK:
 * qqAuthorised reads BaseLoginActivity's private platLoginReq by reflection, fills it and calls
 * thirdLogin. An openid with no account finishes the login screen and starts PlatRegisterActivity,
 * where a phone and its SMS code link the openid to that phone's account; the same openid then
 * logs straight in. WeChat is reached by posting a login event on the default EventBus while a
 * login screen is open.
 */
package com.gm.login.ui.login;

import android.content.Intent;
import android.view.View;

import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.UserUtil;
import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.config.LoginChannel;
import com.gm.login.entity.login.PlatLoginReq;
import com.gm.login.ui.login.base.BaseLoginActivity;
import com.gm.login.ui.register.PlatRegisterActivity;
import com.gm.login.event.WXLoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.mine.WXLoginModel;

import org.junit.Test;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * QQ, Weibo and WeChat sign-in reach their SDKs, which are not installed here; the screen stays usable.
 * An account the SDK has authorised is linked to a phone the first time, and logs in by itself after that.
 */
public class ThirdPartyLoginTest extends AccountTest {

    @Test
    public void signInWithoutTheAppsEndsCleanly() {
        LoginActivity screen = open(LoginActivity.class);
        // The WeChat button is hidden in this setup, so only the QQ and Weibo buttons are tapped.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_wx_login).getVisibility());

        screen.findViewById(R.id.iv_qq_login).performClick();
        // idle lets the reply to the tap post its toast before the toast is read.
        idle(50);
        assertEquals("QQ未安装", lastToast());

        screen.findViewById(R.id.iv_sina_login).performClick();
        idle(50);
        // Weibo's failure is checked by prefix only; the rest of the message is not fixed.
        assertTrue(lastToast().startsWith("Auth exception"));

        assertFalse(screen.isFinishing());
        assertFalse(UserPreference.getInstance().isLogin());
    }

    /** What the QQ listener does once QQ has authorised the account: fills the screen's request and logs in with it. */
    private static void qqAuthorised(LoginActivity screen, String openid) throws Exception {
        // The request is a private field declared on BaseLoginActivity, so it is looked up there
        // and not on LoginActivity. The object is filled in place, so thirdLogin receives the
        // screen's own request.
        Field field = BaseLoginActivity.class.getDeclaredField("platLoginReq");
        field.setAccessible(true);
        PlatLoginReq req = (PlatLoginReq) field.get(screen);
        // plat and type take the channel's QQ values, and token is a fixed string the test server
        // receives.
        req.plat = LoginChannel.CHANNEL.getQQPlat();
        req.openid = openid;
        req.token = "qq-access-token";
        req.type = LoginChannel.CHANNEL.getQQ();
        screen.thirdLogin(req);
    }

    @Test
    public void qqAccountIsLinkedToPhoneThenLogsIn() throws Exception {
        LoginActivity first = open(LoginActivity.class);
        qqAuthorised(first, "QQ-OPENID-77");
        assertTrue(waitUntil(first::isFinishing));
        // The started intent is passed on unchanged, so the link screen gets whatever the login
        // screen put in it.
        Intent next = nextStarted();
        assertEquals(PlatRegisterActivity.class.getName(), next.getComponent().getClassName());

        PlatRegisterActivity link = open(PlatRegisterActivity.class, next);
        type(link, R.id.edit_phone, "13800000001");
        link.findViewById(R.id.btn_code).performClick();
        type(link, R.id.edit_code, sentCode("13800000001"));
        idle(100);
        link.findViewById(R.id.tv_auth).performClick();
        assertTrue(waitUntil(link::isFinishing));
        assertEquals("1001", UserPreference.getInstance().getUserUid());
        // The link wrote the openid onto uid 1001's record; that is what lets the second QQ
        // attempt log in without linking.
        assertEquals("QQ-OPENID-77", server.store.find("users", "uid", "1001").get("qq_openid").getAsString());

        // Logging off clears the session, so the second attempt has to log in by itself.
        LoginUtil.logOff();
        LoginActivity again = open(LoginActivity.class);
        qqAuthorised(again, "QQ-OPENID-77");
        assertTrue(waitUntil(again::isFinishing));
        assertEquals("1001", UserPreference.getInstance().getUserUid());
        assertTrue(UserPreference.getInstance().isLogin());
    }

    @Test
    public void linkingWithWrongCodeIsRefused() throws Exception {
        LoginActivity first = open(LoginActivity.class);
        qqAuthorised(first, "QQ-OPENID-78");
        assertTrue(waitUntil(first::isFinishing));
        PlatRegisterActivity link = open(PlatRegisterActivity.class, nextStarted());
        type(link, R.id.edit_phone, "13800000001");
        link.findViewById(R.id.btn_code).performClick();
        String code = sentCode("13800000001");
        // Types a code certain to differ from the sent one.
        type(link, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        idle(100);
        link.findViewById(R.id.tv_auth).performClick();
        assertTrue(waitUntil(() -> "验证码错误".equals(lastToast())));
        assertFalse(link.isFinishing());
        // A refused link leaves no qq_openid on the record.
        assertFalse(server.store.find("users", "uid", "1001").has("qq_openid"));
    }

    /** WeChat hands its sign-in result to the login screen as an event; an account linked to that openid logs in. */
    @Test
    public void weChatSignInOfLinkedAccountLogsIn() {
        // The openid is written straight onto uid 1002's record, so this account already counts as
        // linked to WeChat.
        server.store.find("users", "uid", "1002").addProperty("wx_openid", "wx-open-1002");
        LoginActivity screen = open(LoginActivity.class);
        WXLoginModel model = new WXLoginModel();
        model.openid = "wx-open-1002";
        model.access_token = "wx-token";
        // Login is a non-static inner class of WXLoginEvent, hence the outer instance in new
        // WXLoginEvent().new Login(model).
        EventBus.getDefault().post(new WXLoginEvent().new Login(model));
        assertTrue(waitUntil(screen::isFinishing));
        assertTrue(UserPreference.getInstance().isLogin());
        // UserUtil gives the uid as a number, compared here with 1002, while UserPreference gives
        // it as a string.
        assertEquals(1002, UserUtil.getUid());
    }
}
