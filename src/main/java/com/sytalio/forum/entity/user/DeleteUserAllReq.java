/*
 * Asks the v4 host to remove all content of one user: user_id is the only body field, the reply is
 * a plain ResultModel, and httpData posts the request through GMNetRequest.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 清除全部内容
 */
public class DeleteUserAllReq extends AbsGMRequest {

    public int user_id;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/delete-user-all-content";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject result = new JSONObject();
        // Any exception is ignored and the body is still returned; an unset user_id goes out as 0.
        try {
            result.put("user_id", user_id);
        } catch (Exception e) {
        }
        return result;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
