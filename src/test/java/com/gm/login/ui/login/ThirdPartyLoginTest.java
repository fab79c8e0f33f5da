package com.gm.login.ui.login;

import android.view.View;

import com.gm.lib.data.UserPreference;
import com.gm.login.AccountTest;
import com.gm.login.R;

import org.junit.Test;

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
}
