/*
 * Fetches one page of a user's dynamic list from the newevent endpoint. userid, page and count are
 * posted as JSON, and the reply is decoded as HomePageResp[]. Subclasses such as MyUserEventReq
 * change only the caching, by overriding getCacheMode.
 */
package com.sytalio.forum.entity.mine;

import com.gm.lib.http.BaseRequest;
import com.sytalio.forum.entity.homepage.HomePageResp;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 动态
 */
public class UserEventReq extends BaseRequest {

    private static final String KEY_COUNT = "count";
    private static final String KEY_USERID = "userid";
    private static final String KEY_PAGE = "page";

    public String userid;
    public int page;
    /**
     * Page size sent with each request; it defaults to 20.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return HomePageResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/newevent";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_USERID, userid);
            json.put(KEY_PAGE, page);
            json.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
