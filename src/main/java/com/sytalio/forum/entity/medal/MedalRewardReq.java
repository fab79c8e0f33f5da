/*
 * Claims a medal reward. type selects the medal reward or the share reward, and mid identifies the
 * medal. Both go into the body sent to the v3 medal reward address, and post hands the reply to a
 * ResultModel handler.
 */
package com.sytalio.forum.entity.medal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class MedalRewardReq extends AbsGMRequest {

    //奖励 1-徽章 2-分享好文
    public static final int TYPE_MEDAL = 1;
    public static final int TYPE_SHARE = 2;

    /**
     * Expected values are TYPE_MEDAL or TYPE_SHARE. Left unset it stays 0 and is still sent.
     */
    public int type;//奖励 1-徽章 2-分享好文
    public int mid;//徽章id

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/medal/reward";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // A failure while filling the body is only printed, and the partly filled body is
            // still returned.
            json.put("type", type);
            json.put("mid", mid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public void post(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
