package com.sytalio.forum.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalio.forum.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 23: the older diary, video and shop detail pages show their content and comments and take a comment. */
public class DetailPagesTest extends AppTest {

    @Test
    public void diaryShowsAndTakesComments() {
        logIn("1001");
        MengDetailsActivity.launch(RuntimeEnvironment.getApplication(), "801");
        MengDetailsActivity page = open(MengDetailsActivity.class, nextStarted());
        View root = page.getWindow().getDecorView();
        assertTrue(waitUntil(() -> content(page.fragment).contains("咪咪晒太阳的一下午")));
        assertTrue(waitUntil(() -> comments(root) == 1));

        page.fragment.replay_details.richEditText.setText("好想摸一摸");
        page.fragment.replay_details.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.find("detail_comments", "content", "好想摸一摸") != null));
        assertEquals("801", server.store.find("detail_comments", "content", "好想摸一摸").get("target").getAsString());
        assertTrue(waitUntil(() -> comments(root) == 2));

        // 点赞：赞的人记进日记
        page.fragment.headerView.like_btn.performClick();
        assertTrue(waitUntil(() -> server.store.find("diaries", "did", "801").get("likecount").getAsInt() == 1));
        assertEquals("1001", server.store.find("diaries", "did", "801").getAsJsonArray("likeusers").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void videoDetailShowsItsVideo() {
        VideoDetailsActivity.launch(RuntimeEnvironment.getApplication(), "851");
        VideoDetailsActivity page = open(VideoDetailsActivity.class, nextStarted());
        assertTrue(waitUntil(() -> content(page.fragment).contains("豆豆学坐下")));
    }

    @Test
    public void shopDetailShowsAndTakesComments() {
        logIn("1001");
        ShopDetailsActivity.launch(RuntimeEnvironment.getApplication(), "871");
        ShopDetailsActivity page = open(ShopDetailsActivity.class, nextStarted());
        assertTrue(waitUntil(() -> content(page.fragment).contains("这款猫抓板耐抓又不掉屑")));
        page.fragment.replay_details.richEditText.setText("买了一个，猫很喜欢");
        page.fragment.replay_details.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.find("detail_comments", "content", "买了一个，猫很喜欢") != null));
        assertTrue(waitUntil(() -> comments(page.getWindow().getDecorView()) == 1));
    }

    /** The text the page's header shows as the post's content. */
    static String content(BaseDetailFragment fragment) {
        return fragment.headerView == null || fragment.headerView.tv_detail_content == null ? "" : fragment.headerView.tv_detail_content.getText().toString();
    }

    /** Comment rows in the page's list (headers and footers left out). */
    static int comments(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = comments(((ViewGroup) view).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }
}
