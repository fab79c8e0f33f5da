/*
 * Drives the account and security screen against the test server. openAccount waits for the screen
 * to finish loading, and changePassword walks from the account screen into the password screen and
 * submits. Each test checks both the UI and the server's stored user record. The last test talks
 * to a local HTTP server that always answers 404, to show that DataFetcher reports this as an
 * error.
 */
package com.gm.login.ui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.ui.bind.VerifyCurrentEmailActivity;
import com.gm.login.ui.bind.VerifyCurrentPhoneActivity;
import com.gm.login.ui.pwd.update.UpdatePwdActivity;
import com.gm.login.utils.DataFetcher;
import com.gm.login.utils.DataListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account & Security shows the bound phone, e-mail and QQ, unbinds QQ, and changes the login password with the old one. */
public class AccountActivityTest extends AccountTest {

    private AccountActivity openAccount() {
        AccountActivity account = open(AccountActivity.class);
        // Waiting for sl_root to be visible means the rows are shown before a test reads or clicks
        // them.
        assertTrue(waitUntil(() -> account.findViewById(R.id.sl_root).getVisibility() == View.VISIBLE));
        return account;
    }

    private UpdatePwdActivity changePassword(String old, String pwd) {
        AccountActivity account = openAccount();
        account.findViewById(R.id.ll_change_pwd).performClick();
        // Clicking the row starts the next activity by Intent, and the test opens that activity
        // itself from the Intent.
        Intent next = nextStarted();
        assertEquals(UpdatePwdActivity.class.getName(), next.getComponent().getClassName());
        UpdatePwdActivity screen = open(UpdatePwdActivity.class, next);
        type(screen, R.id.edit_old_pwd, old);
        type(screen, R.id.edit_new_pwd, pwd);
        // The new password goes into both fields, so a mismatch is never what these tests
        // exercise.
        type(screen, R.id.edit_confirm_new_pwd, pwd);
        screen.findViewById(R.id.tv_change_pwd).performClick();
        return screen;
    }

    @Test
    public void showsBoundPhoneAndEmail() {
        logIn("1002");
        AccountActivity account = openAccount();
        assertEquals(account.getString(R.string.already_bind), ((TextView) account.findViewById(R.id.tv_account_mail)).getText().toString());
        // An empty QQ label means no QQ account is bound for this user.
        assertEquals("", ((TextView) account.findViewById(R.id.tv_account_qq)).getText().toString());

        account.findViewById(R.id.ll_phone).performClick();
        Intent phone = nextStarted();
        assertEquals(VerifyCurrentPhoneActivity.class.getName(), phone.getComponent().getClassName());
        // The phone row passes the bound phone number on to the verify screen.
        assertEquals("13800000002", phone.getStringExtra(VerifyCurrentPhoneActivity.PHONE));
        account.findViewById(R.id.ll_mail).performClick();
        Intent mail = nextStarted();
        assertEquals(VerifyCurrentEmailActivity.class.getName(), mail.getComponent().getClassName());
        // The mail row passes the bound e-mail on to its verify screen the same way.
        assertEquals("miaomiao@example.com", mail.getStringExtra(VerifyCurrentEmailActivity.EMAIL));
    }

    @Test
    public void changesPasswordWithTheOldOne() {
        logIn("1001");
        UpdatePwdActivity screen = changePassword("pet123456", "dog778899");
        // The screen finishing shows the server accepted the change; the stored password is then
        // checked directly.
        assertTrue(waitUntil(screen::isFinishing));
        assertEquals(screen.getString(R.string.update_pwd_success), lastToast());
        assertEquals("dog778899", server.store.find("users", "uid", "1001").get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        logIn("1001");
        // The old password given here does not match the stored one.
        UpdatePwdActivity screen = changePassword("not-my-pwd1", "dog778899");
        assertTrue(waitUntil(() -> "原密码错误".equals(lastToast())));
        assertFalse(screen.isFinishing());
        // The stored password keeps the fixture's original value.
        assertEquals("pet123456", server.store.find("users", "uid", "1001").get("password").getAsString());
    }

    @Test
    public void boundQqIsShownAndUnbound() {
        logIn("1002");
        // QQ is bound straight in the store, so the screen must pick it up when it loads.
        server.store.find("users", "uid", "1002").addProperty("qq_openid", "QQ-OPENID-12");
        AccountActivity account = openAccount();
        TextView qq = account.findViewById(R.id.tv_account_qq);
        // With QQ bound, the row shows a name instead of staying empty.
        assertEquals("喵星人", qq.getText().toString());

        account.findViewById(R.id.ll_qq).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // In this confirm dialog the negative button is the one that goes ahead with the unbind.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitUntil(() -> "解绑成功".equals(lastToast())));
        assertEquals("", qq.getText().toString());
        // The openid property is removed from the stored user, not just blanked on screen.
        assertFalse(server.store.find("users", "uid", "1002").has("qq_openid"));
    }

    @Test
    public void platformInfoAnsweredWithAnHttpErrorIsAnError() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, read back below to
        // build the URL.
        HttpServer platform = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        platform.createContext("/", exchange -> {
            // A 404 status with -1 as the length sends no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        platform.start();
        String[] got = new String[1];
        new DataFetcher(RuntimeEnvironment.getApplication(), new DataListener() {
            @Override
            public void onSuccess(String s) {
                got[0] = "success " + s;
            }

            @Override
            public void onError(String s) {
                got[0] = "error " + s;
            }
        }).execute(new URL("http://127.0.0.1:" + platform.getAddress().getPort() + "/sns/userinfo?access_token=T&openid=O"));
        boolean answered = waitUntil(() -> got[0] != null);
        // Stopped before the asserts, so a failing assertion does not leave the server running.
        platform.stop(0);
        assertTrue(answered);
        // An HTTP error status is reported through onError with the NETWORK_ERROR text rather than
        // reaching onSuccess.
        assertEquals("error " + DataFetcher.NETWORK_ERROR, got[0]);
    }
}
