/*
 * Requests one page of reports from the /ereport-list path on the shop host and parses the reply
 * as an array of EreportListModel. Callers set either goods_id or evaluation_id, plus the paging
 * fields, and then call httpData.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class EreportListReq extends AbsGMRequest {
    public int goods_id;    //商品id (goods_id和evaluation_id二选一传递)
    public int evaluation_id;   //测评id
    public int page;
    public int count = 20;   //每页数量默认20

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/ereport-list";
    }

    @Override
    public Class getJsonCls() {
        return EreportListModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // A positive goods_id takes precedence. evaluation_id is sent only when goods_id is 0
            // or negative, so a request carries exactly one of the two ids.
            if (goods_id > 0) {
                json.put("goods_id", goods_id);
            } else {
                json.put("evaluation_id", evaluation_id);
            }
            // page has no preset value, so an unset page goes out as 0; count defaults to 20.
            json.put("page", page);
            json.put("count", count);
        } catch (Exception e) {
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<EreportListModel[]> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }
}
