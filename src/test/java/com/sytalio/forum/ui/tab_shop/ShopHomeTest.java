/*
 * Checks the shop screens against data from the test server. It covers the home fragment's
 * category tabs and its goods list, the banner that leads to the brand page, and a category tab's
 * grid that opens a category page. It also covers the flash-sale screen's tabs and goods, its
 * countdown clock, and the scene and brand pages. Each load is awaited with waitUntil before
 * anything is asserted. firstItem is shared by several tests: it finds goods by scanning each
 * fragment's pull-to-refresh list for the first item of a given class.
 */
package com.sytalio.forum.ui.tab_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.time_spike.TimeSpikeGoodsModel;
import com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity;
import com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity_;
import com.sytalio.forum.ui.category.CategoryLevelTwoActivity;
import com.sytalio.forum.ui.category.CategoryLevelTwoActivity_;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.TimeClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The shop home shows the stand-in's category tabs and its goods; flash sale, scene and brand pages. */
public class ShopHomeTest extends AppTest {

    @Test
    public void homeShowsCategoryTabsAndGoods() {
        ShopHomeFragment_ home = open(ShopHomeFragment_.class);
        // Tabs appear only after the categories load, so the count of two is awaited before their
        // titles are read.
        assertTrue(waitUntil(() -> home.tabs.getTabCount() == 2));
        assertEquals("首页", String.valueOf(home.tabs.getTabAt(0).getText()));
        assertEquals("狗狗零食", String.valueOf(home.tabs.getTabAt(1).getText()));

        ShopHomeListFragment list = null;
        // The list fragment is looked up among the fragments attached to the home; the loop does
        // not stop early, so with several matches the last one is used.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopHomeListFragment) {
                list = (ShopHomeListFragment) f;
            }
        }
        // A lambda may capture only effectively final locals, and list is reassigned in the loop,
        // so it is copied into homeList first.
        ShopHomeListFragment homeList = list;
        // The adapter is only set once the list data arrives, so the wait checks both that it
        // exists and that it holds the single expected item.
        assertTrue(waitUntil(() -> homeList.adapter != null && homeList.adapter.getCount() == 1));
        assertEquals("冻干鸡肉粒 宠物零食", homeList.adapter.getItem(0).goods_name);
    }

    @Test
    public void homeAndCategoryTabShowTheirSectionsAndACategoryListsItsGoods() {
        ShopHomeFragment_ home = open(ShopHomeFragment_.class);
        // 首页: the focus banner (cate-focus) and the four picture slots (advertising), the first a brand week
        assertTrue(waitUntil(() -> home.findViewById(R.id.iv_banner_1).hasOnClickListeners()));
        ActivityOnlyOneUtil.interTime = 0;
        home.findViewById(R.id.iv_banner_1).performClick();
        assertEquals(BrandActivitiesActivity_.class.getName(), nextStarted().getComponent().getClassName());

        // 狗狗零食: its third-level categories, the custom row and the goods of a category
        home.tabs.getTabAt(1).select();
        View tab = home.findViewById(R.id.view_pager);
        // Both the third-level category and the custom row must be on screen before the grid is
        // searched, or found below could be empty.
        assertTrue(waitUntil(() -> shown(tab, "肉干") && shown(tab, "人气推荐")));
        ArrayList<View> found = new ArrayList<>();
        tab.findViewsWithText(found, "肉干", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText returns the label view; its parent is the grid cell and the cell's
        // parent is the GridView, so the click targets that cell.
        View item = (View) found.get(0).getParent();
        GridView grid = (GridView) item.getParent();
        ActivityOnlyOneUtil.interTime = 0;
        // performItemClick runs the grid's item click listener at the cell's own position, the
        // same path a tap takes, with 0 as the row id.
        grid.performItemClick(item, grid.getPositionForView(item), 0);
        CategoryLevelTwoActivity_ category = open(CategoryLevelTwoActivity_.class, nextStarted());
        // The category page loads its goods after it opens, so its whole decor view is searched
        // for the goods name until it appears.
        assertTrue(waitUntil(() -> shown(category.getWindow().getDecorView(), "冻干鸡肉粒 宠物零食")));
    }

    /** Opened by the launch that takes only a context, the category page has no category and closes. */
    @Test
    public void categoryPageOpenedWithoutACategoryCloses() {
        // A bare set-up Activity serves only as the context for launch, so the started intent
        // carries no category.
        CategoryLevelTwoActivity.launch(Robolectric.setupActivity(Activity.class));
        CategoryLevelTwoActivity_ category = open(CategoryLevelTwoActivity_.class, nextStarted());
        // This is checked straight after opening with no wait, so the page must finish during its
        // own startup.
        assertTrue(category.isFinishing());
    }

    @Test
    public void flashSaleShowsTheRunningSceneAndItsGoods() {
        TimeSpikeActivity_ spike = open(TimeSpikeActivity_.class);
        // The served data has a single running scene, so exactly one tab is expected, titled 抢购中.
        assertTrue(waitUntil(() -> spike.tabs.getTabCount() == 1));
        assertEquals("抢购中", String.valueOf(spike.tabs.getTabAt(0).getText()));
        // firstItem returns null until some list holds a TimeSpikeGoodsModel, so the wait ends
        // once the goods are shown.
        assertTrue(waitUntil(() -> firstItem(spike, TimeSpikeGoodsModel.class) != null));
        assertEquals("冻干鸡肉粒 宠物零食", firstItem(spike, TimeSpikeGoodsModel.class).goods_name);
        assertEquals("49.00", firstItem(spike, TimeSpikeGoodsModel.class).purchase_price);
    }

    /** Opened for an ended scene, which sits first before the running one, the page starts on that scene. */
    @Test
    public void flashSaleOpensOnTheAskedSceneInTheFirstTab() {
        com.google.gson.JsonObject ended = new com.google.gson.JsonObject();
        ended.addProperty("name", "昨日秒杀");
        ended.addProperty("start_date", 1600000000);
        // end_date is 3600 seconds after start_date, one hour, and both lie in the past, so this
        // scene counts as ended.
        ended.addProperty("end_date", 1600003600);
        // add returns the stored object with the id the store assigned, as a string; that id
        // becomes the pid the page is asked to open.
        int pid = Integer.parseInt(server.store.add("shop_spikes", ended).get("id").getAsString());
        TimeSpikeActivity_ spike = open(TimeSpikeActivity_.class,
                TimeSpikeActivity_.intent(RuntimeEnvironment.getApplication()).pid(pid).get());
        assertTrue(waitUntil(() -> spike.tabs.getTabCount() == 2));
        assertEquals("已结束", String.valueOf(spike.tabs.getTabAt(0).getText()));
        // The pager is checked only after idling, so a later switch away from the asked scene
        // would be caught.
        idle(500);
        assertEquals(0, spike.view_pager.getCurrentItem());
    }

    /** A flash-sale clock given only its end time, two seconds ahead, counts down and then says it has ended. */
    @Test
    public void flashSaleClockGivenOnlyItsEndTimeEnds() {
        // A one-element array lets the anonymous listener set the flag, since it may capture only
        // effectively final locals.
        final boolean[] ended = {false};
        TimeClock clock = new TimeClock();
        clock.setOnTimeClockListener(new TimeClock.OnTimeClockListener() {
            @Override
            public void onClock(long days, long hours, long minutes, long seconds) {
            }

            @Override
            public void onFinish() {
                ended[0] = true;
            }
        });
        // setTime takes seconds: the current milliseconds divided by 1000, plus 2. For example,
        // 5000 ms gives 5 + 2 = 7, so the clock should end about two seconds later.
        clock.setTime(System.currentTimeMillis() / 1000 + 2);
        assertTrue(waitUntil(() -> ended[0]));
        // The clock is stopped once its finish has been seen, so it does not keep counting after
        // the test.
        clock.stop();
    }

    @Test
    public void sceneAndBrandPagesShowTheirTitleAndGoods() {
        ShopSceneActivity_ scene = open(ShopSceneActivity_.class,
                ShopSceneActivity_.intent(RuntimeEnvironment.getApplication()).sceneId(501).get());
        assertTrue(waitUntil(() -> firstItem(scene, GoodsResp.class) != null));
        // The page title is read from the title button of the AbTitleBar, which is where the scene
        // name must appear.
        assertEquals("冬日囤粮季", ((AbTitleBar) scene.findViewById(R.id.title_bar)).getTitleTextButton().getText().toString());
        assertEquals("冻干鸡肉粒 宠物零食", firstItem(scene, GoodsResp.class).goods_name);

        ActivityOnlyOneUtil.interTime = 0;
        // The brand page is launched with the scene screen as its context; nextStarted then yields
        // the intent that launch started.
        BrandActivitiesActivity.launch(scene, "701");
        BrandActivitiesActivity_ brand = open(BrandActivitiesActivity_.class, nextStarted());
        assertTrue(waitUntil(() -> firstItem(brand, GoodsResp.class) != null));
        assertEquals("汪汪厨房品牌周", ((AbTitleBar) brand.findViewById(R.id.title_bar)).getTitleTextButton().getText().toString());
        assertEquals("冻干鸡肉粒 宠物零食", firstItem(brand, GoodsResp.class).goods_name);
    }

    /** The first item of the given type in a list of the screen's fragments, or null. */
    private static <T> T firstItem(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view contains lvContent are searched; fragments whose view is
            // not yet created return null and are skipped.
            if (f.getView() != null && f.getView().findViewById(R.id.lvContent) != null) {
                PullToRefreshListView list = f.getView().findViewById(R.id.lvContent);
                // Items are read from the ListView inside the pull-to-refresh wrapper; header rows
                // are counted by getItemAtPosition too, and type.isInstance skips anything that is
                // not of the asked type.
                ListView lv = list.getRefreshableView();
                for (int i = 0; i < lv.getCount(); i++) {
                    if (type.isInstance(lv.getItemAtPosition(i))) {
                        return type.cast(lv.getItemAtPosition(i));
                    }
                }
            }
        }
        // Null means no list in any fragment holds an item of the type yet; the waits in the tests
        // poll on exactly this.
        return null;
    }
}
