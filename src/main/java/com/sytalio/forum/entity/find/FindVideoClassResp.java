/*
 * Response wrapper for the video category list, which starts as an empty list.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;
import java.util.ArrayList;

public class FindVideoClassResp implements Serializable {
    public ArrayList<VideoClassModel> category_info = new ArrayList<>();
}
