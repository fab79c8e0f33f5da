/*
 * Walks the pay password screens for uid 1001 and reads results from the pay_password field of its
 * record on the test server. keyIn commits text through the field's input connection, so the
 * field's input type filters it as typed input would be filtered. Setting goes through
 * SettingPayPwdActivity; changing first checks the old password on ChangePayPwdActivity, which
 * leads to the setting screen. forgotPayPasswordLink seeds a pay password and follows the forgot
 * link from the account screen. The link leads to the phone-code screen when a phone is bound and
 * to a customer service screen when none is.
 */
package com.gm.login.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.ui.account.AccountActivity;
import com.gm.login.ui.pwd.service.ServiceWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set the pay password, then change it after checking the old one; or reset it with a code sent to the bound phone. */
public class PayPasswordTest extends AccountTest {

    /**
     * Gson's get returns null for a missing field, so this throws when no pay password is stored;
     * it is called only after a set has succeeded.
     */
    private String payPassword() {
        return server.store.find("users", "uid", "1001").get("pay_password").getAsString();
    }

    /** Types as the keyboard does, so the field's input type lets through only what it takes. */
    private static void keyIn(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /**
     * Types the same password into both fields and presses set; it returns before the server
     * answers.
     */
    private SettingPayPwdActivity setPayPassword(String pwd) {
        SettingPayPwdActivity screen = open(SettingPayPwdActivity.class);
        keyIn(screen, R.id.edit_new_pwd, pwd);
        keyIn(screen, R.id.edit_confirm_pwd, pwd);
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
        keyIn(change, R.id.edit_pay_pwd, "pay112233");
        change.findViewById(R.id.btn_set_pwd).performClick();
        assertTrue(waitUntil(change::isFinishing));
        // The old password passed the check: the change screen finished and started the setting
        // screen.
        assertEquals(SettingPayPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A fresh setting screen is opened with a default intent, not the one just started.
        SettingPayPwdActivity reset = setPayPassword("pay445566");
        assertTrue(waitUntil(reset::isFinishing));
        assertEquals("pay445566", payPassword());
    }

    @Test
    public void payPasswordSameAsLoginPasswordIsRefused() {
        logIn("1001");
        // pet123456 is uid 1001's login password, so the screen has to refuse it as a pay
        // password.
        SettingPayPwdActivity set = setPayPassword("pet123456");
        assertTrue(waitUntil(() -> set.getString(R.string.pay_pwd_diff_login_pwd).equals(lastToast())));
        assertFalse(set.isFinishing());
        // The record still has no pay_password, so nothing was stored on refusal.
        assertFalse(server.store.find("users", "uid", "1001").has("pay_password"));
    }

    /** From Account & Security to "forgot pay password"; returns the screen it starts. */
    private Intent forgotPayPasswordLink() {
        logIn("1001");
        // Gives the account a pay password before the walk-through.
        server.store.find("users", "uid", "1001").addProperty("pay_password", "pay112233");
        AccountActivity account = open(AccountActivity.class);
        // Waits for sl_root to be shown before the pay password row is clicked.
        assertTrue(waitUntil(() -> account.findViewById(R.id.sl_root).isShown()));
        account.findViewById(R.id.ll_change_pay_pwd).performClick();
        // Polls until an activity has been started, so nextStarted has an intent to read.
        assertTrue(waitUntil(() -> shadowOf(account).peekNextStartedActivity() != null));
        PayPasswordSettingActivity setting = open(PayPasswordSettingActivity.class, nextStarted());
        setting.findViewById(R.id.tv_forget_pwd).performClick();
        // Returns the intent the forgot link starts; which screen it names depends on whether the
        // record still has a phone.
        return nextStarted();
    }

    /** The code goes to the bound phone; returns the screen, code typed. */
    private ForgetPayPwdActivity forgotPayPassword(boolean rightCode) {
        Intent next = forgotPayPasswordLink();
        assertEquals(ForgetPayPwdActivity.class.getName(), next.getComponent().getClassName());

        ForgetPayPwdActivity forgot = open(ForgetPayPwdActivity.class, next);
        // No phone is typed: the code goes to the bound number, so sentCode is read for
        // 13800000001.
        forgot.findViewById(R.id.btn_code).performClick();
        String code = sentCode("13800000001");
        idle(100);
        // Types the real code or one certain to differ, as rightCode asks.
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
    public void forgottenPayPasswordWithoutPhoneLeadsToService() {
        // The phone is removed before the walk-through, so the forgot link has no bound phone to
        // send to.
        server.store.find("users", "uid", "1001").remove("phone");
        Intent next = forgotPayPasswordLink();
        assertEquals(ForgetPayPwdNotBindActivity.class.getName(), next.getComponent().getClassName());
        ForgetPayPwdNotBindActivity notBind = open(ForgetPayPwdNotBindActivity.class, next);
        Spanned text = (Spanned) ((TextView) notBind.findViewById(R.id.tv_forget_pwd_first)).getText();
        // 图标盖住 part2 的前四个字，其余是联系客服的链接：读来是"……请点击[图标]联系客服找回支付密码"
        ImageSpan icon = text.getSpans(0, text.length(), ImageSpan.class)[0];
        // Both span kinds are searched over the whole text, and index 0 takes the first span of
        // each kind.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        String words = text.toString();
        assertEquals("联系客服", words.substring(text.getSpanStart(link), text.getSpanEnd(link)));
        // Dropping the characters under the icon must leave exactly the plain sentence, so the
        // icon replaces text rather than adding to it.
        assertEquals("您的账号尚未绑定手机，无法用验证码找回，请点击联系客服找回支付密码",
                words.substring(0, text.getSpanStart(icon)) + words.substring(text.getSpanEnd(icon)));
        // onClick is called with a null view, and the span still has to start the service page.
        link.onClick(null);
        assertEquals(ServiceWebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        ForgetPayPwdActivity forgot = forgotPayPassword(false);
        assertTrue(waitUntil(() -> "验证码错误".equals(lastToast())));
        assertFalse(forgot.isFinishing());
    }
}
