/*
 * Exercises the settings screen and the screens it opens in Robolectric. Most tests log in as 1001
 * first. A row is clicked, the intent it started is taken from nextStarted and opened, and the
 * result is checked as a toast, a dialog, the login state, a view's text or a server store record.
 * Checks that depend on a request round trip are wrapped in waitUntil, and the privacy test builds
 * its screen through an ActivityController so it can run pause, stop and destroy itself.
 */
package com.sytalio.forum.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.setting.set_aboutus.AboutUsActivity;
import com.sytalio.forum.ui.setting.set_userfeedback.UserFeedbackActivity;
import com.sytalio.forum.ui.tab_mine.privacy.PrivacySettingActivity;
import com.sytalio.forum.ui.tab_mine.privacy.PrivacySettingActivity_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.AppVersionUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings — clear cache, log out, send feedback, version check, privacy settings, about us. */
public class SettingTest extends AppTest {

    @Test
    public void clearCacheThenLogOut() {
        logIn("1001");
        SettingActivity activity = open(SettingActivity_.class);

        // Clearing the cache reports only through a toast, so the test waits until the last toast
        // equals clear_cache_success.
        activity.findViewById(R.id.tv_clear_cache).performClick();
        assertTrue(waitUntil(() -> activity.getString(R.string.clear_cache_success).equals(lastToast())));

        activity.findViewById(R.id.btn_setting_logout).performClick();
        // Logging out asks for confirmation in an AlertDialog, and the test confirms with that
        // dialog's positive button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the confirmation run before the login state is read.
        idle(100);
        assertFalse(LoginUtil.checkLoginNoJump());
        // 退出后按钮改为登录入口
        assertEquals("登录", ((TextView) activity.findViewById(R.id.btn_setting_logout)).getText().toString());
        // The activity is finishing, yet its views still hold the updated button text checked
        // above.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSent() {
        logIn("1001");
        SettingActivity settings = open(SettingActivity_.class);
        settings.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = open(UserFeedbackActivity.class, nextStarted());

        // With the content field empty, submitting only shows the hint_feedback_content toast, and
        // the screen stays open.
        feedback.findViewById(R.id.btn_user_feedback_submmit).performClick();
        assertEquals(feedback.getString(R.string.hint_feedback_content), lastToast());

        ((EditText) feedback.findViewById(R.id.et_user_feedback_content)).setText("希望能按品种筛选帖子");
        feedback.findViewById(R.id.btn_user_feedback_submmit).performClick();
        assertTrue(waitUntil(feedback::isFinishing));
        JsonObject sent = server.store.list("feedbacks").get(0);
        assertEquals("希望能按品种筛选帖子", sent.get("content").getAsString());
        // No contact is typed in, and contact_way is expected to hold the logged-in uid.
        assertEquals("1001", sent.get("contact_way").getAsString());
    }

    /** The version check from settings: a newer version on the server offers the update. */
    @Test
    public void versionCheckOffersNewerVersion() {
        // Version 6.1.0 is newer than the app's own 6.0.3 (see aboutUsShowsVersion), so the check
        // should offer it; the record is stored before the screen opens.
        JsonObject newer = new JsonObject();
        newer.addProperty("version", "6.1.0");
        newer.addProperty("downloadaddress", "https://download.example/forum.apk");
        newer.addProperty("message", "新增宠物日记");
        server.store.add("versions", newer);
        logIn("1001");
        open(SettingActivity_.class).findViewById(R.id.tv_latest_version).performClick();
        // The offer appears as an AppVersionUpdateDialog once the version request has answered.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppVersionUpdateDialog));
    }

    /** Privacy settings show the stored switches; a switch turned off is saved when the screen closes. */
    @Test
    public void privacySwitchIsSaved() {
        logIn("1001");
        ActivityOnlyOneUtil.interTime = 0;
        open(SettingActivity_.class).findViewById(R.id.tv_privacy_setting).performClick();
        // Built through a controller instead of open, so the test can drive the teardown that
        // triggers the save.
        ActivityController<PrivacySettingActivity_> controller = Robolectric.buildActivity(PrivacySettingActivity_.class, nextStarted()).setup();
        PrivacySettingActivity activity = controller.get();
        CompoundButton praise = activity.findViewById(R.id.my_praise);
        CompoundButton comment = activity.findViewById(R.id.my_comment);
        // The stored switches arrive by request: praise starts checked and comment unchecked.
        assertTrue(waitUntil(() -> praise.isChecked() && !comment.isChecked()));

        // Turning praise off saves nothing yet; the save is sent when the controller destroys the
        // screen.
        praise.performClick();
        controller.pause().stop().destroy();
        // the save's answer has come back when the screen's static request is cleared
        assertTrue(waitUntil(() -> PrivacySettingActivity.privacySettingReq == null));
        // After the change, the store's privacy record of type "20" is expected to hold status 1.
        assertEquals(1, server.store.find("privacy", "type", "20").get("status").getAsInt());
    }

    /** About us shows the app's name and version. */
    @Test
    public void aboutUsShowsVersion() {
        // No login is needed, and the version text is app_name followed directly by "6.0.3".
        open(SettingActivity_.class).findViewById(R.id.tv_about_us).performClick();
        Activity about = open(AboutUsActivity.class, nextStarted());
        assertEquals(about.getString(R.string.app_name) + "6.0.3", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    /** The text of the last toast (GMToastUtil shows its text in its own TextView). */
}
