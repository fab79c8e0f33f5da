/*
 * Serializable payload of one floor-page action. PostFloorLaunchUtil.execute reads its action,
 * ids, images, current and isLike; row defaults to -1.
 */
package com.sytalio.forum.ui.petmark.h5;

import java.io.Serializable;
import java.util.ArrayList;

public class PostFloorEventModel implements Serializable {
    public int row = -1;

    public String action = "";
    public ArrayList<String> images = new ArrayList<>();

    public String uid = "";
    public String pid = "";
    public String cid = "";
    public int current;
    public int isLike;

}
