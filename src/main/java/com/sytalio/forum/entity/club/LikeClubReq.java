/*
 * Builds the follow or unfollow request for one or more forums. It is posted to BaseUrl plus
 * /forumfollow and parsed as LikeClubResp. setLike or setType chooses the action, setForum or
 * addList supplies the forum ids, and getJsonObject writes both into the body.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.volley.entity.LikeClubResp;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeClubReq extends AbsGMRequest {
    private static final String KEY_FORUM_ID = "forum_id";
    private static final String KEY_TYPE     = "type";

    public int type;

    public ArrayList<String> forum_id = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setForum(String... forums) {
        forum_id.clear();
        forum_id.addAll(Arrays.asList(forums));
    }

    @Override
    public Class getJsonCls() {
        return LikeClubResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/forumfollow";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // One id is sent as a plain string and two or more as a JSON array. A list that fails
            // the isListMoreOne check leaves forum_id out, but type is still sent.
            if (CollectionUtil.isListMoreOne(forum_id)) {
                if (forum_id.size() > 1) {
                    for (String forum : forum_id) {
                        array.put(forum);
                    }
                    jsonObject.put(KEY_FORUM_ID, array);
                } else {
                    jsonObject.put(KEY_FORUM_ID, forum_id.get(0));
                }
            }
            jsonObject.put(KEY_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setLike(boolean isLike) {
        if (isLike) {
            type = 1;
        } else {
            type = 0;
        }
    }

    public void addList(ArrayList<String> mylik) {
        forum_id.clear();
        // The old list is emptied and then replaced by the caller's own list, so a later setForum
        // clears and refills that same caller-owned list.
        forum_id = mylik;
    }
}
