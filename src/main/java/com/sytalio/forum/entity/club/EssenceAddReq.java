/*
 * Builds the request that marks a thread as essence at one of three levels. The thread id goes
 * into the v2 essenceadd path and the level goes into the JSON body. httpData posts the request
 * through the GMNetRequest singleton with a ResultModel handler.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function 加精
 */
public class EssenceAddReq extends AbsGMRequest {

    /** 普通精华 */
    public static final int TYPE_FIRST = 1;
    /** 银色精华 */
    public static final int TYPE_SECOND = 2;
    /** 金色精华 */
    public static final int TYPE_THIRD = 3;

    /** 帖子id */
    public String tid = "";
    /** 加精类型 */
    public int type = 0;


    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override

    @NonNull
    public String getUrl() {
        // tid is appended as it is, so its default "" gives a path that ends in /essenceadd/.
        return LDRequestAPI.getHostWithVersion("v2") + "/essenceadd/" + tid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // type is sent under the key level. Its default 0 matches none of the TYPE_ constants,
            // so it is set before sending.
            jsonObject.put("level", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> httpHandler) {
        GMNetRequest.getInstance().post(context, this, httpHandler);
    }
}
