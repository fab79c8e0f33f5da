/*
 * Shows one tab of the user's coupon list, where a type of 0, 1 or 2 selects both the category
 * sent to the server and the adapter. Pages are requested through a reused MycouponReq. A success
 * hands the items to dealGetedData, and onFinish posts a MyCouponCountEvent with the type and the
 * adapter's item count. Loading is lazy: setUserVisibleHint starts the first pull refresh when the
 * tab becomes visible, waiting for setupViews to finish if the list view is not built yet. Only
 * the type 0 tab gets the exchange header and reloads on ExchangeCouponSuccessEvent.
 */
package com.sytalio.forum.ui.coupon;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.MyCouponModel;
import com.sytalio.forum.entity.coupon.MycouponReq;
import com.sytalio.forum.entity.coupon.MycouponResp;
import com.sytalio.forum.event.ExchangeCouponSuccessEvent;
import com.sytalio.forum.event.MyCouponCountEvent;
import com.sytalio.forum.ui.coupon.adapter.MyCouponAdapter;
import com.sytalio.forum.ui.coupon.view.ExchangeCouponView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.sytalio.forum.views.fragment.HeaderPullRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyCouponFragment extends HeaderPullRefreshListFragment<MyCouponModel> {

    public static final String KEY_TYPE = "KEY_TYPE";
    public int type;

    /**
     * The page type goes into the arguments bundle, and getBundleData reads it back.
     */
    public static MyCouponFragment getInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, pageType);
        MyCouponFragment f = new MyCouponFragment();
        f.setArguments(bundle);
        return f;
    }

    ExchangeCouponView exchange_coupon;

    @Override
    public void addHeader(FrameLayout header) {
        super.addHeader(header);
        // Only the type 0 page gets the exchange-coupon view in its header.
        if (type == 0) {
            exchange_coupon = ExchangeCouponView.getView(mContext);
            header.addView(exchange_coupon);
        }

    }

    @Override
    public void getBundleData(Bundle args) {
        super.getBundleData(args);
        // A missing key gives type 0.
        type = args.getInt(KEY_TYPE, 0);
    }

    MyCouponAdapter myCouponAdapter;

    @Override
    public ArrayListAdapter<MyCouponModel> getListViewAdapter() {
        // The adapter is chosen by type, and it is kept so that onFinish can report its item
        // count.
        myCouponAdapter = MyCouponAdapter.getAdapter(mContext, type);
        return myCouponAdapter;
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.white)));
        // Items are separated by 8dp white gaps.
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    private ArrayList<MycouponResp> list;
    MycouponReq mycouponReq = new MycouponReq();

    @Override
    protected void onRequest(int page) {
        // Both fields are overwritten on every call, so the reused request always carries the
        // current page and this fragment's type.
        mycouponReq.page = page;
        mycouponReq.type = type;
        mycouponReq.httpData(mContext, new GMApiHandler<MyCouponModel[]>() {

            @Override
            public void onGMSuccess(MyCouponModel[] result) {
                dealGetedData(array2List(result));
            }

            @Override
            public void onNetFail(ResultModel rm) {
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
                // Code 11112 shows the empty-coupon prompt for types 0 to 2. Any other failure
                // shows the no-network view.
                if (rm != null && rm.code == 11112) {
                    if (type == 0) {
                        onLoadFailed(R.drawable.coupon_empty_icon,
                                ResUtil.getString(R.string.no_valid_coupon_now));
                    } else if (type == 1) {
                        onLoadFailed(R.drawable.coupon_empty_icon,
                                ResUtil.getString(R.string.no_valid_coupon_now));
                    } else if (type == 2) {
                        onLoadFailed(R.drawable.coupon_empty_icon,
                                ResUtil.getString(R.string.no_valid_coupon_now));
                    }
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onFinish() {
                // The count posted next is the adapter's current list size, not a value taken from
                // the response.
                onLoadFinish();

                //通知优惠抢头部
                EventBus.getDefault().post(
                        new MyCouponCountEvent(type, myCouponAdapter.getList().size()));
            }
        });
    }

    public void onEvent(ExchangeCouponSuccessEvent event) {
        // Only the type 0 list refreshes after an exchange.
        if (type == 0) {
            refreshListView.doPullRefreshing(true, 0);
        }
    }

    /**
     * 兑换券成功后要刷新
     */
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


    /**
     * Guards the lazy first load so that it runs only once, on the first time the tab is visible.
     */
    boolean isLoaded = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isLoaded && isVisibleToUser) {
            isLoaded = true;
            // setUserVisibleHint can be called before the views exist. In that case the refresh is
            // deferred to the callback that runs when setupViews finishes.
            if (refreshListView == null)
                setOnsetupViewsFinish(new BasePullToRefreshListFragment.IOnsetupViewsFinish() {

                    @Override
                    public void onFinish() {
                        refreshListView.doPullRefreshing(true, 0);
                    }
                });
            else
                refreshListView.doPullRefreshing(true, 0);
        }
    }
}
