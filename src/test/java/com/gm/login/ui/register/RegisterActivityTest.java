/*
 * Registers new phone numbers on RegisterActivity and checks the test server's users store. The
 * first test registers, matches the stored uid against the new record, logs off and logs in with
 * the same number and password. The second picks a country by handing the screen a result
 * directly, then cancels a second pick. It checks that the new record's country_code is still 81.
 */
package com.gm.login.ui.register;

import android.app.Activity;
import android.content.Intent;

import com.gm.lib.data.UserPreference;
import com.gm.login.AccountTest;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.ui.auth.CountryCodeListActivity;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with phone, SMS code and password, then log in with the new account. */
public class RegisterActivityTest extends AccountTest {

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegisterActivity screen = open(RegisterActivity.class);
        type(screen, R.id.edit_phone, "13900000009");
        screen.findViewById(R.id.btn_code).performClick();
        type(screen, R.id.edit_code, sentCode("13900000009"));
        type(screen, R.id.edit_pwd, "newpet123");
        // ll_agree is clicked once, before tv_register, to accept the agreement.
        screen.findViewById(R.id.ll_agree).performClick();
        idle(100);
        screen.findViewById(R.id.tv_register).performClick();
        assertTrue(waitUntil(screen::isFinishing));

        // The record is looked up by phone, since the new uid is not known in advance.
        JsonObject user = server.store.find("users", "phone", "13900000009");
        assertNotNull(user);
        // The uid saved in UserPreference must be the one the server gave this phone's new record.
        assertEquals(user.get("uid").getAsString(), UserPreference.getInstance().getUserUid());

        LoginUtil.logOff();
        LoginActivity login = logInOnScreen("13900000009", "newpet123");
        assertTrue(waitUntil(login::isFinishing));
        assertEquals(user.get("uid").getAsString(), UserPreference.getInstance().getUserUid());
    }

    /** A country picked, then the picker opened again and left without a choice: the picked code is still sent. */
    @Test
    public void pickedCountryStaysWhenThePickerIsLeftWithoutAChoice() {
        RegisterActivity screen = open(RegisterActivity.class);
        screen.findViewById(R.id.tv_select_zone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The country is built by hand instead of taken from the list; only name and code are set,
        // and the code is what the server is checked for.
        CountryCodeListResp japan = new CountryCodeListResp();
        japan.name = "日本";
        japan.code = "81";
        // The picker's own RESULT_CODE and RESULT_KEY are used, so the screen handles this as a
        // real pick.
        shadowOf(screen).receiveResult(picker.intent, CountryCodeListActivity.RESULT_CODE,
                new Intent().putExtra(CountryCodeListActivity.RESULT_KEY, japan));
        screen.findViewById(R.id.tv_select_zone).performClick();
        picker = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled result with null data is the case under test: the screen has to keep 81 from
        // the earlier pick.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        type(screen, R.id.edit_phone, "13900000008");
        screen.findViewById(R.id.btn_code).performClick();
        type(screen, R.id.edit_code, sentCode("13900000008"));
        type(screen, R.id.edit_pwd, "newpet123");
        screen.findViewById(R.id.ll_agree).performClick();
        idle(100);
        screen.findViewById(R.id.tv_register).performClick();
        assertTrue(waitUntil(screen::isFinishing));
        // The server record must carry the code picked first, not one changed by the cancelled
        // pick.
        assertEquals("81", server.store.find("users", "phone", "13900000008").get("country_code").getAsString());
    }
}
