/*
 * A three-column grid that fetches a shop's coupons, keeps only those with status 0, 1 or 3, and
 * shows them through ShopCouponAdapter. If CollectionUtil.isListMoreOne rejects the filtered list,
 * the grid hides itself. setShopId fills the shared request and starts the fetch. A successful
 * fetch with a list posts CouponEvent.Success with the number shown, and a failure posts zero. The
 * adapter calls back into getCoupon and useCoupon; a successful claim marks that coupon as status
 * 3, redraws it and fetches again.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponReq;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.entity.coupon.ReceiveCouponReq;
import com.sytalio.forum.event.CouponEvent;
import com.sytalio.forum.ui.shop.adapter.ShopCouponAdapter;
import com.sytalio.forum.views.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopCouponView extends NoScrollGridView implements ShopCouponItemView.OnCouponListener{

    /**
     * Column count for the grid, applied in the constructor.
     */
    public static final int NUMS_IN_LINE = 3;


    /**
     * Request reused for every list fetch, and setShopId writes its shop and type before each one.
     * getCoupon builds a separate claim request of its own.
     */
    private CouponReq req = new CouponReq();
    ShopCouponAdapter adapter;
    private Context mContext;
    /**
     * Padding for all four sides, read from the global_common_margin_10 dimension.
     */
    int padding15 = ResUtil.getDimen(R.dimen.global_common_margin_10);

    public ShopCouponView(Context context) {
        this(context, null);
    }

    public ShopCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setNumColumns(NUMS_IN_LINE);
        setVerticalSpacing(ResUtil.getDimen(R.dimen.common_space));
        setHorizontalSpacing(ResUtil.getDimen(R.dimen.common_space));
        setPadding(padding15,padding15,padding15,padding15);
    }

    /**
     * Sets the shop and fixes type to 1 before requesting, so calling it again with another id
     * replaces the grid with that shop's coupons.
     */
    public void setShopId(int shop_id) {
        req.shop_id = shop_id;
        req.type = 1;
        getData();
    }

    private void setView(ArrayList<CouponResp> list) {
        // The grid is shown only when CollectionUtil.isListMoreOne accepts the list. Otherwise it
        // goes GONE and takes no space.
        if (CollectionUtil.isListMoreOne(list)) {
            // Width fills the parent and height wraps, set through LinearLayout params on every
            // call that shows the grid.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            // The adapter is created once and reused, so later fetches only swap its list.
            if (adapter == null) {
                adapter = new ShopCouponAdapter(mContext, this);
                setAdapter(adapter);
            }
            adapter.setList(list);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void getData() {
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CouponResp[]>() {
            @Override
            public void onGMSuccess(CouponResp[] result) {
                // If the converted list is null, no event is posted and an empty list is passed
                // on, which hides the grid.
                ArrayList<CouponResp> list = (ArrayList<CouponResp>) CollectionUtil.arrayToArrayList(result);
                ArrayList<CouponResp> showList = new ArrayList<>();
                if(list != null){
                    for (CouponResp couponResp : list) {
                        int status = couponResp.status;
                        // Only statuses 0, 1 and 3 are kept. For example, statuses [1, 2, 3] leave
                        // two coupons and post Success(2).
                        if( status != 1 && status != 3 && status != 0){
                            continue;
                        }
                        showList.add(couponResp);
                    }
                    EventBus.getDefault().post(new CouponEvent().new Success(showList.size()));
                }
                setView(showList);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Failures report zero coupons to listeners, but the grid keeps whatever it showed
                // before.
                EventBus.getDefault().post(new CouponEvent().new Success(0));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                EventBus.getDefault().post(new CouponEvent().new Success(0));
            }


        });
    }

    @Override
    public void getCoupon(final CouponResp data) {
        // Sends the claim only when LoginUtil.checkLogin passes for this context; otherwise
        // nothing is sent.
        if(LoginUtil.checkLogin(mContext)){
            ReceiveCouponReq req = new ReceiveCouponReq();
            req.id = data.id;
            // The claim request copies the id and overall values from the tapped coupon.
            req.overall = data.overall;
            GMNetRequest.getInstance().post(mContext,req,new GMApiHandler() {
                @Override
                public void onGMSuccess(Object result) {
                    GMToastUtil.showToast("领取成功");
                    // Marks the item locally as status 3 and redraws at once, then refetches so
                    // the grid matches the server.
                    data.status = 3;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    getData();
                }

                @Override
                public void onGMFail(ResultModel resultModel) {
                    // Shows the server's message, and the coupon's local status stays unchanged.
                    GMToastUtil.showToast(resultModel.message);
                }
            });
        }
    }

    @Override
    public void useCoupon(CouponResp data) {
        // Copies id into coupon_id, then hands the coupon to its own launch method.
        data.coupon_id = data.id;
        data.launch(mContext);
    }
}
