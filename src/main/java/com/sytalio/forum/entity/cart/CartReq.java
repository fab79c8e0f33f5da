/*
 * Builds the add-to-cart POST for the ACT shop host: each AddCartGoodsModel in items becomes an
 * object in a JSON array under the key items, and the reply is read as a ResultModel.
 */
package com.sytalio.forum.entity.cart;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartReq extends AbsGMRequest {

    public ArrayList<AddCartGoodsModel> items = new ArrayList<AddCartGoodsModel>();

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() +"/cart" ;
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json  = new JSONObject();
        try {
            JSONArray goodsArray = new JSONArray() ;
            // The goods are written only when CollectionUtil.isListMoreOne accepts the list;
            // otherwise an empty array is still sent under items.
            if (CollectionUtil.isListMoreOne(items)) {

                for (AddCartGoodsModel item : items) {
                    JSONObject jsonitem = new JSONObject();
                    jsonitem.put("goods_id", item.goods_id);
                    jsonitem.put("quantity", item.quantity);
                    jsonitem.put("sku_id", item.sku_id);
                    goodsArray.put(jsonitem);
                }


            }

            json.put("items",goodsArray) ;

        } catch (JSONException e) {
            // A JSONException is only printed, so the object built so far is returned.
            e.printStackTrace();
        }
        return json ;
    }
}
