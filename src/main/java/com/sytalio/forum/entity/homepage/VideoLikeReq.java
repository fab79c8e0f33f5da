/*
 * Video like request built on BasePraiseReq: setLike turns the wanted state into a type code. The
 * posted body carries that code together with the video id, and the reply is parsed as an
 * AwardModel.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.data.BasePraiseReq;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频点赞
 */

public class VideoLikeReq extends BasePraiseReq{

    private static final String KEY_TYPE = "type";
    private static final String KEY_DIARY_ID = "video_id";

    public int type;                // 点赞取消点赞
    public String video_id;  // 视频的id

    @Override
    public String getUrl() {
        return BaseUrl+"/videolike";
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_DIARY_ID, video_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void setLike(boolean like) {
        // true gives type 1 and false gives 0; type must be set this way before the body is built.
        if(like){
            type = 1;
        }else{
            type = 0;
        }
    }
}
