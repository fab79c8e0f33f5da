/*
 * A serializable video-course entry with an image, a title and an id, each defaulting to an empty
 * string. launch opens VideoDetailsActivity for that id.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.sytalio.forum.ui.detail.VideoDetailsActivity;

import java.io.Serializable;

/**
 * 视频课程数据
 */
public class VideoClassResp implements Serializable {

    public String image = "";
    public String title = "";
    public String id = "";

    @Override
    public String toString() {
        return "VideoClassResp{" +
                "image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * The id goes over as a string, so an unset id passes the empty default.
     */
    public void launch(Context context){
        VideoDetailsActivity.launch(context,id);
    }
}
