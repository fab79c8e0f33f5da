/*
 * Updates an existing pet. dog_id selects the record through the base URL's /updatepet/ path,
 * while the other dog_ fields are written into the body under the KEY_ constants, the same keys
 * PetCreateReq uses.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.data.SettingPreference;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *狗更新的Req
 */

public class PetUpdateReq extends AbsGMRequest {

    public String dog_id; // 狗id
    public String dog_name; // 狗名字
    public String dog_avatar; // 狗头像地址
    public String dog_birthday; // 狗出生日期
    public int dog_breed; // 狗的品种ID
    public long dog_species; // 宠物的种类id
    public int dog_gender; // 狗性别
    public int dog_status;//狗状态

    /**
     * 出生年份
     */
    public int dog_birth_y;

    /**
     * 出生月份
     */
    public int dog_birth_m;

    /**
     * 出生日子
     */
    public int dog_birth_d;

    private static final String KEY_DOG_NAME     = "dog_name";
    private static final String KEY_DOG_AVATAR   = "dog_avatar";
    private static final String KEY_DOG_BIRTHDAY = "dog_birthday";
    private static final String KEY_DOG_BREED    = "dog_breed";
    private static final String KEY_DOG_SPECIES  = "dog_species";
    private static final String KEY_DOG_GENDER   = "dog_gender";
    private static final String KEY_DOG_STATUS   = "dog_status";

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        // dog_id is used only here, not in the body; a null id becomes the text null in the path.
        return SettingPreference.getInstance().getBaseUrl() + "/updatepet/"+dog_id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            // Null String fields drop their keys under org.json, while the int and long fields
            // always go out, so unset numbers are sent as 0 rather than left out.
            jb.put(KEY_DOG_NAME, dog_name);
            jb.put(KEY_DOG_AVATAR, dog_avatar);
            jb.put(KEY_DOG_BIRTHDAY, dog_birthday);
            jb.put(KEY_DOG_BREED, dog_breed);
            jb.put(KEY_DOG_SPECIES, dog_species);
            jb.put(KEY_DOG_GENDER, dog_gender);
            jb.put(KEY_DOG_STATUS, dog_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }
}
