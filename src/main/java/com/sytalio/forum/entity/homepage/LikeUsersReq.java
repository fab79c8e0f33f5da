/*
 * Requests one page of the users who liked a piece of content. The TYPE_ constants pick the
 * content kind sent as type, and the reply is parsed into an array of PetGotTalentResp user
 * entries. Paging starts at page 1 with 20 per page unless the caller changes page or count.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeUsersReq extends AbsGMRequest {

    public static final int TYPE_POST = 1;         //帖子
    public static final int TYPE_DIARY = 2;      // 萌照日记
    public static final int TYPE_VIDEO = 3; // 视频
    public static final int TYPE_PET_MARK = 4; // 毛孩烙印萌照日记

    public int page = 1;
    public int count = 20;//选填
    /**
     * Meant to hold one of TYPE_POST through TYPE_PET_MARK (1 to 4); the value is sent as is,
     * without a check.
     */
    public int type; // id 对应的
    public String id; //萌照日记id、视频id、芯问id、帖子id
    public String tid;//萌照日记id、视频id、芯问id、帖子id

    @Override
    public String getUrl() {
        return BaseUrl + "/likeusers";
    }

    @Override
    public Class getJsonCls() {
        return PetGotTalentResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);
            jsonObject.put("id", id);
            // Both id and tid go into the body, and put drops a null one rather than sending it.
            jsonObject.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
