/*
 * Calls the same v3 "/pets/editorlist" path as EditorListReq. It takes uid from UserHelper at
 * build time instead of a field, adds pet_id, and types species_id as int.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.data.BaseReq;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @param page              页数
 * @param count             返回条数
 * @param uid               登陆用户
 * @param pet_id            用户宠物ID
 * @param species_id        品种ID
 */
public class PetEditorListReq extends BaseReq<PetRecommendResp> {

    /**
     * Unlike other paged requests here, page starts at 0 unless set.
     */
    public int page;
    public int count = 20;

    public long pet_id;
    public int species_id;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/editorlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // Each body build reads the logged-in uid, so it cannot be overridden per request.
            json.put("uid", UserHelper.getUid());

            json.put("pet_id", pet_id);
            json.put("species_id", species_id);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
