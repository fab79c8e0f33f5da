/*
 * Drives ReportActivity through its real views in Robolectric and checks the report that reaches
 * the server store. Each test logs in as user 1001 and opens the report screen, either directly
 * from an intent or through the feed's ReportPopupWindow. It then checks the rb_hurt reason and
 * taps the first child of the title bar's right layout to submit. After waiting for the screen to
 * finish, it reads the first record of the store's "reports" list, so each test assumes no earlier
 * report is stored.
 */
package com.sytalio.forum.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.ReportPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Report a user from the chat (type 8) with a chosen reason. */
public class ReportTest extends AppTest {

    @Test
    public void reportUserIsStored() {
        // The reporter's uid is set by this login and comes back as report_uid.
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        // The content id is "0" here, and the reported user 1002 travels as "uid", with the chat
        // key as the type.
        intent.putExtra("cid", "0");
        intent.putExtra("uid", "1002");
        intent.putExtra("type", ReportActivity.KEY_CHAT);
        ReportActivity activity = open(ReportActivity.class, intent);

        ((RadioButton) activity.findViewById(R.id.rb_hurt)).setChecked(true);
        ((AbTitleBar) activity.findViewById(R.id.atb_report)).getRightLayout().getChildAt(0).performClick();
        // Submitting goes through a request, so the store is read only after the screen has
        // closed.
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals("举报成功", lastToast());
        JsonObject report = server.store.list("reports").get(0);
        assertEquals("1001", report.get("report_uid").getAsString());
        assertEquals("1002", report.get("uid").getAsString());
        assertEquals("8", report.get("type").getAsString());
        // With rb_hurt checked, the stored reason is expected to be "2".
        assertEquals("2", report.get("reson").getAsString());
    }

    /** The feed's report menu (ReportPopupWindow) hands on the content id, its author and the type. */
    @Test
    public void reportFromFeedMenuStoresTheAuthor() {
        logIn("1001");
        // The popup needs a live host activity, so a bare Activity is built and set up first.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ReportPopupWindow menu = new ReportPopupWindow();
        menu.init(feed, null, false);
        menu.setData("602", "1002", ReportActivity.KEY_TYPE_VIDEO);
        // Showing the popup on the decor view builds its content view, which the btn_report lookup
        // below needs.
        menu.showPopupWindow(feed.getWindow().getDecorView());
        menu.getContentView().findViewById(R.id.btn_report).performClick();
        // The menu's click starts ReportActivity, and opening the intent it started shows that the
        // ids set above reached the report screen.
        ReportActivity activity = open(ReportActivity.class, nextStarted());

        ((RadioButton) activity.findViewById(R.id.rb_hurt)).setChecked(true);
        ((AbTitleBar) activity.findViewById(R.id.atb_report)).getRightLayout().getChildAt(0).performClick();
        assertTrue(waitUntil(activity::isFinishing));
        JsonObject report = server.store.list("reports").get(0);
        assertEquals("602", report.get("cid").getAsString());
        assertEquals("1002", report.get("uid").getAsString());
        // KEY_TYPE_VIDEO is expected to arrive in the store as type "6".
        assertEquals("6", report.get("type").getAsString());
    }
}
