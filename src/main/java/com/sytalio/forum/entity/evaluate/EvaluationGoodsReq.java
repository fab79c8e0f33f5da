/*
 * Requests one page of evaluation goods in one listing state from /evaluation-goods on the shop
 * host and parses the reply as an EvaluationGoodsModel array.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 测评首页，列表请求
 */
public class EvaluationGoodsReq extends AbsGMRequest {
    public final static int TYPE_CURRENT = 1;//正在进行
    public final static int TYPE_NEXT = 2;//下期预告
    public final static int TYPE_FINISH = 3;//已结束

    /**
     * Set this to TYPE_CURRENT, TYPE_NEXT or TYPE_FINISH; it has no preset value, so 0 is sent
     * otherwise. page likewise starts at 0, while count defaults to 20.
     */
    public int status;      //1：正在进行，2：下期预告,3：已结束
    public int page;
    public int count = 20;   //每页数量默认20

    @Override
    public Class getJsonCls() {
        return EvaluationGoodsModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/evaluation-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("page", page);
            json.put("count", count);
        } catch (Exception e) {
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<EvaluationGoodsModel[]> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }

}
