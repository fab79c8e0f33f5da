/*
 * Requests the recommended clubs list from the v4 recommend-clubs path with an empty JSON body,
 * with the reply typed as HomeRecommendClubModel[]. httpData hands the request and the handler to
 * the shared GMNetRequest poster.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class HomeRecommendClubReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/recommend-clubs";
    }

    @Override
    public Class getJsonCls() {
        return HomeRecommendClubModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        // No parameters are needed, so an empty object is sent.
        JSONObject json = new JSONObject();
        return json;
    }

    public void httpData(Context context, GMApiHandler<HomeRecommendClubModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
