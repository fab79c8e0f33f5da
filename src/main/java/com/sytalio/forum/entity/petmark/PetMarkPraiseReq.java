/*
 * Likes or unlikes a pet-mark item on the v4 host through the BasePraiseReq methods. setLike maps
 * a boolean to type 1 or 0, setTid fills object_id and setPid fills infoid, and getJsonObject
 * sends these along with info_type. httpReq posts through the shared GMNetRequest, and the handler
 * gets a ResultModel.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠迹点赞
 */
public class PetMarkPraiseReq extends BasePraiseReq {

    public int info_type = 1;

    public String object_id;

    public String infoid;

    public int type;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") +
                "/chong-jia/like";
    }

    /**
     * Only sets the value sent as type. Nothing is sent until httpReq runs, so the flag must be
     * set before that call.
     */
    @Override
    public void setLike(boolean isLike) {
        if (isLike) {
            type = 1;
        } else {
            type = 0;
        }
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {

            jo.put("info_type", info_type);

            jo.put("object_id", object_id);

            jo.put("infoid", infoid);

            jo.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    public void httpReq(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    /**
     * Stores the pid in infoid, the body key it is sent under. A null pid drops that key, because
     * JSONObject.put removes null values.
     */
    public void setPid(String pid) {
        infoid = pid;
    }

    public void setTid(String tid) {
        object_id = tid;
    }
}
