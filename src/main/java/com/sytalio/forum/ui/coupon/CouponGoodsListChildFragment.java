/*
 * One sorted page of goods usable with a coupon, shown in a tab of CouponGoodsListTabFragment. Its
 * arguments carry the sort type, the request type and either a coupon id or a CouponResp, and
 * getBundleData restores them. The CouponResp's coupon_id overrides the id. When a full CouponResp
 * is present, addHeader puts a line describing the coupon above the list. initSort and getData
 * both write into one shared CouponGoodsReq, so the sort flags persist across pages. Results are
 * fed into the base class's paging methods, and failures show an empty-state image.
 */
package com.sytalio.forum.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponGoodsReq;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;

import java.util.ArrayList;

/**
 * 商品列表视图 子视图
 */
public class CouponGoodsListChildFragment extends BaseSortGoodsFragment {

    private int couponId;
    CouponResp couponResp;

    //0 默认排序，2 销量排序，3 价格排序
    public static CouponGoodsListChildFragment getInstance(int type, int reqType, int couponId) {
        CouponGoodsListChildFragment fragment = new CouponGoodsListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SORT_TYPE", type);
        bundle.putInt(CouponGoodsListActivity.KEY_ID, couponId);
        bundle.putInt(CouponGoodsListActivity.KEY_REQ_TYPE, reqType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * CouponResp-based instance: KEY_ID is not stored, so couponId reads 0 until getBundleData
     * copies coupon_id.
     */
    public static CouponGoodsListChildFragment getInstance(int type,int reqType, CouponResp couponResp) {
        CouponGoodsListChildFragment fragment = new CouponGoodsListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SORT_TYPE", type);
        bundle.putInt(CouponGoodsListActivity.KEY_REQ_TYPE, reqType);
        bundle.putSerializable(CouponGoodsListActivity.KEY_COUPON, couponResp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // type is inherited from BaseSortGoodsFragment and receives the sort code passed to
        // getInstance.
        type = bundle.getInt("SORT_TYPE");
        couponId = bundle.getInt(CouponGoodsListActivity.KEY_ID);
        reqType = bundle.getInt(CouponGoodsListActivity.KEY_REQ_TYPE);
        couponResp = (CouponResp) bundle.getSerializable(CouponGoodsListActivity.KEY_COUPON);
        if (couponResp != null) {
            couponId = couponResp.coupon_id;
        }
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(mContext);
    }

    /**
     * Selects which request field carries the coupon id in getData; a value other than TYPE_SHOP
     * or TYPE_ALL leaves both fields as they were.
     */
    private int reqType;

    @Override
    public void addHeader() {
        super.addHeader();

        // A header needs the coupon's threshold, price and type, so it is added only when a full
        // CouponResp was passed.
        if (couponResp != null) {
            View headerView = View.inflate(mContext, R.layout.coupon_goods_header_hint, null);
            TextView tv_header = (TextView) ViewUtil.find(headerView, R.id.tv_header);
            String threshold = ShopCouponItemView.formatNumber(couponResp.threshold);
            String price = ShopCouponItemView.formatNumber(couponResp.price);


            // Types 0 and 3 splice the formatted threshold and price into the text, while types 1
            // and 2 use fixed wording. Any other type leaves the layout's own text, but the header
            // is still added.
            switch (couponResp.type) {
                case 0:
                    tv_header.setText("以下商品可使用满" + threshold + "减" + price + "的优惠券");
                    break;
                case 1:
                    tv_header.setText("以下商品可使用全额抵现的优惠券");
                    break;
                case 2:
                    tv_header.setText("以下商品可使用部分的优惠券");
                    break;
                case 3:
                    tv_header.setText("以下商品可使用满" + threshold + "减" + price + "的优惠券");
                    break;
            }
            listView.addHeaderView(headerView);
        }
    }

    /**
     * A single request object serves every page load, so fields set by initSort and earlier
     * getData calls carry over.
     */
    private CouponGoodsReq goodsReq = new CouponGoodsReq();

    @Override
    public void initSort(int priceSort, int saleSort) {
        goodsReq.price = priceSort;
        goodsReq.sale = saleSort;
    }

    @Override
    public void getData(int page) {
        goodsReq.page = page;
        switch (reqType){
            case CouponGoodsListActivity.TYPE_SHOP:
                // TYPE_SHOP sends the id as cp_coupon_id with coupon_id 0, and TYPE_ALL does the
                // reverse. Only one field is ever non-zero for these two types.
                goodsReq.coupon_id=0;
                goodsReq.cp_coupon_id=couponId;
                break;
            case CouponGoodsListActivity.TYPE_ALL:
                goodsReq.coupon_id=couponId;
                goodsReq.cp_coupon_id=0;
                break;
        }

        goodsReq.httpData(mContext, new GMApiHandler<GoodsResp[]>() {

            @Override
            public void onGMSuccess(GoodsResp[] goodsResps) {

                ArrayList<GoodsResp> resps = (ArrayList<GoodsResp>) CollectionUtil.arrayToArrayList(goodsResps);
                // Data reaches dealGetedData only when isListMoreOne accepts the list; otherwise
                // the success callback passes nothing on to the list.
                if (CollectionUtil.isListMoreOne(resps)) {
                    dealGetedData(resps);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // Falls back to the error_no_more_data string when the server gives no message, so
                // the empty view always has text.
                if (StringUtils.isEmpty(resultModel.message)) {
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                } else {
                    onLoadFailed(R.drawable.img_empty, resultModel.message);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the base class's loading state once the handler finishes.
                onLoadFinish();
            }
        });
    }

}
