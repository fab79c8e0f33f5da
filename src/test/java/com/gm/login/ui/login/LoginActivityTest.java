/*
 * Checks phone-and-password login on the login screen against the test server. A right password
 * finishes the screen and stores the user's uid and server token in UserPreference. A wrong one
 * shows the 20201 error toast and leaves the user logged out. An empty one is refused before any
 * token is written to the user's record.
 */
package com.gm.login.ui.login;

import com.gm.lib.data.UserPreference;
import com.gm.login.AccountTest;
import com.gm.login.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone and password on LoginActivity. */
public class LoginActivityTest extends AccountTest {

    @Test
    public void phoneAndPasswordLogIn() {
        LoginActivity screen = logInOnScreen("13800000001", "pet123456");
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals("1001", UserPreference.getInstance().getUserUid());
        // The stored token must equal the one on the server's user record, so the session uses the
        // token the server issued.
        assertEquals(server.store.find("users", "uid", "1001").get("token").getAsString(), UserPreference.getInstance().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity screen = logInOnScreen("13800000001", "wrong-pass");
        assertTrue(waitUntil(() -> screen.getString(R.string.error_login_20201).equals(lastToast())));
        assertFalse(screen.isFinishing());
        assertFalse(UserPreference.getInstance().isLogin());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        LoginActivity screen = logInOnScreen("13800000001", "");
        // The toast is read at once, with no waitUntil, because the empty check answers right
        // after the click.
        assertEquals(screen.getString(R.string.error_login_pwd_null), lastToast());
        // The record has no token field, which shows that the login never completed on the server.
        assertFalse(server.store.find("users", "uid", "1001").has("token"));
    }
}
