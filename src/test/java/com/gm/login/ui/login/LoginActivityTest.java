package com.gm.login.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.data.UserPreference;
import com.gm.login.R;
import com.sytalio.forum.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: log in with phone and password on LoginActivity. */
public class LoginActivityTest extends AppTest {

    /** The text of the last toast the app's GMToastUtil showed (it puts its own TextView in the toast). */
    static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private LoginActivity typeAndLogIn(String phone, String pwd) {
        LoginActivity screen = open(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.et_account_name)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_account_pwd)).setText(pwd);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void phoneAndPasswordLogIn() {
        LoginActivity screen = typeAndLogIn("13800000001", "pet123456");
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals("1001", UserPreference.getInstance().getUserUid());
        assertEquals(server.store.find("users", "uid", "1001").get("token").getAsString(), UserPreference.getInstance().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity screen = typeAndLogIn("13800000001", "wrong-pass");
        assertTrue(waitUntil(() -> screen.getString(R.string.error_login_20201).equals(lastToast())));
        assertFalse(screen.isFinishing());
        assertFalse(UserPreference.getInstance().isLogin());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        LoginActivity screen = typeAndLogIn("13800000001", "");
        assertEquals(screen.getString(R.string.error_login_pwd_null), lastToast());
        assertFalse(server.store.find("users", "uid", "1001").has("token"));
    }
}
