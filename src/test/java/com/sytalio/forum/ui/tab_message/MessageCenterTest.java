/*
 * Exercises the message tab and its related screens. host() embeds MessageHomeFragment in a bare
 * FragmentActivity, while open and nextStarted launch activities and follow the intents they
 * start. server.store or server.on shape what the message API returns. shows searches a view tree,
 * building ListView rows through their adapter, and most tests poll it with waitUntil. dot and
 * header read red dots from rows built the same way. Calling host() again makes a fresh screen
 * that reloads, which is how read state and refreshed data are checked.
 */
package com.sytalio.forum.ui.tab_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.CommentAtResp;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.message.MessageCenterActivity;
import com.sytalio.forum.ui.message.NoticeListActivity;
import com.sytalio.forum.ui.message.NoticeListActivity_;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.ui.tab_message.adapter.CommentListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message centre behind its login gate, listing my conversations, with red dots on its notice lists; system messages. */
public class MessageCenterTest extends AppTest {

    /** True when a TextView under the view shows the text (list rows are made from their adapter). */
    public static boolean shows(View view, String text) {
        // Depth-first search that stops at the first TextView whose text equals the given text
        // exactly; it does not match on contains.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // ListView is tested before the general ViewGroup case. Every adapter position gets a
        // fresh row from getView(i, null, list), so rows never laid out are searched too. The
        // list's attached children are not searched.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * commitNow attaches the fragment and creates its view before returning; the 300 ms idle then
     * lets posted work run.
     */
    FragmentActivity host() {
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageHomeFragment.getInstance()).commitNow();
        idle(300);
        return host;
    }

