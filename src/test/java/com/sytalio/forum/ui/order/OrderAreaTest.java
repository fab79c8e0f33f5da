package com.sytalio.forum.ui.order;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.After;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * Base of the order-area tests. The screens a test opens are never destroyed, so they stay on the
 * default EventBus and would answer the next test's events (a stale list refreshing with the same
 * request makes the app's repeat filter drop the new screen's one). After each test the bus starts
 * empty; the next test's Application and screens register on a new one. The guard that opens at
 * most one screen a second (ActivityOnlyOneUtil) also starts afresh.
 */
public abstract class OrderAreaTest extends AppTest {

    @After
    public void forgetScreens() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityOnlyOneUtil.interTime = 0;
    }
}
