/*
 * Asks for the tag list of one publish type; the response is parsed as an array of TagsResp.
 */
package com.sytalio.forum.entity.publish;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布页 - 标签列表
 */
public class TagsReq extends AbsGMRequest {

    /**
     * Values for type, matching the 1, 2 and 3 codes noted on the field.
     */
    public final static int TYPE_DIARY = 1;
    public final static int TYPE_VIDEO = 2;
    public final static int TYPE_POST = 3;

    private final static String KEY_TYPE = "type";

    public int type; // 1：狗狗日记。2：微视频。3：头条

    @Override
    public Class getJsonCls() {
        return TagsResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/tags";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            // type is sent as a string, so TYPE_VIDEO goes out as "2"; an unset type goes out as
            // "0".
            jsonObject.put(KEY_TYPE, String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
