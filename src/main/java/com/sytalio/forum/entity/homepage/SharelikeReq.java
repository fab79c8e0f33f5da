/*
 * Likes or unlikes a shared post. setLike sets type from a boolean, getJsonObject sends id with
 * type to the sharelike path under BaseUrl, and AwardModel is the response type.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单点赞/取消赞
 */
public class SharelikeReq extends BasePraiseReq {

    public int id; // 晒单id
    public int type; // 0：取消赞，1：点赞

    @Override
    public void setLike(boolean like) {
        // true becomes 1 and false becomes 0.
        this.type = like ? 1 : 0;
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharelike";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
