/*
 * Deletes a pet by putting dog_id in the base URL's /petdelete/ path and sending an empty JSON
 * object; a null dog_id becomes the text null in the path.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.data.SettingPreference;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 宠物删除队列的请求
 */
public class PetDeleteReq extends AbsGMRequest {
    public String dog_id; // 狗ID

    private static final String KEY_DOG_ID = "dog_id";

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return SettingPreference.getInstance().getBaseUrl() + "/petdelete/"+dog_id;
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
