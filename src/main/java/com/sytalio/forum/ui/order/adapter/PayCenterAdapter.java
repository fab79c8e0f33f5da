/*
 * Reuses CartAdapter's shop rows for the payment page, showing each shop's coupon view with its
 * comment field visible. Coupons per shop come from setCouponList, keyed by cp_id. A selection is
 * stored as isSelected on the coupon object itself, and getSelectedCouponList gathers those.
 * getComments turns each cart entry's comment into a CreateOrderCommentModel.
 */
package com.sytalio.forum.ui.order.adapter;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.entity.order.CreateOrderCommentModel;
import com.sytalio.forum.ui.tab_cart.adapter.CartAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayCenterAdapter extends CartAdapter {

    /* 用于保存每个门店可用的优惠券 */
    HashMap<String, ArrayList<ShopUseCouponResp>> couponMap = new HashMap<>();

    public ArrayList<ShopUseCouponResp> selectedCouponList = new ArrayList<>();

    public PayCenterAdapter(Context context, ArrayList<MycartResp> list) {
        super(context, list);
    }

    public void setCouponList(HashMap<String, ArrayList<ShopUseCouponResp>> couponMap) {
        // Replaces the map reference, and rows read the map only when bound, so rows already drawn
        // keep the old coupons until they are rebound.
        this.couponMap = couponMap;
    }

    @Override
    public void loadCouponData(ShopViewHolder holder, int position, MycartResp data) {
        holder.coupon_view.setVisibility(View.VISIBLE);
        // A shop with no entry in the map gets null as its coupon list.
        holder.coupon_view.setData(data, couponMap.get(data.cp_id));
        holder.coupon_view.setCommentVisible(true);
    }

    public ArrayList<ShopUseCouponResp> getSelectedCouponList() {
        // Clears and refills the same list object on each call, so a list returned earlier changes
        // too. Coupons follow HashMap iteration order, so different shops come back in no fixed
        // order.
        selectedCouponList.clear();
        Iterator<Map.Entry<String, ArrayList<ShopUseCouponResp>>> iterator = couponMap.entrySet().iterator();
        while (iterator.hasNext()) {
            ArrayList<ShopUseCouponResp> couponList = iterator.next().getValue();
            for (ShopUseCouponResp couponResp : couponList) {
                if (couponResp.isSelected) {
                    selectedCouponList.add(couponResp);
                }
            }
        }

        return selectedCouponList;
    }

    public ArrayList<CreateOrderCommentModel> getComments() {
        ArrayList<CreateOrderCommentModel> commentList = new ArrayList<>();

        // Builds one model per cart entry, in list order, even when the comment is empty.
        for (MycartResp mycartResp : list) {
            CreateOrderCommentModel model = new CreateOrderCommentModel();
            model.remark = mycartResp.comment;
            model.cp_id = mycartResp.cp_id;
            LogUtil.d("CreateOrderCommentModel %s", model.toString());
            commentList.add(model);
        }

        return commentList;
    }
}
