/*
 * Builds the shipping-fee request for a cart or order. Callers fill the public fields, then
 * getJsonObject turns them into the body posted to the LD shop host's /postage path, and
 * PostageResp is the response type handed to the base request. Each cart line contributes only its
 * sku id, goods id, quantity and cart id.
 */
package com.sytalio.forum.entity.order;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.cart.CartGoodsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逛逛 
 * 运费计算接口
 */
public class PostageReq extends AbsGMRequest {
    
    public int activity_id; // 活动ID
    public int ordertype; // 订单类型
    public String groupon_num; // 拼团订单编号
    public int address; // 地址ID
    /**
     * Starts as an empty list, so getJsonObject never sees null here unless a caller assigns it.
     */
    public ArrayList<CartGoodsModel> goods_info = new ArrayList<CartGoodsModel>(); // 商品列表
    
    public PostageReq() {
    } 
    
    @Override
    public Class getJsonCls() {
        return PostageResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost()+"/postage";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            JSONArray goods_infoArr = new JSONArray();
            // Lines are copied only when CollectionUtil.isListMoreOne accepts the list; otherwise
            // goods_info goes out as an empty array rather than being left out.
            if (CollectionUtil.isListMoreOne(goods_info)) {
                for (CartGoodsModel goodsModel : goods_info) {
                    JSONObject goodsJb = new JSONObject();

                    goodsJb.put("sku_id", goodsModel.sku_id);
                    goodsJb.put("goods_id", goodsModel.goods_id);
                    goodsJb.put("quantity", goodsModel.getQuantity());
                    goodsJb.put("cart_id", goodsModel.cart_id);
                    
                    goods_infoArr.put(goodsJb);
                }
            }
            
            jb.put("activity_id", activity_id);
            jb.put("ordertype", ordertype);
            // With org.json, putting a null value removes the key, so an unset groupon_num is
            // simply absent from the body.
            jb.put("groupon_num", groupon_num);
            jb.put("goods_info", goods_infoArr); 
            jb.put("address", address);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }
}
