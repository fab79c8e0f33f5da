/*
 * Drives the bind screens for a logged-in account. Each test logs a user in, opens a screen, types
 * the target, requests a code for it, types that code, lets queued work run, and presses tv_auth.
 * It then checks that the screen finished and that the server's users record holds the new value.
 * The e-mail helper is shared by two tests. The password test also logs off and logs in again on
 * the login screen, to show that the password given with the e-mail is accepted.
 */
package com.gm.login.ui.bind;

import android.app.Activity;
import android.content.Intent;

import com.gm.login.AccountTest;
import com.gm.lib.data.UserPreference;
import com.gm.login.R;
import com.gm.login.ui.account.MustBindEmailActivity;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bind a phone or an e-mail to the logged-in account. */
public class BindActivityTest extends AccountTest {

    @Test
    public void bindNewPhone() {
        logIn("1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        // TYPE_KEY carries TYPE_BIND so the phone screen runs in its bind mode; the extra is put
        // on the intent before open, so it is there when the screen is created.
        intent.putExtra(BindPhoneActivity.TYPE_KEY, BindPhoneActivity.TYPE_BIND);
        BindPhoneActivity screen = open(BindPhoneActivity.class, intent);
        type(screen, R.id.edit_phone, "13900000077");
        screen.findViewById(R.id.btn_code).performClick();
        // btn_code is pressed first, so a code has been requested for this number by the time
        // sentCode reads it.
        type(screen, R.id.edit_code, sentCode("13900000077"));
        // idle(100) lets queued work run before the confirm click.
        idle(100);
        screen.findViewById(R.id.tv_auth).performClick();
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals(screen.getString(R.string.bind_success), lastToast());
        // The server record of uid 1002 must now hold the typed number in its phone field.
        assertEquals("13900000077", server.store.find("users", "uid", "1002").get("phone").getAsString());
    }

    @Test
    public void bindEmail() {
        logIn("1001");
        BindEmailActivity screen = open(BindEmailActivity.class);
        typeEmailAndItsCode(screen, "doudou@example.com");
        idle(100);
        screen.findViewById(R.id.tv_auth).performClick();
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals("doudou@example.com", server.store.find("users", "uid", "1001").get("email").getAsString());
    }

    /** Binding an e-mail with a password (status 0, from the account screen) makes it the password to log in with. */
    @Test
    public void emailBoundWithAPasswordLogsIn() {
        logIn("1001");
        MustBindEmailActivity screen = open(MustBindEmailActivity.class);
        typeEmailAndItsCode(screen, "wangcai@example.com");
        type(screen, R.id.edit_new_pwd, "wangcai2026");
        idle(100);
        screen.findViewById(R.id.tv_auth).performClick();
        assertTrue(waitUntil(screen::isFinishing));
        LoginUtil.logOff();
        // The final assertion ties 13800000001 to uid 1001, so a successful login with the new
        // password shows that the e-mail bind set it.
        LoginActivity login = logInOnScreen("13800000001", "wangcai2026");
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("1001", UserPreference.getInstance().getUserUid());
    }

    /** Types the e-mail, asks for its code and types the code that was sent. */
    private void typeEmailAndItsCode(Activity screen, String email) {
        // Order matters: the e-mail is typed before the code button is pressed, and sentCode is
        // read only after the press.
        type(screen, R.id.edit_email, email);
        screen.findViewById(R.id.btn_code).performClick();
        type(screen, R.id.edit_code, sentCode(email));
    }
}
