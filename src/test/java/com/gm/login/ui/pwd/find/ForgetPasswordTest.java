/*
 * Runs the password reset chain end to end. VerifyPhoneActivity checks a phone with its SMS code
 * and finishes into ForgetPwdSettingPwdActivity, which takes the new password twice and finishes
 * into LoginActivity. The new password then logs uid 1001 in.
 */
package com.gm.login.ui.pwd.find;

import android.content.Intent;
import android.widget.TextView;

import com.gm.lib.data.UserPreference;
import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Verify the phone with an SMS code, set a new password, log in with it. */
public class ForgetPasswordTest extends AccountTest {

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        VerifyPhoneActivity verify = open(VerifyPhoneActivity.class);
        // The hint is read before any input, as the screen shows it on opening.
        assertEquals("收不到验证码？请联系客服", ((TextView) verify.findViewById(R.id.tv_find_hint)).getText().toString());
        type(verify, R.id.edit_phone, "13800000001");
        verify.findViewById(R.id.btn_code).performClick();
        type(verify, R.id.edit_code, sentCode("13800000001"));
        idle(100);
        verify.findViewById(R.id.tv_auth).performClick();
        assertTrue(waitUntil(verify::isFinishing));
        // The intent is kept and passed to the setting screen, so that screen gets whatever the
        // verify screen put in it.
        Intent next = nextStarted();
        assertEquals(ForgetPwdSettingPwdActivity.class.getName(), next.getComponent().getClassName());

        ForgetPwdSettingPwdActivity setting = open(ForgetPwdSettingPwdActivity.class, next);
        type(setting, R.id.edit_new_pwd, "dog2024new");
        type(setting, R.id.edit_confirm_new_pwd, "dog2024new");
        setting.findViewById(R.id.tv_change_pwd).performClick();
        assertTrue(waitUntil(setting::isFinishing));
        // The reset ends by starting LoginActivity; logInOnScreen then opens a fresh one for the
        // login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginActivity login = logInOnScreen("13800000001", "dog2024new");
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("1001", UserPreference.getInstance().getUserUid());
    }
}
