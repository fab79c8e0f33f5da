package com.sytalio.forum.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: settings — clear cache, then log out. */
public class SettingTest extends AppTest {

    @Test
    public void clearCacheThenLogOut() {
        logIn("1001");
        SettingActivity activity = open(SettingActivity_.class);

        activity.findViewById(R.id.tv_clear_cache).performClick();
        assertTrue(waitUntil(() -> activity.getString(R.string.clear_cache_success).equals(toastText())));

        activity.findViewById(R.id.btn_setting_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(LoginUtil.checkLoginNoJump());
        assertTrue(activity.isFinishing());
    }

    /** The text of the last toast (GMToastUtil shows its text in its own TextView). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }
}
