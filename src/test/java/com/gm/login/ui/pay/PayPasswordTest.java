package com.gm.login.ui.pay;

import com.gm.login.AccountTest;
import com.gm.login.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 10: set the pay password, then change it after checking the old one. */
public class PayPasswordTest extends AccountTest {

    private String payPassword() {
        return server.store.find("users", "uid", "1001").get("pay_password").getAsString();
    }

    private SettingPayPwdActivity setPayPassword(String pwd) {
        SettingPayPwdActivity screen = open(SettingPayPwdActivity.class);
        type(screen, R.id.edit_new_pwd, pwd);
        type(screen, R.id.edit_confirm_pwd, pwd);
        screen.findViewById(R.id.btn_set_pwd).performClick();
        return screen;
    }

    @Test
    public void setThenChangePayPassword() {
        logIn("1001");
        SettingPayPwdActivity set = setPayPassword("pay112233");
        assertTrue(waitUntil(set::isFinishing));
        assertEquals("pay112233", payPassword());

        ChangePayPwdActivity change = open(ChangePayPwdActivity.class);
        type(change, R.id.edit_pay_pwd, "pay112233");
        change.findViewById(R.id.btn_set_pwd).performClick();
        assertTrue(waitUntil(change::isFinishing));
        assertEquals(SettingPayPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        SettingPayPwdActivity reset = setPayPassword("pay445566");
        assertTrue(waitUntil(reset::isFinishing));
        assertEquals("pay445566", payPassword());
    }

    @Test
    public void payPasswordSameAsLoginPasswordIsRefused() {
        logIn("1001");
        SettingPayPwdActivity set = setPayPassword("pet123456");
        assertTrue(waitUntil(() -> set.getString(R.string.pay_pwd_diff_login_pwd).equals(lastToast())));
        assertFalse(set.isFinishing());
        assertFalse(server.store.find("users", "uid", "1001").has("pay_password"));
    }
}
