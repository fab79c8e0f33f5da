/*
 * Opens NoticeListActivity once per notice type and checks that each list holds the rows the store
 * gives the logged-in user. It finds them by polling the view tree with MessageCenterTest.shows.
 * The two helpers wrap building the intent and waiting. The last test builds rows straight from
 * FollowDiaryAdapterDelegate, with no screen.
 */
package com.sytalio.forum.ui.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.utils.TimeUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.entity.message.NoticeItemModel;
import com.sytalio.forum.ui.message.adapter.FollowCommentLikeUtil;
import com.sytalio.forum.ui.message.adapter.delegate.FollowDiaryAdapterDelegate;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Each notice list of NoticeListActivity shows the rows the stand-in computes from the user's likes, fans, replies, orders and wallet. */
public class NoticeListTest extends AppTest {

    private View list(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity_.class);
        intent.putExtra(NoticeListActivity_.TYPE_EXTRA, type);
        return open(NoticeListActivity_.class, intent).findViewById(android.R.id.content);
    }

    /**
     * Returns the waitUntil result instead of asserting, so an absent text waits until waitUntil
     * gives up and then returns false.
     */
    private boolean listShows(int type, String text) {
        View root = list(type);
        return waitUntil(() -> MessageCenterTest.shows(root, text));
    }

    @Test
    public void eachNoticeListShowsItsRows() {
        logIn("1001");
        // Each call opens a new screen for one type; the number is the TYPE_EXTRA value and the
        // text is one row expected in that list.
        assertTrue(listShows(8, "赞了您的日志"));
        assertTrue(listShows(9, "喵星人" + FollowCommentLikeUtil.STR_FOLLOW));
        assertTrue(listShows(10, "好可爱，洗澡不闹吗"));
        assertTrue(listShows(5, "好可爱，洗澡不闹吗"));
        assertTrue(listShows(1, "周末萌宠草坪派对"));
        assertTrue(listShows(2, "帖子被设为精华"));
        assertTrue(listShows(3, "订单已发货"));
        assertTrue(listShows(4, "余额变动"));
        assertTrue(listShows(7, "新手养宠第一课"));
    }

    @Test
    public void recommendNoticeShowsItsTime() {
        logIn("1001");
        JsonObject special = new JsonObject();
        special.addProperty("title", "秋冬换毛季护理");
        special.addProperty("summary", "梳毛和洗澡的频次");
        special.addProperty("image", "");
        special.addProperty("share_url", "");
        // created is stored as a string of seconds, and the row is expected to show
        // TimeUtil.format of the same instant in milliseconds, 1763000000 × 1000.
        special.addProperty("created", "1763000000");
        server.store.add("specials", special);
        assertTrue(listShows(7, TimeUtil.format(1763000000000L)));
    }

    @Test
    public void listsHoldOnlyWhatIsMine() {
        // 1002 must not see 1001's reply or essence notice, while type 2 still shows 社区公约更新 for
        // 1002.
        logIn("1002");
        assertFalse(listShows(10, "好可爱，洗澡不闹吗"));
        assertFalse(listShows(2, "帖子被设为精华"));
        assertTrue(listShows(2, "社区公约更新"));
    }

    @Test
    public void diaryNoticeRowShowsItsOwnAvatar() {
        FollowDiaryAdapterDelegate delegate = new FollowDiaryAdapterDelegate(RuntimeEnvironment.getApplication());
        ArrayList<FollowCommentLikeResp> items = new ArrayList<>();
        for (String avatar : new String[]{"http://img.example/1002.png", "http://img.example/1003.png"}) {
            FollowCommentLikeResp item = new FollowCommentLikeResp();
            item.type = 4;
            item.diary = new NoticeItemModel();
            item.diary.avatar = avatar;
            items.add(item);
        }
        // The row built for position 0 is passed back as convertView for position 1, so the check
        // covers a reused row taking the second item's avatar.
        View row = delegate.getView(1, delegate.getView(0, null, items), items);
        SimpleDraweeView avatar = row.findViewById(R.id.iv_avatar);
        // The trailing comma keeps a longer uri that merely starts with this one from matching.
        assertTrue(String.valueOf(avatar.getController()).contains("uri=http://img.example/1003.png,"));
    }
}
