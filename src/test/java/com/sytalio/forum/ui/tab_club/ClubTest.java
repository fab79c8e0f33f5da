/*
 * Robolectric tests that drive the club screens against the test server reached through
 * server.store. Each test logs in a user, opens an activity and waits for its views to fill, then
 * checks both what the screen shows and what the store holds. Two recursive helpers search a view
 * tree, one for the first view of a class and one for any TextView whose text contains a string,
 * so list rows need no view ids. Rows are built by calling the adapter's getView at the header
 * count, where the first data row sits. Some requests the detail page uses are also sent directly;
 * their GMApiHandler callbacks fill local lists, which the assertions then check through
 * waitUntil.
 */
package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.net.GMApiHandler;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubMemberTopnReq;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.ClubDetailResp;
import com.sytalio.forum.entity.club.ClubModelResp;
import com.sytalio.forum.entity.club.ClubPostListReq;
import com.sytalio.forum.entity.club.ThemeModelReq;
import com.sytalio.forum.entity.club.ThemeModelResp;
import com.sytalio.forum.ui.tab_club.view.HomeLikeClubButton;
import com.sytalio.forum.views.LikeClubButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Browse the clubs, join one, see its members; the club home, my clubs and a club's detail. */
public class ClubTest extends AppTest {

    /**
     * Depth-first search in child index order that tests the view itself before its children, so
     * the first match in layout order wins. It returns null when nothing in the tree is of the
     * class. For example, if a screen held two ListViews, only the one met first is ever found.
     */
    private static <V extends View> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches a substring of any TextView's text anywhere in the tree, and a Button counts because
     * it is a TextView. For example, a row showing "金毛俱乐部 :)" matches "金毛俱乐部".
     * PostDetailTest.shows differs because it needs the whole text to be equal.
     */
    private static boolean showsPart(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPart(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void browsesJoinsAndSeesMembers() {
        logIn("1001");
        ClubAddClubActivity clubs = open(ClubAddClubActivity.class);
        View root = clubs.getWindow().getDecorView();
        ListView list = find(root, ListView.class);
        // The adapter count includes header views, so "> 1" asks for at least one row beyond a
        // single header. The row index is then taken from getHeaderViewsCount() rather than fixed
        // at 0.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        // 列表的第一行（头部之后），照列表自己的方式做出来
        int row = list.getHeaderViewsCount();
        // A null convertView makes the adapter build a new row, so the test gets it without laying
        // out or scrolling the ListView.
        View item = list.getAdapter().getView(row, null, list);
        assertTrue(showsPart(item, "金毛俱乐部"));

        HomeLikeClubButton join = find(item, HomeLikeClubButton.class);
        join.performClick();
        assertTrue(waitUntil(join::isSelected));
        // Checks that the join reached the server: club 11's members array must now hold the
        // logged-in uid as a JSON string, hence the quotes around 1001.
        assertTrue(server.store.find("clubs", "fid", "11").getAsJsonArray("members").toString().contains("\"1001\""));

        // 成员列表（圈子详情页头部用的同一个请求）
        List<String> names = new ArrayList<>();
        // names is filled only from onGMSuccess, so the wait below can pass only if this request
        // succeeds.
        ClubMemberTopnReq req = new ClubMemberTopnReq();
        req.fid = "11";
        req.httpData(clubs, new GMApiHandler<ClubMemberTopnResp[]>() {
            @Override
            public void onGMSuccess(ClubMemberTopnResp[] members) {
                for (ClubMemberTopnResp m : members) {
                    names.add(m.nickname);
                }
            }
        });
        // The test waits for both nicknames rather than for a count, so any other members in the
        // reply do not affect it.
        assertTrue(waitUntil(() -> names.contains("豆豆妈") && names.contains("喵星人")));
    }

    @Test
    public void clubRowOpensItsDetail() {
        logIn("1001");
        ClubAddClubActivity clubs = open(ClubAddClubActivity.class);
        ListView list = find(clubs.getWindow().getDecorView(), ListView.class);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // The row click is checked by the intent it started. The next step opens
        // ClubDetailActivity_ with that same intent.
        Intent next = nextStarted();
        assertTrue(next.getComponent().getClassName().equals(ClubDetailActivity_.class.getName()));

        // 详情页的拖动布局拿到头部和列表两部分，三个帖子分页都在
        ClubDetailActivity_ detail = open(ClubDetailActivity_.class, next);
        // The tab count and the drag layout's first child are checked right after opening, without
        // waitUntil. So they must already be set up when the activity is created, not after a
        // reply arrives.
        assertTrue(!detail.isFinishing() && detail.tabs.getTabCount() == 3);
        assertTrue(detail.drag_layout.getChildAt(0) == detail.top_view);
    }

    /** 详情页的加入按钮写出状态（加入 / 已加入，颜色不同），加入后仍可点击退出。 */
    @Test
    public void clubDetailJoinButtonSaysItsState() {
        logIn("1001");
        ClubDetailActivity_ detail = open(ClubDetailActivity_.class,
                ClubDetailActivity_.intent(RuntimeEnvironment.getApplication()).fid("11").get());
        // Waiting for the club name ties the button checks below to a page whose detail has
        // loaded.
        assertTrue(waitUntil(() -> "金毛俱乐部".equals(((TextView) detail.findViewById(R.id.tv_club_name)).getText().toString())));
        LikeClubButton join = detail.findViewById(R.id.lcv);
        assertEquals("加入", join.getText().toString());
        // The colour is read before joining, so the test compares the two states with each other
        // rather than with a fixed colour value.
        int notJoinedColour = join.getCurrentTextColor();
        join.performClick();
        assertTrue(waitUntil(join::isSelected));
        assertEquals("已加入", join.getText().toString());
        assertNotEquals(notJoinedColour, join.getCurrentTextColor());
        assertTrue(join.isEnabled());
        // 1600 ms clears the 1.5 s window by 100 ms; a shorter idle would drop the second click's
        // request, and the wait for the unselected state would fail.
        idle(1600); // 同一请求 1.5 秒内只发一次（NetDealUtil）
        join.performClick();
        assertTrue(waitUntil(() -> !join.isSelected()));
        assertEquals("加入", join.getText().toString());
    }

    /** 圈子详情里点发帖：编辑器带着这个圈子打开，下一步选的是这个圈子的主题。 */
    @Test
    public void clubDetailPublishesIntoThisClub() {
        logIn("1001");
        ClubDetailActivity_ detail = open(ClubDetailActivity_.class,
                ClubDetailActivity_.intent(RuntimeEnvironment.getApplication()).fid("11").get());
        // The page's club model must be loaded before the click, because the started intent is
        // expected to carry it as the "defaultTheme" extra.
        assertTrue(waitUntil(() -> detail.clubAndThemeModel != null));
        detail.findViewById(R.id.tv_publish_post).performClick();
        Intent next = nextStarted();
        ClubAndThemeModel club = (ClubAndThemeModel) next.getSerializableExtra("defaultTheme");
        // The null guard turns a missing extra into a plain mismatch (expected "11", got null)
        // rather than a NullPointerException.
        assertEquals("11", club == null ? null : club.getFid());
        EditPostActivity_ editor = open(EditPostActivity_.class, next);
        assertTrue(waitUntil(() -> editor.themeModel != null));
        // Even with themeModel set, the right button still reads EditPostActivity.next, so the
        // editor goes on to a further step instead of publishing at once.
        assertEquals(EditPostActivity.next, editor.rightBtn.getText().toString());
    }

    /** 圈子首页的推荐模板和模板下的圈子，我加入的圈子数和我加入的圈子。 */
    @Test
    public void clubHomeAndMyClubsShowClubs() {
        logIn("1002");
        // The second club is a deep copy of club 11 with only fid and name changed, so it keeps
        // 11's members, and that is why the count below expects 2 for user 1002. Because the copy
        // is deep, editing it leaves 11's own stored object unchanged.
        JsonObject corgis = server.store.find("clubs", "fid", "11").deepCopy();
        corgis.addProperty("fid", "12");
        corgis.addProperty("name", "柯基俱乐部");
        server.store.add("clubs", corgis);
        ClubActivity home = open(ClubActivity_.class);
        View root = home.getWindow().getDecorView();
        // The four texts are checked together inside one wait, so the test goes on only once all
        // of them show at the same time.
        assertTrue(waitUntil(() -> showsPart(root, "热门圈子") && showsPart(root, "狗狗圈子") && showsPart(root, "金毛俱乐部")
                && showsPart(root, "金毛俱乐部本周话题")));
        // 圈子数一栏：我加入的两个圈子
        assertTrue(waitUntil(() -> root.findViewById(R.id.v_club_count).isShown()
                && "2".equals(((TextView) root.findViewById(R.id.tv_club_count)).getText().toString())));

        MyClubActivity mine = open(MyClubActivity.class);
        ListView list = find(mine.getWindow().getDecorView(), ListView.class);
        // Here the count must exceed the header count itself, which means at least one data row
        // whatever the number of headers.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
        assertTrue(showsPart(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "金毛俱乐部"));
    }

    /**
     * 圈子详情的数据：主题分类、帖子列表（详情页自己的请求，照它的方式发），版主名单（成员页）。
     * 详情页本身的布局（activity_club_detail）在界面部分，此处不开。
     */
    @Test
    public void clubDetailShowsItsData() {
        logIn("1001");
        // The club id goes in through the FID extra. The activity is both a screen under test and
        // the context for the two requests below.
        ClubMemberActivity members = open(ClubMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubMemberActivity.class).putExtra(ClubMemberActivity.FID, "11"));
        assertTrue(waitUntil(() -> showsPart(members.getWindow().getDecorView(), "豆豆妈")));

        List<String> themes = new ArrayList<>();
        ThemeModelReq themeReq = new ThemeModelReq();
        themeReq.setFid("11");
        themeReq.httpData(members, new GMApiHandler<ThemeModelResp>() {
            @Override
            public void onGMSuccess(ThemeModelResp resp) {
                resp.typelists.forEach(t -> themes.add(t.typename));
            }
        });
        // Both the all-themes entry 全部 and a real theme, 求助, must be in the reply.
        assertTrue(waitUntil(() -> themes.contains("全部") && themes.contains("求助")));

        // “最新”一栏只看“日常”分类
        List<String> subjects = new ArrayList<>();
        // The arguments are passed as the detail page passes them. The check needs only the seeded
        // post among the threads, and each subject is read through t.post.subject.
        new ClubPostListReq(2, "11", "1").httpData(members, new GMApiHandler<ClubDetailResp>() {
            @Override
            public void onGMSuccess(ClubDetailResp resp) {
                resp.getThreads().forEach(t -> subjects.add(t.post.subject));
            }
        });
        assertTrue(waitUntil(() -> subjects.contains("豆豆第一次洗澡")));
    }

    /** 圈子名里带右括号，我的圈子一行照常显示，今日帖数 "(n)" 照样标色。 */
    @Test
    public void clubNameWithABracketStillShowsItsCount() {
        logIn("1002");
        // The name is changed on the stored club object itself, before the screen loads, so the
        // list is built from the name with the bracket in it.
        server.store.find("clubs", "fid", "11").addProperty("name", "金毛俱乐部 :)");
        MyClubActivity mine = open(MyClubActivity.class);
        ListView list = find(mine.getWindow().getDecorView(), ListView.class);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
        assertTrue(showsPart(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "金毛俱乐部 :)"));

        // The second half tests getClubName on its own, using a ClubModelResp built by hand with
        // no server involved.
        ClubModelResp club = new ClubModelResp();
        club.name = "金毛俱乐部 :)";
        club.today_posts_total = "3";
        SpannableStringBuilder text = club.getClubName();
        // The first ForegroundColorSpan must cover exactly "(3)". So the ")" inside ":)" must not
        // be taken as the bracket that closes the count.
        ForegroundColorSpan count = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("(3)", text.subSequence(text.getSpanStart(count), text.getSpanEnd(count)).toString());
    }
}
