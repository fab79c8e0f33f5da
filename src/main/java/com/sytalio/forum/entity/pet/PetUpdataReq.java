/*
 * Sends an update of one pet's profile. The id goes into the URL path, while getJsonObject writes
 * the name, avatar, birthday, breed, species, gender and neuter status into the JSON body under
 * the KEY_ constants. The year, month and day fields are not part of the body, and the response
 * class is whatever the base request returns.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.config.AppConfig;
import com.gm.lib.http.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
* desc:狗狗请求信息
*/
public class PetUpdataReq extends BaseRequest {

    /** 狗狗id*/
    public String dog_id;

    /** 狗狗名字*/
    private final static String KEY_DOG_NAME = "dog_name";
    public String dog_name;

    /** 狗狗的头像*/
    private final static String KEY_DOG_AVATAR = "dog_avatar";
    public String dog_avatar;

    /** 狗狗的出生日期*/
    private final static String KEY_DOG_BIRTHDAY = "dog_birthday";
    public String dog_birthday;

    /** 狗狗年龄的年*/
    public int dog_birth_y;

    /** 狗狗年龄的月*/
    public int dog_birth_m;

    /** 狗狗年龄的日*/
    public int dog_birth_d;

    /** 狗狗的性别*/
    private final static String KEY_DOG_GENDER = "dog_gender";
    public int dog_gender;

    /** 狗狗是否洁育*/
    private final static String KEY_DOG_STATUS = "dog_status";
    public int dog_status;

    /** 狗狗的所属品种 */
    private final static String KEY_DOG_BREED = "dog_breed";
    public int dog_breed;

    /* 狗狗的所属种族*/
    private final static String KEY_DOG_SPECIES = "dog_species";
    public int dog_species;

    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        // dog_id is appended as a path segment, so it must be set before the request is sent.
        return AppConfig.getInstance().getApiHost() + "/updatepet/" + dog_id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // On Android, JSONObject.put with a null value removes the key, so unset string fields are
        // left out of the body, while the int fields are always sent, as 0 when unset.
        try {
            jsonObject.put(KEY_DOG_NAME, dog_name);
            jsonObject.put(KEY_DOG_AVATAR, dog_avatar);
            jsonObject.put(KEY_DOG_BIRTHDAY, dog_birthday);
            jsonObject.put(KEY_DOG_BREED, dog_breed);
            jsonObject.put(KEY_DOG_SPECIES, dog_species);
            jsonObject.put(KEY_DOG_GENDER, dog_gender);
            jsonObject.put(KEY_DOG_STATUS, dog_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
