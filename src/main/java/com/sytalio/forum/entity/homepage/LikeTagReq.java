/*
 * Builds the follow or unfollow request for a tag. setLike stores 1 or 0 in type, and
 * getJsonObject sends tag_id with that flag to "/follow/tag" on the v6 host from LDRequestAPI.
 * This class extends AbsGMRequest directly, so setLike here is a plain method, not an override as
 * in LikeMengReq.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeTagReq extends AbsGMRequest {

    private static final String KEY_TAGID = "tag_id";
    private static final String KEY_TYPE = "type";

    public int tag_id; //标签 ID
    public int type; // 0: 取消关注  1: 关注

    public void setLike(boolean isLike) {
        type = isLike ? 1 : 0;
    }

    @Override
    public Class getJsonCls() {
        // Adds nothing over the parent, so the response class is whatever AbsGMRequest returns.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/follow/tag";
    }

    public int getTagId() {
        return tag_id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TAGID, tag_id);
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
