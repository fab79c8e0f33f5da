/*
 * Adds or removes the current user's collect mark on an evaluation. The caller sets collect to
 * COLLECT_ADD or COLLECT_CANCEL and sets evaluation_id, then httpData posts both to
 * /edetails-collect with a ResultModel handler. No getJsonCls override appears here, so the
 * response class is whatever AbsGMRequest supplies.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class EdetailsCollectReq extends AbsGMRequest {

    public static final int COLLECT_ADD = 1;                //添加收藏
    public static final int COLLECT_CANCEL = 2;             //取消收藏

    /**
     * Sent exactly as set, with no check against the two constants; an unset field sends 0.
     */
    public int collect;           //收藏状态 1 添加 2 取消
    public int evaluation_id;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/edetails-collect";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("evaluation_id", evaluation_id);
            obj.put("collect", collect);
        } catch (Exception e) {

        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }

}
