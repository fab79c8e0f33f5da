/*
 * Builds the create order request from the cart. Goods, coupons and per-shop notes are each turned
 * into a JSON array and joined with address, source, order type, activity id and group number. The
 * reply is read as CreateOrderResp.
 */
package com.sytalio.forum.entity.order;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderReq extends AbsGMRequest {
    // 收货地址id
    public int address;

    // 商品和数量
    public ArrayList<CartGoodsModel> goods_info = new ArrayList<CartGoodsModel>();

    // 优惠券
    public ArrayList<ShopUseCouponResp> coupons = new ArrayList<ShopUseCouponResp>();

    // 购物者留言
    public ArrayList<CreateOrderCommentModel> memo = new ArrayList<CreateOrderCommentModel>();

    public int all_coupon_id;

    // 订单来源
    public String source = "6";

    // 订单类型
    public int order_type;

    // 活动id
    public int activity_id;

    // 团号
    public String groupon_num;

    @Override
    public Class getJsonCls() {
        return CreateOrderResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/create-order";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("address", address);

            // Each array is built and put even when its list fails isListMoreOne, so the body
            // always holds goods_info, coupons and memo, possibly as empty arrays.
            JSONArray goodsArray = new JSONArray();
            if (CollectionUtil.isListMoreOne(goods_info)) {
                for (CartGoodsModel goodsModel : goods_info) {
                    JSONObject json = new JSONObject();
                    json.put("sku_id", goodsModel.sku_id);
                    json.put("goods_id", goodsModel.goods_id);
                    json.put("quantity", goodsModel.getQuantity());
                    json.put("cart_id", goodsModel.cart_id);
                    goodsArray.put(json);
                }
            }
            params.put("goods_info", goodsArray);

            JSONArray couponArray = new JSONArray();
            if (CollectionUtil.isListMoreOne(coupons)) {
                for (ShopUseCouponResp shopModel : coupons) {
                    JSONObject object = new JSONObject();
                    // The coupon's shop_id is sent as cp_id and its own id as user_coupon_id, so
                    // each entry ties one user coupon to one shop.
                    object.put("cp_id", shopModel.shop_id);
                    object.put("user_coupon_id", shopModel.id);
                    couponArray.put(object);
                }
            }
            params.put("coupons", couponArray);

            JSONArray memoArray = new JSONArray();
            if (CollectionUtil.isListMoreOne(memo)) {
                for (CreateOrderCommentModel commentModel : memo) {
                    JSONObject object = new JSONObject();
                    object.put("cp_id", commentModel.cp_id);
                    object.put("remark", commentModel.remark);
                    memoArray.put(object);
                }
            }
            params.put("memo", memoArray);

            params.put("source", source);
            params.put("all_coupon_id", all_coupon_id);
            params.put("order_type", order_type);
            // If groupon_num is null, org.json removes the key, so the key is left out when no
            // group number is set.
            params.put("groupon_num", groupon_num);
            params.put("activity_id", activity_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
