/*
 * Publishes a community video's text and duration to the video path on BaseUrl and reads the reply
 * as DiaryResp. The cover and video files are not part of this JSON body.
 */
package com.sytalio.forum.entity.upload;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.entity.publish.DiaryResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布社区视频（文件：封面图、视频）
 */
public class PushVideoReq extends AbsGMRequest {

    public String content; // 文字内容
    public int duration; // 视频时长（秒）

    @Override
    public Class getJsonCls() {
        return DiaryResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/video";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // duration is whole seconds; a value left unset is sent as 0.
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
