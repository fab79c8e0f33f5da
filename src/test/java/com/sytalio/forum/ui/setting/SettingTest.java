package com.sytalio.forum.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.setting.set_userfeedback.UserFeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: settings — clear cache, log out, send feedback. */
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

    @Test
    public void feedbackIsSent() {
        logIn("1001");
        SettingActivity settings = open(SettingActivity_.class);
        settings.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = open(UserFeedbackActivity.class, nextStarted());

        feedback.findViewById(R.id.btn_user_feedback_submmit).performClick();
        assertEquals(feedback.getString(R.string.hint_feedback_content), toastText());

        ((EditText) feedback.findViewById(R.id.et_user_feedback_content)).setText("希望能按品种筛选帖子");
        feedback.findViewById(R.id.btn_user_feedback_submmit).performClick();
        assertTrue(waitUntil(feedback::isFinishing));
        JsonObject sent = server.store.list("feedbacks").get(0);
        assertEquals("希望能按品种筛选帖子", sent.get("content").getAsString());
        assertEquals("1001", sent.get("contact_way").getAsString());
    }

    /** The text of the last toast (GMToastUtil shows its text in its own TextView). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }
}
