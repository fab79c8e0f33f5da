/*
 * Holds the parameters the post web page sends with each call; PostHandler forwards a call only
 * when action is non-empty. Both images and action start empty rather than null.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import java.io.Serializable;
import java.util.ArrayList;

public class PostModel implements Serializable {
    public int cid;
    public String pid;
    public String authorid;
    public int uid;
    public ArrayList<String> images = new ArrayList<String>();
    public int current;
    public String tag_name;
    public int tag_id;
    public int is_follow;
    public String theme_tag_id;
    public int islike;
    public String action = "";

}
