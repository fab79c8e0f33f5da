package com.sytalio.forum.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.common.models.SocketEngine;
import com.sytalio.forum.ui.common.CouponSendActivity_;
import com.sytalio.forum.ui.setting.SettingActivity_;
import com.sytalio.forum.views.ServerStatusDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The background services. */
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

    /** The push socket connects to the push stand-in, whose coupon gift pops up; opened, the popup gives the gift's coupon. */
    @Test
    public void socketPushesCouponGiftPopup() {
        logIn("1001");
        Robolectric.buildService(SocketService.class).create();
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent popup = nextStarted();
        assertEquals(CouponSendActivity_.class.getName(), popup.getComponent().getClassName());
        Activity screen = open(CouponSendActivity_.class, popup);
        screen.findViewById(R.id.coupon_cover).performClick();
        assertTrue(waitUntil(() -> shown(screen.getWindow().getDecorView(), "满99减10")));
        assertEquals("601", server.store.find("user_coupons", "uid", "1001").get("coupon_id").getAsString());
    }

    /** Closes an open socket for good: its close clears wsClient and reconnects 5 s later unless a client is set by then. */
    @After
    public void closeSocket() {
        SocketEngine client = SocketEngine.wsClient;
        if (client == null || !client.isOpen()) {
            return;
        }
        client.close();
        waitUntil(() -> SocketEngine.wsClient == null);
        SocketEngine.wsClient = client;
    }
}
