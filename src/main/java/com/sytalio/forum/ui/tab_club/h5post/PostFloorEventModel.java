/*
 * Holds the data for one floor-page action. Strings start empty, row starts at -1 and images
 * starts as an empty list rather than null.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import java.io.Serializable;
import java.util.ArrayList;

public class PostFloorEventModel implements Serializable {

    public int row = -1;
    public String action = "";
    public int current;
    public ArrayList<String> images = new ArrayList<>();
    public String uid = "";
    public String pid = "";
    public String cid = "";
    public int isLike;

}
