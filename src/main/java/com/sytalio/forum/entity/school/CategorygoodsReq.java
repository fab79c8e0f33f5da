/*
 * Fetches one page of goods for a package tag. The caller sets tagid, page and optionally count,
 * then calls httpData. That hands the request to GMNetRequest.post, whose body holds those three
 * values and whose path is bellpetschool/goods on the v3 host. The handler gets an array of
 * SchoolGoodsItemModel.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据套餐分类获取商品列表
 */
public class CategorygoodsReq extends AbsGMRequest {

    public long tagid;
    /**
     * Page size, sent as 20 unless the caller changes it before httpData; page starts at 0.
     */
    public int count = 20; // 默认20
    public int page;

    @Override
    public Class getJsonCls() {
        return SchoolGoodsItemModel[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getHostWithVersion("v3") +"/bellpetschool/goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("tagid", tagid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<SchoolGoodsItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
