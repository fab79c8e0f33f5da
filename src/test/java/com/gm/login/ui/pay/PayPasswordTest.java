package com.gm.login.ui.pay;

import android.content.Intent;

import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.ui.account.AccountActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: set the pay password, then change it after checking the old one; or reset it with a code sent to the bound phone. */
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

    /** From Account & Security to "forgot pay password": the code goes to the bound phone; returns the screen, code typed. */
    private ForgetPayPwdActivity forgotPayPassword(boolean rightCode) {
        logIn("1001");
        server.store.find("users", "uid", "1001").addProperty("pay_password", "pay112233");
        AccountActivity account = open(AccountActivity.class);
        assertTrue(waitUntil(() -> account.findViewById(R.id.sl_root).isShown()));
        account.findViewById(R.id.ll_change_pay_pwd).performClick();
        assertTrue(waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null));
        PayPasswordSettingActivity setting = open(PayPasswordSettingActivity.class, nextStarted());
        setting.findViewById(R.id.tv_forget_pwd).performClick();
        Intent next = nextStarted();
        assertEquals(ForgetPayPwdActivity.class.getName(), next.getComponent().getClassName());

        ForgetPayPwdActivity forgot = open(ForgetPayPwdActivity.class, next);
        forgot.findViewById(R.id.btn_code).performClick();
        String code = sentCode("13800000001");
        idle(100);
        type(forgot, R.id.et_code, rightCode ? code : ("000000".equals(code) ? "111111" : "000000"));
        forgot.findViewById(R.id.btn_ok).performClick();
        return forgot;
    }

    @Test
    public void forgottenPayPasswordIsResetByPhoneCode() {
        ForgetPayPwdActivity forgot = forgotPayPassword(true);
        assertTrue(waitUntil(forgot::isFinishing));
        assertEquals(SettingPayPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        SettingPayPwdActivity reset = setPayPassword("pay778899");
        assertTrue(waitUntil(reset::isFinishing));
        assertEquals("pay778899", payPassword());
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        ForgetPayPwdActivity forgot = forgotPayPassword(false);
        assertTrue(waitUntil(() -> "验证码错误".equals(lastToast())));
        assertFalse(forgot.isFinishing());
    }
}
