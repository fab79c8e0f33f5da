/*
 * Tests for the goods detail screen: reviews, cart adds limited by SKU stock, the region picker,
 * shop coupons, the review list, group buying, adverts and collecting. openGoods opens the screen
 * by KEY_GOODS_ID and waits for selectedSkuInfo, so every test starts with its SKU loaded. Tests
 * change shop_goods, shop_coupons, shop_adverts or addresses in server.store before opening the
 * screen. They then assert on the rows the app writes (shop_cart, user_coupons, shop_orders,
 * goods_collects). submitOrder and groupBuyOrder carry a purchase started on the goods page
 * through the pay centre and find the resulting group order.
 */
package com.sytalio.forum.ui.goods_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.ui.comment.GoodsCommentListActivity;
import com.sytalio.forum.ui.coupon.DoleCouponActivity;
import com.sytalio.forum.ui.order.OrderSubmitSuccessActivity_;
import com.sytalio.forum.ui.order.PayCenterActivity_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Goods detail, its SKU and adding to the cart against the stock the stand-in holds. */
public class GoodsDetailsTest extends AppTest {

    private GoodsDetailsActivity openGoods() {
        // Goods 3001 is the default goods that most tests here use.
        return openGoods(3001);
    }

    private GoodsDetailsActivity openGoods(int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("KEY_GOODS_ID", goodsId);
        GoodsDetailsActivity activity = open(GoodsDetailsActivity.class, intent);
        // selectedSkuInfo is awaited because the buttons and texts the tests use depend on the
        // loaded SKU.
        assertTrue(waitUntil(() -> activity.selectedSkuInfo != null));
        return activity;
    }

    private List<JsonObject> cart() {
        // Only user 1001's rows are read, so this fits only tests signed in as 1001.
        return server.store.where("shop_cart", "uid", "1001");
    }

    /** The text of the app's last toast (GMToastUtil shows it in its own TextView). */

    @Test
    public void addToCartKeepsTheSkuAndItsStock() {
        logIn("1001");
        JsonObject review = new JsonObject();
        review.addProperty("uid", "1002");
        review.addProperty("goods_id", "3001");
        review.addProperty("content", "猫主子很爱吃，回购");
        review.addProperty("point", 5);
        // The review is stored before the screen opens, so it is in the comment list the screen
        // loads.
        server.store.add("goods_comments", review);
        GoodsDetailsActivity activity = openGoods();
        assertEquals("冻干鸡肉粒 500g", activity.selectedSkuInfo.sku_goods_name);

        // 评价
        ListView reviews = activity.findViewById(R.id.nlv_comment);
        assertEquals("猫主子很爱吃，回购", ((CommentDetailResp) reviews.getAdapter().getItem(0)).content);

        activity.findViewById(R.id.bt_add_cart).performClick();
        assertTrue(waitUntil(() -> cart().size() == 1));
        assertEquals(1, cart().get(0).get("quantity").getAsInt());

        // only one left in stock: a second one is refused by the stand-in and the cart keeps one
        server.store.find("shop_goods", "goods_id", "3001").getAsJsonArray("goods_sku").get(0).getAsJsonObject().addProperty("stock", 1);
        idle(1600); // the app drops the same request within 1.5 s
        activity.findViewById(R.id.bt_add_cart).performClick();
        assertTrue(waitUntil(() -> "库存不足".equals(lastToast())));
        // The refused add must leave the cart row's quantity at 1.
        assertEquals(1, cart().get(0).get("quantity").getAsInt());
    }

    @Test
    public void placeIsPickedFromTheRegionPicker() {
        GoodsDetailsActivity activity = openGoods();
        activity.findViewById(R.id.ll_address).performClick();
        // The region picker is a PopupWindow; the latest one shown is read from the application's
        // shadow.
        android.widget.PopupWindow picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        ListView places = picker.getContentView().findViewById(R.id.lv_address);
        assertTrue(places.getAdapter().getCount() > 1);
        TextView place = activity.findViewById(R.id.tv_address);
        TextView available = activity.findViewById(R.id.tv_address_available);
        assertEquals("北京", place.getText().toString());
        String inBeijing = available.getText().toString();
        // Position 1 picks the second place in the list; the short idle lets the screen apply it.
        places.performItemClick(null, 1, 1);
        idle(100);
        assertEquals("上海", place.getText().toString());
        assertTrue(!picker.isShowing());
        // The availability text must change with the place, so a text unchanged from the first
        // place fails.
        assertTrue(!inBeijing.equals(available.getText().toString()));
    }

