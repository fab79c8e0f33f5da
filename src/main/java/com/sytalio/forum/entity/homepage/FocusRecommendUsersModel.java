/*
 * One recommended user; Gson annotations let the same model read either of two JSON key spellings,
 * and the 0/1 follow flag is exposed as a boolean.
 */
package com.sytalio.forum.entity.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FocusRecommendUsersModel implements Serializable{
    /**
     * Gson accepts either user_id or uid for this field.
     */
    @SerializedName(value = "user_id", alternate = {"uid"})
    public int uid;
    public String nickname;
    public String avatar;
    /**
     * Likewise, the text may arrive as desc or introduce.
     */
    @SerializedName(value = "desc", alternate = {"introduce"})
    public String introduce;
    public int is_follow;

    public FocusRecommendUsersModel() {
        this.is_follow = 0;
        this.introduce = "";
        this.nickname = "";
        this.avatar = "";
    }

    public boolean isFollow() {
        // Only 1 reads as followed; any other value reads as not followed.
        return is_follow == 1;
    }

    public void setFollow(boolean follow) {
        if (follow) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }


    public int getUid() {
        return uid;
    }
}
