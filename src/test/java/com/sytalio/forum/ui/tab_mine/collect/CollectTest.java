/*
 * Checks that collecting a post, a thread, goods, a scene or a shop ends with a row in the
 * matching server.store collection for user 1001, and with the item listed on the matching tab of
 * UserCollectActivity. Some tests collect through the app's own button, page or request; others
 * add the store row directly and check only the list. favourites(tab) is the shared way into the
 * list: it opens the screen, switches its ViewPager and idles before the tab is searched. Text on
 * screens is matched with MessageCenterTest.shows.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectReq;
import com.sytalio.forum.entity.collect.CollectSceneReq;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.shop.ShopActivity_;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity_;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;
import com.sytalio.forum.views.CollectButton;
import com.sytalio.forum.views.CollectDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Collect a post, a scene, a goods item or a shop; it is in the stand-in and in my favourites. */
public class CollectTest extends AppTest {

    @Test
    public void collectedPostShowsInFavourites() {
        logIn("1001");
        FragmentActivity post = open(FragmentActivity.class);
        // The CollectButton is built in a bare FragmentActivity with no attributes; init gives it
        // the post id and type, and its own click must send the collect request.
        CollectButton button = new CollectButton(post, null);
        button.init("501", CollectReq.TYPE_POST, 0);
        button.performClick();
        assertTrue(waitUntil(button::isSelected));
        // Reads the first row of the whole collects list, so this expects no other collect rows to
        // be stored before the test.
        assertEquals("501", server.store.list("collects").get(0).get("infoid").getAsString());

        UserCollectActivity favourites = open(UserCollectActivity.class);
        View root = favourites.findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "豆豆今天第一次去公园，玩疯了")));
    }

    /** My favourites, on the tab of the given position (0 posts, 1 scenes, 2 goods, 4 shops). */
    private View favourites(int tab) {
        // After the screen opens the pager is moved, and idle(300) lets the page change settle
        // before the content root is returned; callers still poll with waitUntil for the listed
        // text.
        UserCollectActivity favourites = open(UserCollectActivity.class);
        ((ViewPager) favourites.findViewById(R.id.view_pager)).setCurrentItem(tab);
        idle(300);
        return favourites.findViewById(android.R.id.content);
    }

    @Test
    public void threadCollectedOnItsPostPageShowsInFavourites() {
        logIn("1001");
        Intent intent = PostDetailNewActivity_.intent(RuntimeEnvironment.getApplication()).tid("601").get();
        PostDetailNewActivity_ page = open(PostDetailNewActivity_.class, intent);
        ViewGroup collect = page.findViewById(R.id.ll_collect);
        // Waiting for the author's name makes sure the post detail has loaded before the collect
        // button is pressed.
        assertTrue(waitUntil(() -> MessageCenterTest.shows(page.findViewById(android.R.id.content), "豆豆妈")));
        collect.getChildAt(0).performClick();
        assertTrue(waitUntil(() -> collect.getChildAt(0).isSelected()));
        // where filters collects by uid, so only rows of user 1001 are read.
        assertEquals("601", server.store.where("collects", "uid", "1001").get(0).get("infoid").getAsString());

        View root = favourites(0);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "豆豆第一次洗澡")));

        // 收藏里点开的帖子页和帖子页再打开：都显示已收藏，可以取消
        ClubPostDetailActivity_ old = open(ClubPostDetailActivity_.class, ClubPostDetailActivity_.intent(RuntimeEnvironment.getApplication()).tid("601").get());
        // ClubPostDetailActivity_ must report is_collect 1 in its loaded data; then
        // PostDetailNewActivity_ must show the button selected with a count of 1, and clicking it
        // again removes 1001's collect.
        assertTrue(waitUntil(() -> old.dataResp != null && old.dataResp.is_collect == 1));
        PostDetailNewActivity_ again = open(PostDetailNewActivity_.class, intent);
        ViewGroup button = again.findViewById(R.id.ll_collect);
        assertTrue(waitUntil(() -> button.getChildAt(0).isSelected()));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_collect_count)).getText().toString());
        button.getChildAt(0).performClick();
        assertTrue(waitUntil(() -> server.store.where("collects", "uid", "1001").isEmpty()));
    }

    @Test
    public void collectedGoodsShowInFavourites() {
        logIn("1001");
        // what the goods page's collect button (shop/ld/collect-goods) keeps for the user
        JsonObject goods = new JsonObject();
        goods.addProperty("uid", "1001");
        goods.addProperty("goods_id", "3001");
        server.store.add("goods_collects", goods);

        View root = favourites(2);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "冻干鸡肉粒 宠物零食")));
    }

    @Test
    public void collectedSceneShowsOnScenesTabUntilUncollected() {
        logIn("1001");
        // 场景页（Flutter）的收藏：h5/scene/collect-change
        CollectSceneReq collect = new CollectSceneReq();
        collect.type = CollectSceneReq.TYPE_ADD;
        collect.sid = 501;
        // The request is sent with an empty success handler; the test waits on the store instead
        // of on the callback.
        collect.httpData(RuntimeEnvironment.getApplication(), new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
            }
        });
        assertTrue(waitUntil(() -> server.store.where("scene_collects", "uid", "1001").size() == 1));

        View root = favourites(1);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "冬日囤粮季")));
        // 长按这一行，确定取消收藏
        View row = root.findViewById(R.id.tv_scene_name);
        // Climbs from the scene name to the row that is a direct child of the ListView, because
        // the long-click listener is called with that row and its list position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The listener is called by hand rather than through a touch event, with an item id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        assertEquals("确定取消收藏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Pressing the positive button confirms; the test then waits for both the stored row and
        // the listed name to go away.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> server.store.where("scene_collects", "uid", "1001").isEmpty()));
        assertTrue(waitUntil(() -> !MessageCenterTest.shows(root, "冬日囤粮季")));
    }

    @Test
    public void postsAndScenesShowAgainAfterVisitingTheOtherTabs() {
        logIn("1001");
        // Both collects are stored before the screen opens, so the posts and scenes tabs have
        // content from their first load.
        JsonObject post = new JsonObject();
        post.addProperty("uid", "1001");
        post.addProperty("infoid", "501");
        post.addProperty("type", "1");
        server.store.add("collects", post);
        JsonObject scene = new JsonObject();
        scene.addProperty("uid", "1001");
        scene.addProperty("sid", "501");
        server.store.add("scene_collects", scene);

        View root = favourites(1);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "冬日囤粮季")));
        // 商品、专题、店铺看过再回来：帖子和场景的页重建后列表还在
        ViewPager pager = root.findViewById(R.id.view_pager);
        // Visits tabs 2, 3 and 4 and returns to 1 with a pause on each, so the pager can destroy
        // and rebuild the posts and scenes pages; both must list their items again afterwards.
        for (int tab : new int[] {2, 3, 4, 1}) {
            pager.setCurrentItem(tab);
            idle(300);
        }
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "冬日囤粮季")));
        pager.setCurrentItem(0);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "豆豆今天第一次去公园，玩疯了")));
    }

    @Test
    public void shopCollectedOnItsPageShowsInFavourites() {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity_.class);
        // The shop id is passed as an int extra under ShopActivity.KEY_SHOPID.
        intent.putExtra(ShopActivity.KEY_SHOPID, 201);
        ShopActivity_ shop = open(ShopActivity_.class, intent);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(shop.findViewById(android.R.id.content), "汪汪厨房旗舰店")));
        View button = shop.findViewById(R.id.iv_collect);
        button.performClick();
        assertTrue(waitUntil(() -> server.store.where("shop_collects", "uid", "1001").size() == 1));
        // 收藏后的提示框：唯一的出口 tv_known 有字，点它关掉，店铺仍是已收藏
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CollectDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView known = notice.findViewById(R.id.tv_known);
        assertEquals("我知道了", known.getText().toString());
        known.performClick();
        assertFalse(notice.isShowing());
        // Closing the notice must leave the collect as it was: the button stays selected and
        // exactly one shop_collects row remains.
        assertTrue(button.isSelected());
        assertEquals(1, server.store.where("shop_collects", "uid", "1001").size());

        View root = favourites(4);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "汪汪厨房旗舰店")));
    }
}
