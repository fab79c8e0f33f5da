/*
 * Holds one product review with its author's profile fields and extension info; every String field
 * except content starts empty.
 */
package com.sytalio.forum.entity.goods;

import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

public class GoodsEvaluationResp implements Serializable {


    /**
     * id :
     * user_id :
     * thread_id :
     * nickname :
     * content :
     * grouptitle :
     * avatar :
     */
    public String id = "";
    public String user_id = "";
    public String thread_id = "";
    public String nickname = "";
    public String content;
    public String grouptitle = "";
    public String avatar = "";
    public UserExtendModel user_extend;

    /**
     * True only when user_extend is present and carries a non-null rauth_info; a missing
     * user_extend returns false instead of throwing.
     */
    public boolean isHaveAuth() {
        if (user_extend == null) {
            return false;
        }
        return user_extend.rauth_info != null;
    }

    /**
     * user_extend is left out of the text form.
     */
    @Override
    public String toString() {
        return "GoodsEvaluationResp{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", thread_id='" + thread_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
