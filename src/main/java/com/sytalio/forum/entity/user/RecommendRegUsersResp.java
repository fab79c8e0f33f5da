/*
 * Groups the recommended users into two lists, wellusers and growup, each starting empty rather
 * than null.
 */
package com.sytalio.forum.entity.user;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 新注册用户推荐
 */
public class RecommendRegUsersResp implements Serializable {

    public ArrayList<BaseRecommendUserResp> wellusers = new ArrayList<BaseRecommendUserResp>(); // 萌翻天用户
    public ArrayList<BaseRecommendUserResp> growup = new ArrayList<BaseRecommendUserResp>(); // 一起成长用户
}
