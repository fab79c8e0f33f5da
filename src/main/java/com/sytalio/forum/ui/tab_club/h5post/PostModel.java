/*
 * Serializable set of public fields for one click on the post page: the action name plus the ids,
 * like/follow flags and image list it refers to.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import java.io.Serializable;
import java.util.ArrayList;

public class PostModel implements Serializable {
    public String action = "";
    // auther 帖主id
    public String authorid;
    // islike：该用户是否点过赞，小于等于0表示没点赞，1表示点过赞
    public int islike;
    public String pid;
    //图片轮播 当前第几个
    public int current;
    public ArrayList<String> images = new ArrayList<String>();
    public String theme_tag_id;
    public int is_follow;
    // uid 当前用户
    public int uid;
}
