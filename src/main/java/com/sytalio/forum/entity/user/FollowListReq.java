/*
 * Requests one page of a user's following or follower list from BaseUrl plus /followlist, with the
 * reply read as an array of PetGotTalentResp. The four body keys are named constants, and there is
 * no httpData helper.
 */
package com.sytalio.forum.entity.user;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 获取 关注 | 粉丝 的列表
 */
public class FollowListReq extends AbsGMRequest {
    private static final String KEY_USERID = "userid";
    private static final String KEY_TYPE   = "type";
    private static final String KEY_PAGE   = "page";
    private static final String KEY_COUNT  = "count";


    public String userid; // 获取目标用户id
    public int type; // 0: 关注, 1:粉丝
    public int page;
    public int count = 20;
    

    @Override
    public Class getJsonCls() {
        return PetGotTalentResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/followlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null userid leaves its key out of the body, while type, page and count are ints
            // and are always sent.
            jsonObject.put(KEY_USERID, userid);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_PAGE, page);
            jsonObject.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
