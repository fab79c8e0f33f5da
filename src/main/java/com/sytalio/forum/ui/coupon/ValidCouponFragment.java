/*
 * Shows the checkout screen's usable coupons from a list handed in through the fragment arguments,
 * and returns the one the user taps. getInstance stores the list in a Bundle under KEY_DATAS, and
 * getBundleData reads it back into validDatas. getListViewAdapter creates the adapter, and
 * onRequest fills it from that local list. No request is made, so refresh and paging are turned
 * off after each load. Tapping a row posts a UsableCouponEvent carrying the coupon on the default
 * EventBus, then closes the host screen.
 */
package com.sytalio.forum.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.event.UsableCouponEvent;
import com.sytalio.forum.ui.coupon.adapter.UseCouponValidAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 结算界面可用优惠券列表fragment
 */
public class ValidCouponFragment extends BasePullToRefreshListFragment<ShopUseCouponResp> {
    public static final String KEY_DATAS = "key_datas";//结算界面，传入的优惠券集合
    /**
     * Set only in getListViewAdapter; onRequest calls setList on it, so that method must already
     * have run.
     */
    UseCouponValidAdapter adapter;
    ArrayList<ShopUseCouponResp> validDatas;

    public static ValidCouponFragment getInstance(ArrayList<ShopUseCouponResp> validDatas) {
        ValidCouponFragment fragment = new ValidCouponFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KEY_DATAS, validDatas);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Unchecked cast of the Serializable stored by getInstance; it gives null if the arguments
        // never carried KEY_DATAS.
        validDatas = (ArrayList<ShopUseCouponResp>) bundle.getSerializable(KEY_DATAS);
    }


    @Override
    public ArrayListAdapter<ShopUseCouponResp> getListViewAdapter() {
        adapter = new UseCouponValidAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The list is shown only when CollectionUtil.isListMoreOne accepts validDatas; otherwise
        // the empty-state image and the no-valid-coupon message are shown instead.
        if (CollectionUtil.isListMoreOne(validDatas)) {
            adapter.setList(validDatas);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // Reads the tapped item from the list view's own adapter by position rather
                    // than indexing validDatas.
                    ShopUseCouponResp resp = (ShopUseCouponResp) parent.getAdapter().getItem(position);
                    LogUtil.d("resp %s", resp.toString());
                    EventBus.getDefault().post(new UsableCouponEvent(resp));
                    // The event is posted before finishing, so the selection is handed over before
                    // the host closes; mContext must be the hosting Activity for finish to exist.
                    mContext.finish();
                }
            });
        } else {
            onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.no_valid_coupon_now));
        }
        // Runs on both the filled and the empty branch, so the load state always ends.
        onLoadFinish();

        // All data is local, so pull-to-refresh, pull-to-load and scroll-to-load stay off and
        // onRequest is not triggered again for later pages.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(false);
    }
}
