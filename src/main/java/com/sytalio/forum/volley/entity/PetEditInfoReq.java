/*
 * Request body for updating an existing pet. It has the same fields as the create request plus
 * dog_id, and getJsonObject sends them to BaseUrl plus /petupdate with one key per field.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class PetEditInfoReq implements Requestable{
    public String dog_id;
    public String dog_name;
    /**
     * Starts as an empty string, so dog_avatar is sent even when never set. The other string
     * fields drop out of the body while they are null.
     */
    public String dog_avatar = "";
    public int dog_breed;
    public int dog_species;
    public int dog_birth_y;
    public int dog_birth_m;
    public int dog_birth_d;
    public int dog_gender;
    public int dog_status;

    public String getUrl() {
        return BaseUrl + "/petupdate";
    }

    /**
     * A JSONException is only printed; the object built so far is still returned.
     */
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("dog_id", dog_id);
            js.put("dog_name", dog_name);
            js.put("dog_avatar", dog_avatar);
            js.put("dog_birth_y", dog_birth_y);
            js.put("dog_birth_m", dog_birth_m);
            js.put("dog_birth_d", dog_birth_d);
            js.put("dog_breed", dog_breed);
            js.put("dog_species", dog_species);
            js.put("dog_gender", dog_gender);
            js.put("dog_status", dog_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
