package com.sytalio.forum.ui.setting.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gm.lib.data.UserPreference;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.data.LDRequestAPI;

import org.junit.Test;

/** On the host the app points at (here the stand-in) the debug screen logs in with the test account; its switch moves the hosts to mock. */
public class TestingActivityTest extends AppTest {

    @Test
    public void autoLoginReachesChosenHostThenMockSwitch() {
        TestingActivity activity = open(TestingActivity_.class);
        activity.et_test_account.setText("13800000001");
        activity.et_test_password.setText("pet123456");
        activity.findViewById(R.id.btn_login_auto).performClick();
        assertTrue(waitUntil(() -> "1001".equals(UserPreference.getInstance().getUserUid())));
        assertEquals(server.store.find("users", "uid", "1001").get("token").getAsString(), UserPreference.getInstance().getToken());

        activity.sc_api.setChecked(true);
        assertEquals("http://api.mock.example/v2", LDRequestAPI.getHostWithVersion("v2"));
    }
}
