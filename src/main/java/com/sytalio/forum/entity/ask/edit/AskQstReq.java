/*
 * Builds and sends the request that posts a question to the ask service, together with the asker's
 * pet profile and coupon choice. Callers fill the public fields, optionally calling setPet to copy
 * pet data from a PetResp. getJsonObject turns the fields into the POST body and getUrl gives the
 * v2 endpoint. httpData hands this object to the shared GMNetRequest, and the reply is parsed as
 * AskQstResp, the class getJsonCls returns.
 */
package com.sytalio.forum.entity.ask.edit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQstReq extends AbsGMRequest implements Serializable {
    public long fid = 0;
    public String subject = "";
    public String content = "";
    public String pid;
    public int type;
    public ArrayList<String> images = new ArrayList<>();
    public long pet_cid;
    public String pet_cname;
    public long pet_breed;
    public int gender;
    public String age = "";
    /**
     * The is_* flags use -1 as their "not answered" value; setPet restores it, and getJsonObject
     * sends whatever value is held.
     */
    public int is_sterilize = -1;
    public int is_insect = -1;
    public int is_immune = -1;
    public long insect_time;
    public long immune_time;
    public int weight = 0;
    public int is_shit = -1;
    public int is_appetite = -1;
    public int video_id;
    public int is_cowardice = -1;
    public int duration;
    public int coupon = 0;
    public int answer_uid;
    public int all_coupon_id;
    public String pet_avatar;

    /**
     * Resets every health flag and both times before anything else, so answers given for a
     * previously chosen pet never carry over to the new one, even when the new pet is valid.
     */
    public void setPet(PetResp pet) {
        is_sterilize = -1;
        is_insect = -1;
        is_immune = -1;
        is_shit = -1;
        is_appetite = -1;
        is_cowardice = -1;
        is_cowardice = -1;

        insect_time = 0;
        immune_time = 0;
        // A null pet or one whose dog_id converts to zero or less through str2Int means no pet.
        // For example, dog_id "0" leaves pid as "0", zero ids and empty name, age and avatar.
        if (pet == null || FormatUtil.str2Int(pet.dog_id) <= 0) {
            pid = "0";
            pet_cid = 0;
            pet_breed = 0;
            pet_cname = "";
            gender = 0;
            age = "";
            pet_avatar = "";
            return;
        }

        pid = pet.dog_id;
        pet_cid = pet.dog_species;
        pet_breed = pet.dog_breed_s;
        pet_cname = pet.dog_species_name;
        pet_avatar = pet.dog_avatar;
        gender = pet.dog_gender;
        // Age is stored as the string PetAPI.getPetAge derives from the birthday, not as the raw
        // birthday.
        age = PetAPI.getPetAge(pet.dog_birthday);
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("fid", fid);
            json.put("answer_uid", answer_uid);
            json.put("pid", pid);
            json.put("type", type);
            json.put("subject", subject);
            json.put("content", content);

            // A null or empty image list is sent as an empty JSON array, so the "images" key is
            // always present.
            if (images != null && images.size() > 0) {
                json.put("images", new JSONArray(images));
            } else {
                json.put("images", new JSONArray());
            }

            json.put("pet_cid", pet_cid);
            json.put("pet_cname", pet_cname);
            json.put("gender", gender);
            json.put("age", age);
            json.put("is_sterilize", is_sterilize);
            json.put("is_insect", is_insect);
            json.put("is_immune", is_immune);
            json.put("weight", weight);
            json.put("is_shit", is_shit);
            json.put("is_appetite", is_appetite);
            json.put("video_id", video_id);
            json.put("is_cowardice", is_cowardice);
            json.put("duration", duration);
            json.put("coupon", coupon);
            json.put("all_coupon_id", all_coupon_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @NonNull
    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v2") + "/" + "ask-question";
    }

    @Override
    public Class getJsonCls() {
        return AskQstResp.class;
    }

    /**
     * The handler's type must match getJsonCls, because the response is parsed as AskQstResp.
     */
    public void httpData(Context context, GMApiHandler<AskQstResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
