/*
 * Builds the like or unlike request for a diary photo entry. setLike turns a boolean into the 0/1
 * type flag, and getJsonObject sends that flag with diary_id to "/diarylike" under the inherited
 * BaseUrl. The reply is parsed as AwardModel. Set diary_id and call setLike before the body is
 * built.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeMengReq extends BasePraiseReq {

    private static final String KEY_DIARY_ID = "diary_id";
    private static final String KEY_TYPE = "type";

    public String diary_id; //萌照 ID 列表
    public int type; // 0: 取消  1: 点赞

    @Override
    public void setLike(boolean isLike) {
        // true maps to 1 (like) and false to 0 (cancel).
        type = isLike ? 1 : 0;
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/diarylike";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            // If diary_id is null, org.json's put removes the key, so the body carries only type.
            jsonObject.put(KEY_DIARY_ID, diary_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
