/*
 * One entry of the well-goods list: id, title, image, summary, view and comment counts, a creation
 * string, and the tags shown with it. WellGoodContentResp extends it with detail fields.
 */
package com.sytalio.forum.entity.well_good;

import java.io.Serializable;
import java.util.ArrayList;

public class WellGoodListResp implements Serializable {
    public String id;
    /**
     * title, image and summary start empty, so they are non-null unless assigned. id, created and
     * tags start null.
     */
    public String title = "";
    public String image = "";
    public String summary = "";
    public int view_num;
    public int comment_num;
    public String created;
    /**
     * Each tag is a WellGoodTagModel, whose launch opens the page that tag points to.
     */
    public ArrayList<WellGoodTagModel> tags;


    @Override
    public String toString() {
        return "WellGoodListResp{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", summary='" + summary + '\'' +
                ", view_num=" + view_num +
                ", comment_num=" + comment_num +
                ", created='" + created + '\'' +
                ", tags=" + tags +
                '}';
    }
}
