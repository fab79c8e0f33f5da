/*
 * Deletes one dynamic. The id goes into the URL path and the page marker into the JSON body; the
 * reply class is left to the base request.
 */
package com.sytalio.forum.entity.mine;

import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 删除我的/他的 动态
 */
public class DelevnetReq extends BaseRequest {

    private static final String KEY_PAGE = "page";
    public String id; //表示要删除的消息 ID
    public String page; //表示当前是 我的圈 还是 他的圈 删除的时候有用

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        // An unset id would put the literal text null into the path, so set id before sending.
        return BaseUrl + "/delevnet/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
