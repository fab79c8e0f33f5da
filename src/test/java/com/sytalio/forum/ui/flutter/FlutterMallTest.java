/*
 * Tests the native side of the Flutter mall screen's method channel. Each test launches
 * flutter_activity with a route and JSON arguments, opens the intent it starts, and then acts for
 * Dart by sending channel calls through invokeFromDart with a Reply that records the answer. Some
 * calls are answered on the spot (getLocation, getUser). Others stay pending until another screen
 * or event completes: the address list, the photo picker event or the pay result. That is why
 * assertions read Reply.value only after those steps. Calls that start screens are spaced by
 * idle(1100) or by zeroing ActivityOnlyOneUtil.interTime.
 */
package com.sytalio.forum.ui.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.address.AddressListActivity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.order.OrderDetailActivity;
import com.sytalio.forum.ui.order.OrderDetailActivity_;
import com.sytalio.forum.ui.order.PayCenterActivity_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** A Flutter mall page (the engine is a stand-in) and the native side of its channel. */
public class FlutterMallTest extends AppTest {

    /** What the Dart side gets back. */
    private static class Reply implements MethodChannel.Result {
        /**
         * Stays null until the native side answers, which lets a test tell a pending call from an
         * answered one.
         */
        Object value;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void notImplemented() {
            // A marker string, so an unhandled method can be told apart from a call that has not
            // been answered.
            value = "notImplemented";
        }
    }

    private static void call(flutter_activity page, String method, Object args, Reply reply) {
        // The call is delivered as if Dart had sent it on sytalio_flutter_channel, so the
        // activity's own handler receives it.
        page.getFlutterView().invokeFromDart("sytalio_flutter_channel", new MethodCall(method, args), reply);
    }

