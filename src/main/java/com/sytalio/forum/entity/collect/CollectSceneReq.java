/*
 * Adds a scene to or removes it from the collection by posting type and sid to the shop host's
 * "h5/scene/collect-change" path. The reply is parsed as ResultModel. type takes TYPE_ADD (1) or
 * TYPE_CANCEL (2). CollectGoodsReq uses 0 and 1 for the same operations, so the constants are not
 * shared.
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
 * 专题 收藏和取消
 */
public class CollectSceneReq extends AbsGMRequest {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_CANCEL = 2;

    /**
     * Defaults to 0, which is neither TYPE_ADD nor TYPE_CANCEL, so it has to be set before
     * httpData.
     */
    public int type; //操作类型：1增加收藏，2取消收藏
    public int sid; // 专题 id


    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override public String getUrl() {
        return ShopRequestAPI.getShopHost() + "h5/scene/collect-change";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("sid", sid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
