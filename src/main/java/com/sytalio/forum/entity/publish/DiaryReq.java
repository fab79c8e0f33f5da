/*
 * Builds the request that publishes a diary entry with its text and picture ids, and has the
 * response parsed into DiaryResp.
 */
package com.sytalio.forum.entity.publish;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 狗狗日记 - 发布
 */
public class DiaryReq extends AbsGMRequest {

    public String content; // 内容
    public ArrayList<String> pictureids;

    private final static String KEY_CONTENT = "content";
    private final static String KEY_PICTUREIDS = "pictureids";

    @Override
    public Class getJsonCls() {
        return DiaryResp.class;
    }

    @Override
    public String getUrl() {
        // BaseUrl comes from AbsGMRequest; only the /diary path is added here.
        return BaseUrl + "/diary";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(KEY_CONTENT, content);

            JSONArray pictureArray = new JSONArray();
            // The pictureids key is always written; ids are copied only when
            // CollectionUtil.isListMoreOne accepts the list, otherwise an empty array is sent.
            if(CollectionUtil.isListMoreOne(pictureids)) {
                for(String picture: pictureids) {
                    pictureArray.put(picture);
                }
            }
            jsonObject.put(KEY_PICTUREIDS, pictureArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
