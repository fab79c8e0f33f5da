/*
 * Posts page and count to the invite-profit-list path on the inherited BaseUrl and expects an
 * array of InviteCouponInfoModel, whose getters divide the amounts by 100. page defaults to 0 and
 * count to 20. getJsonCls and the httpData handler type name the same array class and must change
 * together.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteProfitListReq extends AbsGMRequest {

    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return InviteCouponInfoModel[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/invite-profit-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<InviteCouponInfoModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
