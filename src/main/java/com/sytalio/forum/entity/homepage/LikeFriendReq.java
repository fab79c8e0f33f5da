/*
 * Builds a follow or unfollow request for one or more users, posted to BaseUrl plus the follow
 * path. setUserID fills uidList and setLike sets type, and getJsonObject turns both into the body.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注和取消关注用户
 */
public class LikeFriendReq extends AbsGMRequest {

    private static final String KEY_USERID = "userid";
    private static final String KEY_TYPE = "type";

    /**
     * Replaced as a whole by setUserID; getUserIds hands out this same list.
     */
    public ArrayList<String> uidList = new ArrayList<>();

    public int type;

    public String getUserid() {
        if (CollectionUtil.isListMoreOne(uidList)) {
            return uidList.get(0);
        }
        return "";
    }

    public ArrayList<String> getUserIds() {
        return uidList;
    }

    public void setUserID(String... userid) {
        // Clears first so ids from an earlier call are not sent again.
        uidList.clear();
        uidList.addAll(Arrays.asList(userid));
    }

    public void setLike(boolean isLike) {
        if (isLike) {
            // 1 means follow, 0 means unfollow.
            type = 1;
        } else {
            type = 0;
        }
    }

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/follow";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            if (CollectionUtil.isListMoreOne(uidList)) {
                // Several ids go as a JSON array and a single id as a bare string; for ["7","9"]
                // with type 1 the body is {"userid":["7","9"],"type":1}.
                if (uidList.size() > 1) {

                    for (String value : uidList) {
                        jsonArray.put(value);
                    }

                    json.put(KEY_USERID, jsonArray);
                } else {
                    json.put(KEY_USERID, uidList.get(0));
                }
            }
            // type is put even when no user id was added.
            json.put(KEY_TYPE, type);

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

}
