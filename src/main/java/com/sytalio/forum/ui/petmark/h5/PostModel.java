/*
 * Serializable holder of public post fields; only action starts as an empty string and images as
 * an empty list, while other strings stay null and the ints start at zero.
 */
package com.sytalio.forum.ui.petmark.h5;

import java.io.Serializable;
import java.util.ArrayList;

public class PostModel implements Serializable{

    public String action;
    public String authorid;
    public String theme_tag_id;
    public int uid = 0;
    public String pid;
    public int is_follow = 0;
    public ArrayList<String> images = new ArrayList<>();
    /** 是否喜欢 */
    public int islike;
    public int current;
    public int row;

    public PostModel() {
        action = "";
    }
}
