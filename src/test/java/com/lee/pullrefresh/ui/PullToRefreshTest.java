/*
 * Checks that the list on the offline activities screen asks for page 1 when opened, page 1 again
 * after a pull, and page 2 after a scroll to the end. It wraps the server's own handler for the
 * list path, read by reflection, so answers stay the same while each request's page number is
 * recorded. The pull is made of touch events dispatched to the view, and the scroll to the end is
 * a direct call to its scroll listener. Pauses of 1.5 s between steps keep the app from dropping a
 * repeated request.
 */
package com.lee.pullrefresh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesHomeActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The pull-to-refresh stand-in hands a pull and a scroll to the end to a list screen, which asks again. */
public class PullToRefreshTest extends AppTest {

    /**
     * Builds one event at x 50 and the given y, dispatches it, and returns it to the event pool
     * with recycle.
     */
    private static void touch(PullToRefreshListView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullRefreshesAndScrollLoadsNextPage() throws Exception {
        String path = "activity/v1/activity/offline/list";
        Field handlers = StandInServer.class.getDeclaredField("mHandlers");
        handlers.setAccessible(true);
        // The handler must be read before server.on replaces it, since the wrapper below delegates
        // to it.
        StandInServer.Handler list = ((Map<String, StandInServer.Handler>) handlers.get(server)).get(path);
        List<Integer> pages = new ArrayList<>();
        server.on(path, r -> {
            // -1 marks a request that carried no page parameter.
            pages.add(r.num("page", -1));
            return list.handle(r);
        });

        OfflineActivitiesHomeActivity home = open(OfflineActivitiesHomeActivity.class);
        PullToRefreshListView view = home.findViewById(R.id.lvContent);
        assertTrue(waitUntil(() -> pages.size() == 1 && !view.isPullRefreshing()));

        // the app drops the same request within 1.5 s (NetDealUtil.isRepeatRequest)
        idle(1500);
        // Four times the header's content size pulls well past the point where letting go starts a
        // refresh; the two moves give the view a drag to follow.
        float pull = 4 * view.getHeaderLoadingLayout().getContentSize();
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10 + pull / 2);
        touch(view, MotionEvent.ACTION_MOVE, 10 + pull);
        touch(view, MotionEvent.ACTION_UP, 10 + pull);
        assertTrue(waitUntil(() -> pages.size() == 2 && !view.isPullRefreshing()));

        idle(1500);
        // Reports the list as stopped scrolling, which makes the view load the next page.
        view.onScrollStateChanged(view.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitUntil(() -> pages.size() == 3 && !view.isPullLoading()));
        // Open, pull, scroll: two first pages, then page 2.
        assertEquals("[1, 1, 2]", pages.toString());
    }
}
