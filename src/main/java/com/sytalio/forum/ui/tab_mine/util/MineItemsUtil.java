/*
 * Builds fixed lists of menu entries, each pairing a label with a drawable id. Every call returns
 * a new ArrayList, so a caller can change its copy without affecting other callers, and entries
 * keep the order of the add calls.
 */
package com.sytalio.forum.ui.tab_mine.util;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.MineItemModel;

import java.util.ArrayList;

public class MineItemsUtil {
    /**
     * Six entries, starting with the ic_collect one. A fresh list is made on each call.
     */
    public static ArrayList<MineItemModel> getMineItems(){
        ArrayList<MineItemModel> itemModels = new ArrayList<>();
        itemModels.add(getMineItemModel("我的收藏", R.drawable.ic_collect));
        itemModels.add(getMineItemModel("我的动态", R.drawable.ic_event));
        itemModels.add(getMineItemModel("草稿箱", R.drawable.ic_draft));
        itemModels.add(getMineItemModel("邀请返券", R.drawable.ic_invite));
        itemModels.add(getMineItemModel("身份认证", R.drawable.ic_auth));
        itemModels.add(getMineItemModel("我的问答", R.drawable.icon_mine_ask));
        return itemModels;
    }

    /**
     * Seven entries, covering cart, orders, coupons, balance, card and bargain drawables.
     */
    public static ArrayList<MineItemModel> getSpecialItems(){
        ArrayList<MineItemModel> itemModels = new ArrayList<>();
        itemModels.add(getMineItemModel("购物车", R.drawable.ic_cart));
        itemModels.add(getMineItemModel("我的订单", R.drawable.ic_order));
        itemModels.add(getMineItemModel("服务订单", R.drawable.ic_service_order));
        itemModels.add(getMineItemModel("我的优惠券", R.drawable.ic_coupon));
        itemModels.add(getMineItemModel("我的余额", R.drawable.ic_mine_balance));
        itemModels.add(getMineItemModel("我的会员卡", R.drawable.my_vip_card));
        itemModels.add(getMineItemModel("我的砍价", R.drawable.my_bargin));
        return itemModels;
    }

    /**
     * Ten entries that reuse drawables from the other two lists in a new order. The first entry
     * reuses ic_draft under a different label than the one in getMineItems.
     */
    public static ArrayList<MineItemModel> getMineNewItems() {
        ArrayList<MineItemModel> itemModels = new ArrayList<>();
        itemModels.add(getMineItemModel("我的草稿", R.drawable.ic_draft));
        itemModels.add(getMineItemModel("我的余额", R.drawable.ic_mine_balance));
        itemModels.add(getMineItemModel("购物车", R.drawable.ic_cart));
        itemModels.add(getMineItemModel("我的订单", R.drawable.ic_order));
        itemModels.add(getMineItemModel("服务订单", R.drawable.ic_service_order));
        itemModels.add(getMineItemModel("我的优惠券", R.drawable.ic_coupon));
        itemModels.add(getMineItemModel("我的会员卡", R.drawable.my_vip_card));
        itemModels.add(getMineItemModel("我的砍价", R.drawable.my_bargin));
        itemModels.add(getMineItemModel("邀请返券", R.drawable.ic_invite));
        itemModels.add(getMineItemModel("身份认证", R.drawable.ic_auth));
        return itemModels;
    }

    /**
     * All three lists build their entries through this factory, which passes name and img
     * unchanged to the MineItemModel constructor.
     */
    public static MineItemModel getMineItemModel(String name, int img) {
        return new MineItemModel(name, img);
    }
}
