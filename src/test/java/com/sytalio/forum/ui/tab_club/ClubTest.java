package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.club.ClubMemberTopnReq;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.ui.tab_club.view.HomeLikeClubButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 20: browse the clubs, join one, see its members. */
public class ClubTest extends AppTest {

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
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        // 列表的第一行（头部之后），照列表自己的方式做出来
        int row = list.getHeaderViewsCount();
        View item = list.getAdapter().getView(row, null, list);
        assertTrue(showsPart(item, "金毛俱乐部"));

        HomeLikeClubButton join = find(item, HomeLikeClubButton.class);
        join.performClick();
        assertTrue(waitUntil(join::isSelected));
        assertTrue(server.store.find("clubs", "fid", "11").getAsJsonArray("members").toString().contains("\"1001\""));

        // 成员列表（圈子详情页头部用的同一个请求）
        List<String> names = new ArrayList<>();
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
        assertTrue(waitUntil(() -> names.contains("豆豆妈") && names.contains("喵星人")));
    }

    @Test
    public void clubRowOpensItsDetail() {
        logIn("1001");
        ClubAddClubActivity clubs = open(ClubAddClubActivity.class);
        ListView list = find(clubs.getWindow().getDecorView(), ListView.class);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        android.content.Intent next = nextStarted();
        assertTrue(next.getComponent().getClassName().equals(ClubDetailActivity_.class.getName()));

        // 详情页的拖动布局拿到头部和列表两部分，三个帖子分页都在
        ClubDetailActivity_ detail = open(ClubDetailActivity_.class, next);
        assertTrue(!detail.isFinishing() && detail.tabs.getTabCount() == 3);
        assertTrue(detail.drag_layout.getChildAt(0) == detail.top_view);
    }
}
