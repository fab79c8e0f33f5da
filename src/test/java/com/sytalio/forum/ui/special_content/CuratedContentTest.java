/*
 * Covers four content screens: a featured topic and its post, the curated topic list, good items
 * with their detail and comments, and the expert wall. List sizes are compared through the local
 * shown helper, which counts only data rows, against the single item each list is expected to
 * hold. Rows are clicked either by building the adapter's view and clicking it or by
 * performItemClick. The started screen is checked by the class name in the intent from
 * nextStarted, and anything loaded by request is awaited with waitUntil.
 */
package com.sytalio.forum.ui.special_content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity_;
import com.sytalio.forum.ui.tab_find.wall.TalentListFragment;
import com.sytalio.forum.ui.tab_find.wall.TalentWallActivity;
import com.sytalio.forum.ui.well_good.WellGoodActivity;
import com.sytalio.forum.ui.well_good.WellGoodDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A featured topic shows its posts, the curated list its topics, good items open their detail and take comments, the expert wall lists its experts. */
public class CuratedContentTest extends AppTest {

    /**
     * Counts data rows by taking the adapter count minus header and footer views, and returns 0
     * while no adapter is set; for example, 1 header, 1 item and 1 footer give 3 − 1 − 1 = 1.
     */
    private static int shown(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void specialShowsItsPostThatOpens() {
        SpecialContentActivity_ special = open(SpecialContentActivity_.class,
                SpecialContentActivity_.intent(RuntimeEnvironment.getApplication()).specialId("301").get());
        TextView title = special.findViewById(R.id.tv_content_title);
        assertTrue(waitUntil(() -> "新手养宠第一课".equals(title.getText().toString())));
        LinearLayout content = special.findViewById(R.id.ll_content);
        // The topic holds exactly one post view, and clicking it must start
        // ClubPostDetailActivity_.
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        assertEquals(ClubPostDetailActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void goodItemOpensItsDetailWithComments() {
        WellGoodActivity goods = open(WellGoodActivity.class);
        assertTrue(waitUntil(() -> shown(goods.listView) == 1));
        // The first data row comes right after the headers, so its adapter position equals the
        // header count.
        int position = goods.listView.getHeaderViewsCount();
        // The row view is built from the adapter and clicked itself, so the click goes to the
        // row's own handling.
        goods.listView.getAdapter().getView(position, null, goods.listView).performClick();
        Intent detail = nextStarted();
        assertEquals(WellGoodDetailActivity.class.getName(), detail.getComponent().getClassName());

        WellGoodDetailActivity good = open(WellGoodDetailActivity.class, detail);
        TextView comments = good.findViewById(R.id.tv_detail_comment);
        // Before anything is posted, the detail's count text shows one stored comment.
        assertTrue(waitUntil(() -> "全部评价(1)".equals(comments.getText().toString())));

        // 发一条评价：进入库里，评价数跟着变
        logIn("1001");
        // The login happens only here, after the detail has already loaded without it.
        ReplyLinearLayout reply = good.findViewById(R.id.replay_details);
        reply.richEditText.setText("我家猫也天天爬");
        reply.toolBar.sendView.performClick();
        // The new comment must first reach the store; only then is the count text expected to move
        // from 1 to 2.
        assertTrue(waitUntil(() -> server.store.find("well_good_comments", "content", "我家猫也天天爬") != null));
        assertTrue(waitUntil(() -> "全部评价(2)".equals(comments.getText().toString())));
    }

    @Test
    public void curatedListShowsItsItemsThatOpen() {
        SpecialContentListActivity list = open(SpecialContentListActivity.class);
        assertTrue(waitUntil(() -> shown(list.listView) == 1));
        int position = list.listView.getHeaderViewsCount();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Collects the views in the first row that show the topic title, and exactly one is
        // expected.
        list.listView.getAdapter().getView(position, null, list.listView).findViewsWithText(found, "新手养宠第一课", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // 点一行打开它的专题
        list.listView.performItemClick(null, position, 0);
        Intent special = nextStarted();
        assertEquals(SpecialContentActivity_.class.getName(), special.getComponent().getClassName());
        SpecialContentActivity_ page = open(SpecialContentActivity_.class, special);
        TextView title = page.findViewById(R.id.tv_content_title);
        assertTrue(waitUntil(() -> "新手养宠第一课".equals(title.getText().toString())));
    }

    @Test
    public void expertWallListsExperts() {
        TalentWallActivity wall = open(TalentWallActivity.class);
        // Fragments attach and fill later, so each poll scans every attached fragment. It passes
        // once a TalentListFragment has a listView with exactly one data row, and the null check
        // skips a fragment whose list is not built yet.
        assertTrue(waitUntil(() -> {
            for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
                if (f instanceof TalentListFragment && ((TalentListFragment) f).listView != null
                        && shown(((TalentListFragment) f).listView) == 1) {
                    return true;
                }
            }
            return false;
        }));
    }
}
