/*
 * Covers SMS-code login and the overseas login path. askCodeAndLogIn drives the phone screen: it
 * types the number, requests a code, types either that code or one sure to differ, and presses
 * login. The overseas test walks the country picker by hand with Robolectric shadows. It catches
 * the intent started for a result, opens the list screen with it, clicks a row, and feeds the
 * list's result back to the login screen before logging in with a password.
 */
package com.gm.login.ui.login;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.data.UserPreference;
import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.ui.auth.CountryCodeListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with an SMS code on PhoneMsgLoginActivity, or with an overseas number on AbroadLoginActivity. */
public class PhoneMsgLoginActivityTest extends AccountTest {

    /**
     * Returns the screen right after the login press; callers wait for the outcome themselves.
     */
    private PhoneMsgLoginActivity askCodeAndLogIn(String phone, boolean rightCode) {
        PhoneMsgLoginActivity screen = open(PhoneMsgLoginActivity.class);
        type(screen, R.id.edit_phone, phone);
        screen.findViewById(R.id.btn_code).performClick();
        String code = sentCode(phone);
        idle(100);
        // The wrong code is built to differ from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000. The wrong-code test can therefore never type the real code by chance.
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
        // The refusal arrives asynchronously, so the toast is polled rather than read once.
        assertTrue(waitUntil(() -> "验证码错误".equals(lastToast())));
        assertFalse(screen.isFinishing());
        assertFalse(UserPreference.getInstance().isLogin());
    }

    /** A code was sent but none typed: the screen asks for the code (it asks for no picture code). */
    @Test
    public void emptyCodeIsAskedFor() {
        PhoneMsgLoginActivity screen = open(PhoneMsgLoginActivity.class);
        type(screen, R.id.edit_phone, "13800000002");
        screen.findViewById(R.id.btn_code).performClick();
        // The code is fetched only so that one has been sent; it is never typed.
        sentCode("13800000002");
        screen.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", lastToast());
        assertFalse(UserPreference.getInstance().isLogin());
    }

    @Test
    public void overseasCountryIsPickedForLogIn() {
        AbroadLoginActivity login = open(AbroadLoginActivity.class);
        login.findViewById(R.id.tv_select_zone).performClick();
        // tv_select_zone starts the picker for a result; the shadow records that start, and the
        // test takes its intent from there.
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CountryCodeListActivity.class.getName(), picker.intent.getComponent().getClassName());

        CountryCodeListActivity list = open(CountryCodeListActivity.class, picker.intent);
        ListView rows = list.findViewById(R.id.lv_content);
        // The list fills asynchronously; the test waits for exactly 7 entries before scanning
        // them.
        assertTrue(waitUntil(() -> rows.getCount() == 7));
        int japan = -1;
        // Scans every row and keeps the last index whose name is 日本; japan stays -1 if none
        // matches.
        for (int i = 0; i < rows.getCount(); i++) {
            japan = "日本".equals(((CountryCodeListResp) rows.getItemAtPosition(i)).name) ? i : japan;
        }
        // The row view is built from the adapter and its ll_code child is clicked, which finishes
        // the list with a result.
        rows.getAdapter().getView(japan, null, rows).findViewById(R.id.ll_code).performClick();
        assertTrue(list.isFinishing());
        Intent chosen = shadowOf(list).getResultIntent();
        // The list's result code and intent are handed back to the login screen by hand; the zone
        // label must then read +81.
        shadowOf(login).receiveResult(picker.intent, shadowOf(list).getResultCode(), chosen);
        assertEquals("+81", ((TextView) login.findViewById(R.id.tv_select_zone)).getText().toString());

        // The overseas screen logs in with phone and password; this pair resolves to uid 1002.
        type(login, R.id.edit_phone, "13800000002");
        type(login, R.id.edit_pwd, "cat654321");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(waitUntil(login::isFinishing));
        assertEquals("1002", UserPreference.getInstance().getUserUid());
    }
}
