/*
 * Request that deletes one diary: it posts to BaseUrl + "/deldiary" with the string id sent as an
 * integer under the key diary_id.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeldiaryReq extends AbsGMRequest {
    private static final String KEY_ID = "diary_id";
    public String id;

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/deldiary";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The id goes through FormatUtil.str2Int before sending, so it should hold digits,
            // e.g. "123" goes out as 123.
            object.put(KEY_ID, FormatUtil.str2Int(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
