/*
 * Fetches the profile-page data for a given uid: the uid is the only field in the JSON body, the
 * v6 "/user/mine-page-info" path gives the endpoint, and the reply is parsed as UserProfileResp.
 * httpData posts the request through the shared GMNetRequest instance and passes the handler on,
 * so the parsed reply comes back to the caller.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileReq extends AbsGMRequest implements Serializable {
    public int uid;

    @Override
    public Class getJsonCls() {
        return UserProfileResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/user/mine-page-info";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<UserProfileResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    @Override
    public String toString() {
        return "UserProfileReq{" +
                "uid=" + uid +
                '}';
    }
}
