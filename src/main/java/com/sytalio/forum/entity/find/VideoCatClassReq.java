/*
 * Paged request for the videos of one category on the v3 path "/classvideo-list". page, count and
 * cat_id form the body, and httpData posts through GMNetRequest's shared instance with a handler
 * typed to VideoClassInfoModel arrays.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class VideoCatClassReq extends AbsGMRequest {
    /**
     * By default page is 1 and count is 40; both are sent exactly as they stand.
     */
    public int page = 1;
    public int count = 40;
    public int cat_id; // 视频分类id

    @Override
    public Class getJsonCls() {
        return VideoClassInfoModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/classvideo-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("page", page);
            obj.put("count", count);
            obj.put("cat_id", cat_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<VideoClassInfoModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
