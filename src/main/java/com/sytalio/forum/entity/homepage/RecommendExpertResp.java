/*
 * Wraps the recommended-expert reply, a flag for whether the user follows recommended users and
 * the list of experts, with a toString that prints both.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendExpertResp implements Serializable{
    // 是否关注推荐的用户
    public int is_follow_user;
    public ArrayList<RecommendExpertModel> list = new ArrayList<>();

    @Override
    public String toString() {
        return "RecommendExpertResp{" +
                "is_follow_user=" + is_follow_user +
                ", list=" + list +
                '}';
    }
}
