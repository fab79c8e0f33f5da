/*
 * Serializable record of a recommended user and their pet, with its string fields starting as
 * empty strings rather than null. Besides holding data, it opens the user center screen by uid or
 * the pet screen by pet_id, and it formats its fields as text for logging.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;

import java.io.Serializable;

public class BaseRecommendModel implements Serializable {
    public String uid = "";
    public String avatar = "";         //用户头像url

    public String nickname = "";        //用户昵称
    public String grouptitle = "";      //新铲屎官 11

    public String pet_id = "";          //宠物id
    public String pet_name = "";        //宠物昵称
    public String pet_avatar = "";      //宠物头像url
    public String pet_species = "";     //宠物品种
    public int pet_gender;              //1：男；2：女
    public long pet_age;                //宠物生日

    /**
     * Only gender code 1 counts as male. Code 2 gives false, and so does the default 0 of a record
     * whose gender was never filled.
     */
    public boolean isMale() {
        return (pet_gender == 1);
    }

    /**
     * The user screen is opened by uid alone, so an empty uid is passed through as is.
     */
    public void launchUserDetail(Context context) {
        UserCenterActivity.launch(context, uid);
    }

    public void launchPetDetail(Context context) {
        PetEditActivity.launch(context, pet_id, false);
    }

    @Override
    public String toString() {
        return "BaseRecommendModel{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", pet_id='" + pet_id + '\'' +
                ", pet_name='" + pet_name + '\'' +
                ", pet_avatar='" + pet_avatar + '\'' +
                ", pet_species='" + pet_species + '\'' +
                ", pet_age='" + pet_age + '\'' +
                '}';
    }
}
