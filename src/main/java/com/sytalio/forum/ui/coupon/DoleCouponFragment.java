/*
 * Lists coupons for a shop, optionally narrowed to one product, with an exchange-coupon view above
 * the list. The shop and goods ids come in through the arguments, and onRequest fills one reused
 * CouponReq from them and sends it. Results pass to the base through dealGetedData; when nobody is
 * logged in, every coupon's status is set to 1 first. The fragment listens on the default EventBus
 * between onCreate and onDestroy, refreshing on CouponRefreshEvent and clearing before refreshing
 * after a successful login.
 */
package com.sytalio.forum.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.TextUtils;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.event.CouponRefreshEvent;
import com.sytalio.forum.entity.coupon.CouponReq;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.ui.coupon.adapter.ReceiveCouponAdapter;
import com.sytalio.forum.ui.coupon.view.ExchangeCouponView;
import com.sytalio.forum.views.fragment.HeaderPullRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class DoleCouponFragment extends HeaderPullRefreshListFragment<CouponResp> {

    public int shopId;// 门店id
    public String goodsId;
    /**
     * One request object serves every page, so fields set in one call remain for the next.
     */
    CouponReq request = new CouponReq();

    ExchangeCouponView couponView;

    public static DoleCouponFragment newInstance(int shopId) {
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shopId);

        DoleCouponFragment fragment = new DoleCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoleCouponFragment newInstanceWithGoods(int shopId, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("shop_id", shopId);
        // Uses GOODS_ID, the key getBundleData reads, not the goods_id key of the activity's
        // intent extras.
        bundle.putString("GOODS_ID", goodsId);

        DoleCouponFragment fragment = new DoleCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void addHeader(FrameLayout headerContainer) {
        super.addHeader(headerContainer);
        // Each addHeader call builds a new header view, keeps it in couponView and adds it to the
        // container.
        couponView = ExchangeCouponView.getView(context);
        headerContainer.addView(couponView);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Missing keys give shop 0 and an empty goods id, which makes onRequest query by shop
        // alone.
        shopId = bundle.getInt("shop_id", 0);
        goodsId = bundle.getString("GOODS_ID", "");
    }

    ReceiveCouponAdapter adapter;

    @Override
    public ArrayListAdapter<CouponResp> getListViewAdapter() {
        adapter = new ReceiveCouponAdapter(context);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    @Override
    protected void onRequest(int currentPage) {
        request.page = currentPage;
        request.shop_id = shopId;
        if (TextUtils.isNotEmpty(goodsId)) {   // 传入商品id时按商品查询
            // goods_id and type are only ever set here, never reset, so once set they carry over
            // to every later page.
            request.goods_id = goodsId;
            request.type = 2;
        }
        request.httpData(context, new HttpCallback<CouponResp[]>(){
            @Override
            public void onGMSuccess(CouponResp[] result) {
                // When logged out, each coupon's status is set to 1 before the list is updated.
                if (!LoginHelper.isLogin()) {
                    int length = result.length;
                    for (int i = 0; i < length; i++) {
                        result[i].status = 1;
                    }
                }

                dealGetedData((ArrayList<CouponResp>) CollectionUtils.arrayToList(result));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // The base is told of the failure first. Code 11112 clears a first page and shows
                // "no more data"; any other code or a null model shows the server error message.
                stopPullLoad(model);
                if (model != null && model.code == 11112) {
                    // On later pages, the coupons already loaded stay in the adapter and only the
                    // message is shown.
                    if (currentPage == LOAD_PAGE_START) {
                        adapter.clear();
                    }
                    onLoadFailed(R.drawable.img_empty, ResourceUtils.getString(R.string.error_no_more_data));

                } else {
                    onLoadFailed(R.drawable.img_empty, ResourceUtils.getString(R.string.school_server_error));
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

    public void onEvent(CouponRefreshEvent event) {
        refreshListView.doPullRefreshing(true, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginEvent.LoginSuccess event) {
        // The adapter is emptied first, so coupons loaded while logged out, whose status was
        // forced to 1, are gone before the refresh starts.
        adapter.clear();
        refreshListView.doPullRefreshing(true, 0L);
    }

}
