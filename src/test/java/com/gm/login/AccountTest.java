/*
 * Shared base for the account-screen tests, adding helpers on top of AppTest. It reads the
 * verification code the server recorded for a number, sets an EditText's text, and drives
 * LoginActivity's account and password fields and its login button.
 */
package com.gm.login;

import android.widget.EditText;

import com.gm.login.ui.login.LoginActivity;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;


import java.util.List;

/** The account screens' tests: helpers to read the stand-in's "SMS" and the app's toasts, and to log in on the screen. */
public abstract class AccountTest extends AppTest {

    /** The last code the stand-in "sent" to a phone or e-mail, once it has been sent. */
    protected String sentCode(String number) {
        // The code is written by a request the screen sends asynchronously, so the test waits
        // first. The list is then read again and its last entry taken, so when several codes went
        // to one number the newest wins.
        waitUntil(() -> !server.store.where("codes", "number", number).isEmpty());
        List<JsonObject> codes = server.store.where("codes", "number", number);
        return codes.get(codes.size() - 1).get("code").getAsString();
    }

    protected static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the account and password on LoginActivity and presses the login button. */
    protected LoginActivity logInOnScreen(String account, String pwd) {
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.et_account_name, account);
        type(screen, R.id.et_account_pwd, pwd);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }
}
