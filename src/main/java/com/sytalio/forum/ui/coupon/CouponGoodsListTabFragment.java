/*
 * A tabbed goods list for one coupon, with default, sales and price sort tabs that are each a
 * CouponGoodsListChildFragment. The activity supplies a request type and either a coupon id or a
 * CouponResp, which getBundleData restores. initFragment then passes the same form on to all three
 * children.
 */
package com.sytalio.forum.ui.coupon;

import android.os.Bundle;

import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.ui.goods_list.CommonSortGoodsTabFragment;

/**
 * 商品列表
 */
public class CouponGoodsListTabFragment extends CommonSortGoodsTabFragment {

    public static final String KEY_TYPE = "KEY_TYPE";

    /** 跳转请求id */
    private int couponId;
    public int reqType;
    CouponResp couponResp;

    /**
     * The type argument is stored as KEY_REQ_TYPE and id as KEY_ID; KEY_COUPON is absent, so
     * initFragment takes the id branch.
     */
    public static CouponGoodsListTabFragment getInstance(int type, int id) {
        CouponGoodsListTabFragment fragment = new CouponGoodsListTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CouponGoodsListActivity.KEY_ID, id);
        bundle.putInt(CouponGoodsListActivity.KEY_REQ_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CouponGoodsListTabFragment getInstance(int type, CouponResp couponResp) {
        CouponGoodsListTabFragment fragment = new CouponGoodsListTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CouponGoodsListActivity.KEY_COUPON, couponResp);
        bundle.putInt(CouponGoodsListActivity.KEY_REQ_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initFragment() {

        // sort types: 0 default, 2 sales, 3 price
        if (couponResp != null) {
            // Forwarding the whole CouponResp rather than its id lets each child build its coupon
            // header.
            addDefaultTab(CouponGoodsListChildFragment.getInstance(0, reqType, couponResp));
            addSaleTab(CouponGoodsListChildFragment.getInstance(2, reqType, couponResp));
            addPriceTab(CouponGoodsListChildFragment.getInstance(3, reqType, couponResp));
        } else {
            addDefaultTab(CouponGoodsListChildFragment.getInstance(0, reqType, couponId));
            addSaleTab(CouponGoodsListChildFragment.getInstance(2, reqType, couponId));
            addPriceTab(CouponGoodsListChildFragment.getInstance(3, reqType, couponId));
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // In the CouponResp path KEY_ID is missing, so this reads 0 and is replaced by coupon_id
        // just below.
        couponId = bundle.getInt(CouponGoodsListActivity.KEY_ID);
        reqType=bundle.getInt(CouponGoodsListActivity.KEY_REQ_TYPE);
        couponResp= (CouponResp) bundle.getSerializable(CouponGoodsListActivity.KEY_COUPON);
        if (couponResp!=null){
            couponId=couponResp.coupon_id;
        }
    }


}