    @Test
    public void loggedOutSeesLoginGate() {
        LoginUtil.logOff();
        FragmentActivity host = host();
        // Logged off, the login gate must be visible and the conversation container gone.
        assertEquals(View.VISIBLE, host.findViewById(R.id.fl_unlogin).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.fl_container).getVisibility());
    }

    @Test
    public void conversationListOpensChat() {
        logIn("1001");
        FragmentActivity host = host();
        View root = host.findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> shows(root, "你家柯基几岁啦？")));
        assertTrue(shows(root, "喵星人"));
        assertFalse(host.findViewById(R.id.btn_goto_login).isShown());

        // Position 0 is the header holding the like, follow and comment entries, so the first
        // conversation is at position 1. KEY_PLID joins the two user ids as 1001_1002.
        ListView list = host.findViewById(android.R.id.list);
        list.performItemClick(null, 1, 0);
        Intent chat = nextStarted();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001_1002", chat.getExtras().getString(ChattingActivity.KEY_PLID));
    }

    /** The red dot of the conversation row that shows the text. */
    private static int dot(ListView list, String text) {
        // Each row is built fresh and the tv_nums visibility of the first matching row is
        // returned. -1 means no row matched. It equals neither VISIBLE (0) nor GONE (8), so a poll
        // keeps waiting.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                return row.findViewById(R.id.tv_nums).getVisibility();
            }
        }
        return -1;
    }

    @Test
    public void openedConversationLosesItsDot() {
        logIn("1001");
        JsonObject m = new JsonObject();
        m.addProperty("plid", "1001_1002");
        m.addProperty("from_uid", "1002");
        m.addProperty("to_uid", "1001");
        m.addProperty("message", "周六一起去宠物公园吗");
        m.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        // A message from 1002 to 1001 dated now is stored before the tab loads, and its row must
        // show a dot.
        server.store.add("chats", m);
        ListView list = host().findViewById(android.R.id.list);
        assertTrue(waitUntil(() -> dot(list, "周六一起去宠物公园吗") == View.VISIBLE));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class);
        intent.putExtra(ChattingActivity.KEY_USER_ID, "1002");
        intent.putExtra(ChattingActivity.KEY_PLID, "1001_1002");
        // The chat is opened with both the user id and the plid. Once it shows the message, a new
        // host reloads the list and the dot must be GONE.
        ListView chat = open(ChattingActivity.class, intent).findViewById(android.R.id.list);
        assertTrue(waitUntil(() -> shows(chat, "周六一起去宠物公园吗")));
        ListView again = host().findViewById(android.R.id.list);
        assertTrue(waitUntil(() -> dot(again, "周六一起去宠物公园吗") == View.GONE));
    }

    /** The tab shows one 消息 title bar (its own) above the embedded conversation list. */
    @Test
    public void messageTabHasOneTitle() {
        logIn("1001");
        FragmentActivity host = host();
        View root = host.findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> shows(root, "你家柯基几岁啦？")));
        ArrayList<View> titles = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains 消息, ignoring case. Views not
        // shown are removed, so exactly one visible title must remain.
        root.findViewsWithText(titles, "消息", View.FIND_VIEWS_WITH_TEXT);
        titles.removeIf(v -> !v.isShown());
        assertEquals(1, titles.size());
    }

    /** The header of the conversation list: the entries of the like, follow and comment lists with their red dots. */
    private View header() {
        // Each call makes a new host and builds position 0 fresh, so a later call reads the dots
        // after a new load.
        ListView list = host().findViewById(android.R.id.list);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void commentDotOpensCommentListAndIsThenRead() {
        logIn("1001");
        View header = header();
        TextView dot = header.findViewById(R.id.iv_comment_dot);
        // The comment dot must be both visible and showing the count 1.
        assertTrue(waitUntil(() -> dot.getVisibility() == View.VISIBLE && "1".equals(dot.getText().toString())));

        header.findViewById(R.id.btn_comment).performClick();
        Intent list = nextStarted();
        assertEquals(NoticeListActivity_.class.getName(), list.getComponent().getClassName());
        View rows = open(NoticeListActivity_.class, list).findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> shows(rows, "好可爱，洗澡不闹吗")));

        // header() makes a new host, so this dot is read after a fresh load that follows the visit
        // to the comment list.
        TextView again = header().findViewById(R.id.iv_comment_dot);
        assertTrue(waitUntil(() -> again.getVisibility() == View.GONE));
    }

    @Test
    public void systemMessagesShow() {
        logIn("1001");
        View root = open(SystemMessageActivity.class).findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> shows(root, "帖子被设为精华")));
        assertTrue(shows(root, "社区公约更新"));
    }

    /** A push notice with no other target opens the notice list (type 6), whose fragment fills the screen. */
    @Test
    public void noticeListShowsItsFragment() {
        logIn("1001");
        // launch starts the activity from the application context with type 6 and an empty string;
        // nextStarted picks up that intent.
        NoticeListActivity.launch(RuntimeEnvironment.getApplication(), 6, "");
        NoticeListActivity notices = open(NoticeListActivity_.class, nextStarted());
        View container = notices.findViewById(R.id.fl_container);
        assertTrue(waitUntil(() -> shows(container, "你家柯基几岁啦？")));
        // The container's height must exceed half of the decor view's height, which checks that it
        // is not collapsed.
        assertTrue(container.getHeight() > notices.getWindow().getDecorView().getHeight() / 2);
    }

    /** A login while the tab's view is gone does not crash; the view made again shows one conversation list. */
    @Test
    public void loginWhileViewIsGoneShowsOneListLater() {
        LoginUtil.logOff();
        FragmentActivity host = host();
        MessageHomeFragment home = (MessageHomeFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching destroys the fragment's view but keeps the fragment. onEvent then runs with no
        // view, and attach makes the view again.
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        logIn("1001");
        home.onEvent(new LoginEvent.LoginSuccess());
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(waitUntil(() -> shows(host.findViewById(android.R.id.content), "你家柯基几岁啦？")));
        // fl_container must hold exactly one child after the login event and the re-attach.
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.fl_container)).getChildCount());
    }

    /** A short first page ends scroll loading; a pull-down that then brings a full page lets the next scroll ask for more. */
    @Test
    public void refreshWithFullPageLoadsMoreAgain() {
        logIn("1001");
        FragmentActivity host = host();
        PullToRefreshListView view = host.findViewById(R.id.lvContent);
        ListView list = view.getRefreshableView();
        // 第一页只有一个会话，不满一页，滚动加载就此停下
        assertTrue(waitUntil(() -> shows(list, "你家柯基几岁啦？")));

        // 又来了 20 个会话，下拉刷新回来的是满满一页
        for (int i = 0; i < 20; i++) {
            // i from 0 to 19 gives uids "20"+(10+i), which is 2010 to 2029. Datelines are one
            // second apart, so the row for i = 19 is the newest.
            addUser("20" + (10 + i), "铲屎官" + i);
            JsonObject m = new JsonObject();
            m.addProperty("plid", "1001_20" + (10 + i));
            m.addProperty("from_uid", "20" + (10 + i));
            m.addProperty("to_uid", "1001");
            m.addProperty("message", "你好" + i);
            m.addProperty("dateline", String.valueOf(1765300000 + i));
            server.store.add("chats", m);
        }
        // 1.5 s passes before the same API is asked again. MineAccountTest uses the same wait for
        // the app dropping a repeated request.
        idle(1500);
        view.doPullRefreshing(true, 0);
        assertTrue(waitUntil(() -> shows(list, "你好19") && !view.isPullRefreshing()));

        // 再往下滚到底：问的是最后一行之后的一页
        idle(1500);
        List<String> lastTimes = new ArrayList<>();
        // The handler records each request's last_time and answers NO_DATA, so the list's size
        // counts the load-more requests made.
        server.on("api/v6/message/center", r -> {
            lastTimes.add(r.str("last_time"));
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
        });
        // The list scrolls one height at a time, at most 10 times, until its last row is visible.
        // The idle scroll-state callback is then fed by hand to trigger the load-more check.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        idle(300);
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitUntil(() -> lastTimes.size() == 1));
        // The one load-more request must carry a last_time other than "0", which is how the test
        // checks that it asks for the page after the last row.
        assertFalse("0".equals(lastTimes.get(0)));
    }

    /** The message centre screen, opened from the mine tab, once its conversations show. */
    private PullToRefreshListView messageCentre() {
        // Both helpers log in as 1001 and wait for the same conversation, so the shared checks
        // below run unchanged on either screen.
        logIn("1001");
        MessageCenterActivity.launch(RuntimeEnvironment.getApplication());
        return shown(open(MessageCenterActivity.class, nextStarted()).findViewById(R.id.lvContent));
    }

    /** The message tab's conversation list, once its conversations show. */
    private PullToRefreshListView conversations() {
        logIn("1001");
        return shown(host().findViewById(R.id.lvContent));
    }

    private PullToRefreshListView shown(PullToRefreshListView view) {
        assertTrue(waitUntil(() -> shows(view.getRefreshableView(), "你家柯基几岁啦？")));
        // This 1.5 s idle keeps the pull-down that follows from being the same request as the
        // first load within that window.
        idle(1500);
        return view;
    }

    /** A pull-down after every conversation was deleted on the server leaves no old conversation in the message centre and shows its empty state. */
    @Test
    public void messageCentreRefreshWithNoChatsLeftShowsEmpty() {
        refreshWithNoChatsLeftShowsEmpty(messageCentre());
    }

    /** The same on the message tab's conversation list. */
    @Test
    public void conversationRefreshWithNoChatsLeftShowsEmpty() {
        refreshWithNoChatsLeftShowsEmpty(conversations());
    }

    private void refreshWithNoChatsLeftShowsEmpty(PullToRefreshListView view) {
        // With every chat removed from server.store, the refresh must drop the old row and show
        // 没有更多数据.
        for (JsonObject m : server.store.list("chats")) {
            server.store.remove("chats", m);
        }
        view.doPullRefreshing(true, 0);
        idle(100);
        assertTrue(waitUntil(() -> !view.isPullRefreshing()));
        assertFalse("old conversation still listed", shows(view.getRefreshableView(), "你家柯基几岁啦？"));
        assertTrue(shows(view.getRefreshableView(), "没有更多数据"));
    }

    /** A pull-down whose answer holds only entries the message centre does not list ends the refresh and shows the empty state. */
    @Test
    public void messageCentreRefreshWithNoListedEntriesEnds() {
        refreshWithNoListedEntriesEnds(messageCentre());
    }

    /** The same on the message tab's conversation list. */
    @Test
    public void conversationRefreshWithNoListedEntriesEnds() {
        refreshWithNoListedEntriesEnds(conversations());
    }

    private void refreshWithNoListedEntriesEnds(PullToRefreshListView view) {
        // The answer holds one entry of type 1 and no conversation, so the refresh must end and
        // the list must show its empty text.
        server.on("api/v6/message/center", r -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("type", 1);
            notice.addProperty("nickname", "评论");
            notice.addProperty("lastmessage", "有人评论了你");
            return Arrays.asList(notice);
        });
        view.doPullRefreshing(true, 0);
        idle(100);
        // isPullRefreshing must turn false, otherwise the pull-down is still running.
        assertTrue("refresh still running", waitUntil(() -> !view.isPullRefreshing()));
        assertFalse("old conversation still listed", shows(view.getRefreshableView(), "你家柯基几岁啦？"));
        assertTrue(shows(view.getRefreshableView(), "没有更多数据"));
    }

    /** A comment row reused for a reply on a video shows the reply's own text and no reply block. */
    @Test
    public void reusedCommentRowShowsItsOwnContent() {
        CommentAtResp comment = new CommentAtResp();
        comment.type = 2;
        comment.content = "好可爱，洗澡不闹吗";
        CommentAtResp reply = new CommentAtResp();
        reply.type = 7;
        reply.content = "不闹，很乖";
        CommentListAdapter adapter = new CommentListAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<>(Arrays.asList(comment, reply)));
        // Row 0's view is passed back as convertView for position 1. Any text or reply block left
        // from the type 2 comment would then show in the type 7 row.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("不闹，很乖", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_reply_content).getVisibility());
    }
}
