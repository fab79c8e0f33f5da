/*
 * Serializable public-field model for a floor-page click: the action name, an image list with its
 * index, and the uid, pid, cid and isLike values.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import java.io.Serializable;
import java.util.ArrayList;

public class PostFloorEventModel implements Serializable {

    public int row = -1;
    public String action = "";
    public ArrayList<String> images = new ArrayList<String>();
    public int current;

    public String uid = "";
    public String pid = "";
    public String cid = "";
    public int isLike;
}