    @Test
    public void couponOfTheShopIsTakenFromTheGoodsPage() {
        logIn("1001");
        // deepCopy leaves seeded coupon 601 unchanged; forOtherGoods is copied before store.add,
        // so it does not carry the id the store assigns.
        JsonObject coupon = server.store.find("shop_coupons", "id", "601").deepCopy();
        coupon.addProperty("shop_id", "201");
        JsonObject forOtherGoods = coupon.deepCopy();
        String id = server.store.add("shop_coupons", coupon).get("id").getAsString();
        // a coupon of the shop for other goods only is not offered on this goods' page
        forOtherGoods.add("goods_ids", new com.google.gson.JsonArray());
        // Limited to goods 3999 with a threshold of 199, this coupon does not apply to 3001, so
        // the chip row must hold only one chip.
        forOtherGoods.getAsJsonArray("goods_ids").add("3999");
        forOtherGoods.addProperty("threshold", 199);
        server.store.add("shop_coupons", forOtherGoods);
        GoodsDetailsActivity activity = openGoods();
        LinearLayout chips = activity.findViewById(R.id.ll_coupon_container);
        assertTrue(waitUntil(() -> chips.getChildCount() == 1));
        assertTrue(!shown(chips, "满199减10"));

        ActivityOnlyOneUtil.interTime = 0;
        activity.findViewById(R.id.ll_coupon).performClick();
        Intent intent = nextStarted();
        assertEquals(DoleCouponActivity.class.getName(), intent.getComponent().getClassName());
        DoleCouponActivity coupons = open(DoleCouponActivity.class, intent);
        assertTrue(waitUntil(() -> coupons.findViewById(R.id.btn_coupon_status) != null));
        // The coupon screen must list the applicable coupon and leave out the one for other goods.
        assertTrue(shown(coupons.getWindow().getDecorView(), "满99减10") && !shown(coupons.getWindow().getDecorView(), "满199减10"));
        coupons.findViewById(R.id.btn_coupon_status).performClick();
        assertTrue(waitUntil(() -> "领取成功".equals(lastToast())));
        // The taken coupon row must point at the coupon added for shop 201.
        assertEquals(id, server.store.where("user_coupons", "uid", "1001").get(0).get("coupon_id").getAsString());
    }

    @Test
    public void reviewsOfTheGoodsListWithTheirTime() {
        GoodsDetailsActivity activity = openGoods();
        // The click listener is awaited because the review row is wired only after the detail has
        // loaded.
        assertTrue(waitUntil(() -> activity.findViewById(R.id.ll_comment).hasOnClickListeners()));
        ActivityOnlyOneUtil.interTime = 0;
        activity.findViewById(R.id.ll_comment).performClick();
        Intent intent = nextStarted();
        assertEquals(GoodsCommentListActivity.class.getName(), intent.getComponent().getClassName());
        GoodsCommentListActivity reviews = open(GoodsCommentListActivity.class, intent);
        assertTrue(waitUntil(() -> shown(reviews.getWindow().getDecorView(), "狗狗超爱吃，颗粒很干")));
        // The day is formatted in the JVM's default zone from the created time, in seconds, of a
        // review in the seed.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765300000L * 1000));
        assertTrue(shown(reviews.getWindow().getDecorView(), day));
        // 评分画成五颗星，不多不少
        RatingBar stars = reviews.findViewById(R.id.rb_evaluation);
        // The bar's content width must equal numStars times one star drawable's width.
        assertEquals(stars.getNumStars() * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight());
    }

    /** Submits the pay centre the goods page opened and answers the order it made. */
    private JsonObject submitOrder(String uid) {
        // The intent taken here must be the one the goods page started for the pay centre.
        PayCenterActivity_ payCenter = open(PayCenterActivity_.class, nextStarted());
        TextView price = payCenter.findViewById(R.id.tv_order_price);
        // Submit waits for both the address and the group price of 69, since the order is built
        // from them.
        assertTrue(waitUntil(() -> shown(payCenter.getWindow().getDecorView(), "文三路 88 号") && price.getText().toString().contains("69")));
        ActivityOnlyOneUtil.interTime = 0;
        payCenter.findViewById(R.id.btn_order_submit).performClick();
        // The order row is polled; a success screen must then have been started.
        assertTrue(waitUntil(() -> groupBuyOrder(uid) != null));
        assertEquals(OrderSubmitSuccessActivity_.class.getName(), nextStarted().getComponent().getClassName());
        return groupBuyOrder(uid);
    }

