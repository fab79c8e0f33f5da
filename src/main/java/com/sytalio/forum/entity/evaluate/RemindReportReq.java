/*
 * Turns the reminder to submit a report on or off for one evaluation. It posts evaluation_id and
 * is_remind (1 for on, 2 for off) to /remind-report, and httpData takes a ResultModel handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 提醒发报告
 */
public class RemindReportReq extends AbsGMRequest {
    public int evaluation_id; //测评ID
    public int is_remind;  //是否提醒 1:是,2:否

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/remind-report";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("evaluation_id", evaluation_id);
            // is_remind has no preset value, so unless the caller sets it, 0 is sent, which is
            // neither code.
            json.put("is_remind", is_remind);
        } catch (Exception e) {
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }
}
