/*
 * Request for recommended users to follow, posted to the v4 /recommend-users endpoint with fixed
 * paging and parsed as an array of FocusRecommendUsersModel.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusRecommendUsersReq  extends AbsGMRequest {

    public FocusRecommendUsersReq() {
    }

    @Override
    public Class getJsonCls() {
        return FocusRecommendUsersModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/recommend-users";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // Fixed values: the first page of six users with type_id 3; no field on the request
            // changes them.
            object.put("count", 6);
            object.put("page", 1);
            object.put("type_id", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Posts via the shared GMNetRequest instance; the handler gets the user array.
     */
    public void httpData(Context context, GMApiHandler<FocusRecommendUsersModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
