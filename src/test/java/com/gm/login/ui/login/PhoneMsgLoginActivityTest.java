package com.gm.login.ui.login;

import com.gm.lib.data.UserPreference;
import com.gm.login.AccountTest;
import com.gm.login.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 5: log in with an SMS code on PhoneMsgLoginActivity. */
public class PhoneMsgLoginActivityTest extends AccountTest {

    private PhoneMsgLoginActivity askCodeAndLogIn(String phone, boolean rightCode) {
        PhoneMsgLoginActivity screen = open(PhoneMsgLoginActivity.class);
        type(screen, R.id.edit_phone, phone);
        screen.findViewById(R.id.btn_code).performClick();
        String code = sentCode(phone);
        idle(100);
        type(screen, R.id.edit_code, rightCode ? code : ("000000".equals(code) ? "111111" : "000000"));
        screen.findViewById(R.id.tv_login).performClick();
        return screen;
    }

    @Test
    public void smsCodeLogIn() {
        PhoneMsgLoginActivity screen = askCodeAndLogIn("13800000002", true);
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals("1002", UserPreference.getInstance().getUserUid());
    }

    @Test
    public void wrongCodeIsRefused() {
        PhoneMsgLoginActivity screen = askCodeAndLogIn("13800000002", false);
        assertTrue(waitUntil(() -> "验证码错误".equals(lastToast())));
        assertFalse(screen.isFinishing());
        assertFalse(UserPreference.getInstance().isLogin());
    }
}
