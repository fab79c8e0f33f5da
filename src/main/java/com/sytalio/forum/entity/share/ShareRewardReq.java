/*
 * Posts an empty JSON body to BaseUrl plus /sharereward and parses the reply as AwardModel;
 * httpData sends it through the shared GMNetRequest with a handler of that same type.
 */
package com.sytalio.forum.entity.share;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONObject;

public class ShareRewardReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharereward";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<AwardModel> gmApiHandler) {
        GMNetRequest.getInstance().post(context, this, gmApiHandler);
    }
}
