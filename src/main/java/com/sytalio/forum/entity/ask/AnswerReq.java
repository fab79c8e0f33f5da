/*
 * Builds the request that posts an answer to a question. The public fields hold the question id,
 * the text and the image ids, and getJsonObject turns them into the JSON body. getUrl points at
 * the answer endpoint on the ask host, and httpData hands the request and a callback to the shared
 * RequestManager, with AskFloorResp named as the response class.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AskRequestAPI;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答问题
 */
public class AnswerReq extends BaseRequest implements Serializable {

    public String qst_id; //问题id
    public String content; // 内容
    public ArrayList<String> image_ids = new ArrayList<>(); // 图片

    @Override
    public Class getJsonCls() {
        return AskFloorResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskHost() + "/answer";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qst_id", qst_id);
            jsonObject.put("content", content);
            // The image key is always sent: ["a","b"] becomes "image":["a","b"], while a null or
            // empty list becomes "image":[].
            if (image_ids != null && image_ids.size() > 0) {
                jsonObject.put("image", new JSONArray(image_ids));
            } else {
                jsonObject.put("image", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context,HttpCallback<AskFloorResp> callback){
        RequestManager.getInstance().request(context, this, callback);
    }
}
