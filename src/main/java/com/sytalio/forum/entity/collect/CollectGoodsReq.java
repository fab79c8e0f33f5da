/*
 * Sends a POST that adds goods to or removes them from the user's collection. The caller sets type
 * to TYPE_ADD (0) or TYPE_CANCEL (1) and sets good_ids; getJsonObject writes both into the body,
 * getUrl targets the LD shop host, and the reply is parsed as a plain ResultModel. CollectSceneReq
 * uses 1 and 2 for the same operations, so the constants are not interchangeable.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品 收藏和取消
 */
public class CollectGoodsReq extends AbsGMRequest {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_CANCEL = 1;

    public int type; //操作类型：0增加收藏，1取消收藏
    public String good_ids; // 商品 id


    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/collect-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // If good_ids is still null, org.json's put removes the key, so the body then carries
            // only type.
            jsonObject.put("good_ids", good_ids);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
