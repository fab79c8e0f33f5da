/*
 * Describes one expert shown with a knowledge point: id, nickname, avatar, title data and
 * viewpoint; KnowledgeResp.filter keeps at most three of these.
 */
package com.sytalio.forum.entity.school;

import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/**
 *  "expert": [{
 "uid": 0,
 "nickname": "",
 "avatar": ""
 }]
 */

public class ExpertItemModel implements Serializable {
    public long uid;                 //专家用户 id
    public String nickname = "";      //专家昵称
    public String avatar = "";        //专家头像
    /**
     * Has no default and may be null; toString joins it by string concatenation, which prints null
     * instead of failing.
     */
    public UserExtendModel user_extend;//用户头衔
    public String viewpoint = "";      //专家观点

    @Override
    public String toString() {
        return "ExpertItemModel{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", user_extend=" + user_extend +
                ", viewpoint='" + viewpoint + '\'' +
                '}';
    }
}
