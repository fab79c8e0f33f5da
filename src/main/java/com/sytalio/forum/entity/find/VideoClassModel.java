/*
 * One video category: its name and id, with the videos under it in video_info, which starts as an
 * empty list.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoClassModel implements Serializable {
    public String cate_name;

    public int cate_id;

    public ArrayList<VideoClassInfoModel> video_info = new ArrayList<>();

    @Override
    public String toString() {
        return "VideoClassModel{" +
                "cate_name='" + cate_name + '\'' +
                ", cate_id=" + cate_id +
                ", video_info=" + video_info +
                '}';
    }
}
