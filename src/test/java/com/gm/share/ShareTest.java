package com.gm.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 55: sharing to QQ through the share dialog; with no QQ on the device the share reports failure. */
public class ShareTest extends AppTest {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        public void onEvent(ShareEvent event) {
            got.add(event);
        }

        public void onEvent(ShareResultEvent event) {
            got.add(event);
        }
    }

    @Test
    public void shareToQqWithoutQq() {
        Activity activity = open(android.support.v4.app.FragmentActivity.class);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ShareDialog dialog = new ShareDialog(activity);
            ShareParamModel param = new ShareParamModel();
            param.setTitle("豆豆的第一次洗澡");
            param.setTargetUrl(server.url() + "/h5/post/501");
            dialog.setShareParam(param);
            dialog.show();
            dialog.findViewById(R.id.share_dialog_qq).performClick();
            idle(100);

            assertFalse(dialog.isShowing());
            assertEquals(2, events.got.size());
            assertFalse(((ShareResultEvent) events.got.get(0)).isSuccess);
            assertEquals(ShareDialog.SHARE_QQ, ((ShareEvent) events.got.get(1)).channel);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
