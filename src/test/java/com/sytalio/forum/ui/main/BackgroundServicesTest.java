package com.sytalio.forum.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.setting.SettingActivity_;
import com.sytalio.forum.views.ServerStatusDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 58: the background services. */
public class BackgroundServicesTest extends AppTest {

    /** A downtime notice on the server shows the status dialog over the open screen; its button closes the app. */
    @Test
    public void downtimeNoticeShowsDialogAndExits() {
        server.store.list("downtime").get(0).addProperty("title", "系统维护中，请稍后再来");
        Activity screen = open(SettingActivity_.class);

        Robolectric.buildService(CheckStatusService.class).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ServerStatusDialog));
        ServerStatusDialog dialog = (ServerStatusDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统维护中，请稍后再来", dialog.tv_title.getText().toString());

        dialog.btn_confirm.performClick();
        assertTrue(screen.isFinishing());
    }
}
