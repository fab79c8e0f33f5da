/*
 * Reply holding two medal lists, normal and special, each of which starts empty rather than null.
 */
package com.sytalio.forum.entity.medal;

import java.io.Serializable;
import java.util.ArrayList;

public class MedalListResp implements Serializable {
    public ArrayList<MedalListModel> normal_data = new ArrayList<MedalListModel>();
    public ArrayList<MedalListModel> special_data = new ArrayList<MedalListModel>();
}