    /** The user's order that is in a group (groupon_num), or null. */
    private JsonObject groupBuyOrder(String uid) {
        // Returns the first of the user's orders that has a groupon_num and ignores orders outside
        // a group.
        for (JsonObject o : server.store.where("shop_orders", "uid", uid)) {
            if (o.has("groupon_num")) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void groupBuyOpensAGroupThatTheGoodsPageOffersToJoin() {
        logIn("1001");
        // Goods 3003 is used because it has group buying.
        GoodsDetailsActivity activity = openGoods(3003);
        // 发起拼团：按拼团价 69（原价 89）下单，开一个团
        View start = activity.findViewById(R.id.bt_assemble_yes);
        assertTrue(waitUntil(() -> start.getVisibility() == View.VISIBLE));
        ActivityOnlyOneUtil.interTime = 0;
        start.performClick();
        JsonObject opened = submitOrder("1001");
        assertEquals(69f, opened.get("total_price").getAsFloat(), 0.01f);

        // 另一位用户打开这个商品：页面列出这个团，点“去拼团”加入它
        JsonObject address = server.store.find("addresses", "uid", "1001").deepCopy();
        address.addProperty("uid", "1002");
        server.store.add("addresses", address);
        logIn("1002");
        GoodsDetailsActivity other = openGoods(3003);
        TextView pending = other.findViewById(R.id.ll_groupon_pending_num);
        // The pending text shows one group open, the one just started by 1001.
        assertTrue(waitUntil(() -> "1人在拼团，可直接参与".equals(pending.getText().toString())));
        RecyclerView groups = other.findViewById(R.id.list_groupon);
        ActivityOnlyOneUtil.interTime = 0;
        // The join button of the first group row is clicked; the row must already be laid out for
        // getChildAt(0) to return it.
        groups.getChildAt(0).findViewById(R.id.goto_groupon).performClick();
        JsonObject joined = submitOrder("1002");
        // The joined order must carry the same group number as the opened one, and the same group
        // price.
        assertEquals(opened.get("groupon_num").getAsString(), joined.get("groupon_num").getAsString());
        assertEquals(69f, joined.get("total_price").getAsFloat(), 0.01f);
    }

    @Test
    public void advertOfTheGoodsShowsAndOpensWhatItLinks() {
        // Goods 3002 is a copy of 3001 with only its id changed, and is the page that shows the
        // advert.
        JsonObject other = server.store.find("shop_goods", "goods_id", "3001").deepCopy();
        other.addProperty("goods_id", "3002");
        server.store.add("shop_goods", other);
        JsonObject ad = new JsonObject();
        ad.addProperty("place", "goods-ad");
        // The advert is placed on goods 3002's page, but app_type 2 with app_url "3001" links to
        // goods 3001.
        ad.addProperty("target", 3002);
        ad.addProperty("image", "ad/3002.jpg");
        ad.addProperty("app_type", 2); // 原生页面：商品 3001
        ad.addProperty("app_url", "3001");
        ad.addProperty("weight", 1);
        server.store.add("shop_adverts", ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        intent.putExtra("KEY_GOODS_ID", 3002);
        GoodsDetailsActivity activity = open(GoodsDetailsActivity.class, intent);
        // The listener is awaited too, because the advert view can appear before its click target
        // is wired.
        assertTrue(waitUntil(() -> activity.findViewById(R.id.goods_detail_ad_view) != null
                && activity.findViewById(R.id.goods_detail_ad_view).findViewById(R.id.goods_detail_ad).hasOnClickListeners()));
        View image = activity.findViewById(R.id.goods_detail_ad_view).findViewById(R.id.goods_detail_ad);
        assertTrue(image.isShown());
        ActivityOnlyOneUtil.interTime = 0;
        image.performClick();
        Intent next = nextStarted();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry goods 3001 from app_url, not the advert's target 3002.
        assertEquals(3001, next.getIntExtra("KEY_GOODS_ID", 0));
    }

    @Test
    public void goodsIsCollectedAndLetGo() {
        logIn("1001");
        GoodsDetailsActivity activity = openGoods();
        View collect = activity.findViewById(R.id.btn_collect);
        // The first click adds a collect row for 1001; after the idle, the second click removes
        // it.
        collect.performClick();
        assertTrue(waitUntil(() -> server.store.where("goods_collects", "uid", "1001").size() == 1));
        idle(1600); // the app drops the same request within 1.5 s
        collect.performClick();
        assertTrue(waitUntil(() -> server.store.where("goods_collects", "uid", "1001").isEmpty()));
    }
}
