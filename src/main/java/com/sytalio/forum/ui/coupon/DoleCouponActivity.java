/*
 * Shows a pull-to-refresh list of coupons a shop offers for claiming, with an exchange-coupon view
 * placed in the list header. launch puts the shop id and an optional goods id in a bundle,
 * getBundleData reads them back, and onRequest copies them into one reused request whose result
 * goes either to dealGetedData or to a failure prompt. The activity is registered with EventBus
 * from onCreate to onDestroy, and in that window a successful exchange or a login starts a fresh
 * pull refresh.
 */
package com.sytalio.forum.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponReq;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.event.ExchangeCouponSuccessEvent;
import com.sytalio.forum.ui.coupon.adapter.ReceiveCouponAdapter;
import com.sytalio.forum.ui.coupon.view.ExchangeCouponView;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.HeaderPullToRefreshActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @see 领取优惠卷
 */

public class DoleCouponActivity extends HeaderPullToRefreshActivity<CouponResp> {

    /**
     * Bundle keys; launch writes them and getBundleData reads them, so both sides must use these
     * constants.
     */
    public static final String GOODS_ID = "GOODS_ID";
    public static final String SHOP_ID = "shop_id";
    /**
     * Shop id read from the bundle, 0 when the key is absent; it is sent with every page request.
     */
    public int shopId;
    /**
     * Goods id read from the bundle, "" when the key is absent; only a value that
     * GMStrUtil.isValid accepts switches the request to type 2.
     */
    public String goods_id;

    ExchangeCouponView exchange_coupon;
    ReceiveCouponAdapter receiveCouponAdapter;

    /**
     * Does nothing when ActivityOnlyOneUtil.isOne() returns false. No goods id is stored, so
     * getBundleData later reads "" for it.
     */
    public static void launch(Context context, int shadowId) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(SHOP_ID, shadowId);
            ActivityUtil.startActivity(context, DoleCouponActivity.class, bundle);
        }
    }

    /**
     * Same guard as the other launch, but it also stores the goods id, which makes onRequest send
     * type 2 with that id.
     */
    public static void launch(Context context, int shadowId, String goodsId) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(SHOP_ID, shadowId);
            bundle.putString(GOODS_ID, goodsId);
            ActivityUtil.startActivity(context, DoleCouponActivity.class, bundle);
        }
    }

    /**
     * One request object serves every page. Fields set in onRequest stay set across calls, so page
     * and shop_id are overwritten each time, while goods_id and type keep whatever they were last
     * given.
     */
    CouponReq mycouponReq = new CouponReq();

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.dole_coupon);
    }

    @Override
    public void addHeader(FrameLayout header) {
        super.addHeader(header);
        // The exchange view is created here and placed in the list header, so it scrolls with the
        // coupons.
        exchange_coupon = ExchangeCouponView.getView(mContext);
        header.addView(exchange_coupon);
    }

    @Override
    public ArrayListAdapter<CouponResp> getListViewAdapter() {
        // The reference is kept so the failure handler and the login handler can clear the
        // adapter's items.
        receiveCouponAdapter = new ReceiveCouponAdapter(mContext);
        return receiveCouponAdapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        shopId = bundle.getInt(SHOP_ID, 0);
        goods_id = bundle.getString(GOODS_ID, "");
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard through the title bar before the activity pauses.
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
        super.onPause();
    }

    @Override
    protected void onRequest(int page) {
        mycouponReq.page = page;
        mycouponReq.shop_id = shopId;
        if (GMStrUtil.isValid(goods_id)) {
            mycouponReq.goods_id = goods_id;
            // With a goods id, the request becomes type 2. Without one, type keeps the CouponReq
            // default.
            mycouponReq.type = 2;
        }
        mycouponReq.httpData(mContext, new GMApiHandler<CouponResp[]>() {

            @Override
            public void onGMSuccess(CouponResp[] result) {
                // checkLoginNoJump checks login state without opening the login screen. When the
                // user is logged out, each returned coupon's status is overwritten with 1 before
                // the list receives it.
                if (!LoginUtil.checkLoginNoJump()) {//来控制按钮的显示状态
                    for (CouponResp couponResp : result) {
                        couponResp.status = 1;
                    }
                }
                dealGetedData((ArrayList) CollectionUtil.arrayToArrayList(result));
            }

            @Override
            public void onNetFail(ResultModel rm) {
                // A network failure shows the no-network state instead of the empty prompt.
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel rm) {
                // The pull-load indicator is stopped before the failure prompt is chosen.
                stopPullLoad(rm);
                // Code 11112 gets its own handling: a first page clears the list, and the
                // no-more-data prompt is shown. Every other code shows the server-error prompt.
                if (rm != null && rm.code == 11112) {
                    if (page == LOAD_PAGE_START) {
                        receiveCouponAdapter.clearData();
                    }
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                } else {
                    onLoadFailed(R.drawable.img_empty, ResUtil
                            .getString(R.string.school_server_error));
                }
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });

    }

    /**
     * After any exchange succeeds, the list pull-refreshes, so the claimable coupons are fetched
     * again.
     */
    public void onEvent(ExchangeCouponSuccessEvent event) {
        refreshListView.doPullRefreshing(true, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and is undone in onDestroy, so both onEvent
        // handlers run only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginEvent.LoginSuccess event) {
        // Items loaded while logged out carry the forced status 1. Clearing them before the
        // refresh keeps them from showing next to the logged-in results.
        receiveCouponAdapter.clearData();
        refreshListView.doPullRefreshing(true, 0);
    }
}