    @Test
    public void groupBuyPageAsksForAddressAndOpensOrder() {
        logIn("1001");
        // launch starts the page; open takes the intent it started, and the route passed here must
        // become the Flutter view's initial route.
        flutter_activity.launch(RuntimeEnvironment.getApplication(), "/mall_assemble_detail", "{\"id\":80001}");
        flutter_activity page = open(flutter_activity.class, nextStarted());
        assertEquals("/mall_assemble_detail", page.getFlutterView().getInitialRoute());

        // 选地址：打开地址列表（选择模式），点一行把地址交回 Dart
        Reply address = new Reply();
        // The myAddress reply stays empty here; it is answered only once a row in the address list
        // is clicked.
        call(page, "myAddress", null, address);
        AddressListActivity list = open(AddressListActivity.class, nextStarted());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvContent)).getRefreshableView();
        // Header and footer rows are subtracted, leaving exactly the one address user 1001 has in
        // the seed.
        assertTrue(waitUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1));
        // The position is offset by the header count so the first data row is clicked.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        assertEquals("豆豆妈", ((Map<?, ?>) address.value).get("name"));
        // Picking a row both answers Dart with the address map and finishes the list.
        assertTrue(list.isFinishing());

        // 一秒内只开一个页面（ActivityOnlyOneUtil）
        idle(1100);
        Map<String, Object> args = new HashMap<>();
        args.put("id", 80001);
        call(page, "orderDetail", args, new Reply());
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The int id 80001 sent from Dart must arrive as a String extra.
        assertEquals("80001", next.getStringExtra(OrderDetailActivity.KEY_ORDER_ID));
    }

    @Test
    public void bargainBoughtFromItsPageIsPricedAtTheBargain() {
        logIn("1001");
        flutter_activity.launch(RuntimeEnvironment.getApplication(), "/mall_bargain_detail", "{\"id\":\"ST1\",\"aid\":902}");
        flutter_activity page = open(flutter_activity.class, nextStarted());
        // 砍到 19.90 的冻干鸡肉粒（原价 59）去结算：页面把商品和活动交给原生结算页
        Map<String, Object> goods = new HashMap<>();
        // Both sku_id (a string) and skuid (an int) are passed, in the shape the native pay centre
        // reads from goodsInfo.
        goods.put("cp_id", 201);
        goods.put("brandName", "汪汪厨房旗舰店");
        goods.put("buyCount", 1);
        goods.put("sku_id", "4001");
        goods.put("skuid", 4001);
        goods.put("goods_id", 3001);
        goods.put("goods_name", "冻干鸡肉粒 500g");
        goods.put("image", "");
        goods.put("unit_price", 19.9);
        Map<String, Object> args = new HashMap<>();
        args.put("aid", "902");
        args.put("goodsInfo", Collections.singletonList(goods));
        // The idle spaces this call from the screen start that opened the page.
        idle(1100);
        call(page, "payCenter", args, new Reply());
        PayCenterActivity_ payCenter = open(PayCenterActivity_.class, nextStarted());
        TextView price = payCenter.findViewById(R.id.tv_order_price);
        assertTrue(waitUntil(() -> price.getText().toString().contains("27.9"))); // 19.90 + 运费 8, once the address is in
        // Zeroed so the submit is not blocked after the pay centre has just opened.
        ActivityOnlyOneUtil.interTime = 0;
        payCenter.findViewById(R.id.btn_order_submit).performClick();
        assertTrue(waitUntil(() -> !server.store.where("shop_orders", "activity_id", "902").isEmpty()));
        // The stored total is the bargain price of 19.9, without the shipping shown on screen.
        assertEquals(19.9f, server.store.where("shop_orders", "activity_id", "902").get(0).get("total_price").getAsFloat(), 0.01f);
    }

    /** Dart asks for a photo: the picker opens, and the photo picked there answers Dart's call with its path. */
    @Test
    public void pickedPhotoAnswersDart() {
        logIn("1001");
        flutter_activity.launch(RuntimeEnvironment.getApplication(), "/mall_goods_comment", "{}");
        flutter_activity page = open(flutter_activity.class, nextStarted());
        Reply photo = new Reply();
        call(page, "pickerImage", null, photo);
        Intent picker = nextStarted();
        assertEquals(SelectedPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // what the picker posts when a photo is picked (SelectedPhotoActivityTest runs the picker itself)
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/corgi.jpg");
        // The from-type is copied from the picker intent, with -1 if it is absent, so the event
        // matches the call that opened it; the reply is set during post, as the assertion right
        // after shows.
        EventBus.getDefault().post(new SelectedPhotoEvent(picked, picker.getIntExtra(SelectedPhotoActivity.KEY_FROM_TYPE, -1)));
        assertEquals("/sdcard/DCIM/corgi.jpg", photo.value);
    }

    /** Before any location fix getLocation still answers; a payment result answers the payCenter call, not a later getUser. */
    @Test
    public void channelAnswersLocationAndPaymentToTheirOwnCalls() {
        logIn("1001");
        // Clearing locationData forces the no-fix case; getLocation must still answer, with an
        // empty string rather than staying null.
        MainActivityStateUtil.locationData = null;
        flutter_activity.launch(RuntimeEnvironment.getApplication(), "/mall_bargain_detail", "{\"id\":\"ST1\",\"aid\":902}");
        flutter_activity page = open(flutter_activity.class, nextStarted());
        Reply location = new Reply();
        call(page, "getLocation", null, location);
        assertEquals("", location.value);

        Map<String, Object> goods = new HashMap<>();
        goods.put("cp_id", 201);
        goods.put("brandName", "汪汪厨房旗舰店");
        goods.put("buyCount", 1);
        goods.put("sku_id", "4001");
        goods.put("skuid", 4001);
        goods.put("goods_id", 3001);
        goods.put("goods_name", "冻干鸡肉粒 500g");
        goods.put("image", "");
        goods.put("unit_price", 19.9);
        Map<String, Object> args = new HashMap<>();
        args.put("aid", "902");
        args.put("goodsInfo", Collections.singletonList(goods));
        idle(1100);
        Reply pay = new Reply();
        // The payCenter reply stays pending while a later getUser call is answered straight away.
        call(page, "payCenter", args, pay);
        Reply user = new Reply();
        call(page, "getUser", null, user);
        assertTrue(((String) user.value).contains("1001"));
        // No payment has happened yet, so the payCenter reply is still unanswered.
        assertNull(pay.value);
        // 结算页付款成功后回调 Flutter
        page.methodChannelGetOrderPaySuccess(10000);
        assertTrue(((String) pay.value).contains("支付成功"));
        assertTrue(((String) user.value).contains("1001"));
    }
}
