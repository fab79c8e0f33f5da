/*
 * Ask list entry extending AskBaseResp with reply count, ask id, weight and display fields; two
 * image fields cover the list backend sending either img or image.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.ask.AskBaseResp;

public class AskModel extends AskBaseResp {

    //回答数
    public int replies;
    //问答id
    public int hid;

    /* 列表后端兼容 img -> image */
    public String img = "";
    public String image = "";
    public String title = "";
    public String description = "";

    public int weight;


    /**
     * Prefers image and falls back to img only when image is empty, e.g. image "" and img "a.png"
     * gives "a.png".
     */
    public String getImage(){
        if(StringUtils.isEmpty(image)){
            return img;
        }
        return image;
    }

    /**
     * Copies a non-empty title over the inherited subject; an empty title leaves subject
     * unchanged.
     */
    public void replaceTitle(){
        if(StringUtils.isEmpty(title)){
            return;
        }
        this.subject = title;
    }

    @Override
    public String toString() {
        return "AskModel{" +
                "replies=" + replies +
                ", hid=" + hid +
                ", img='" + img + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", weight=" + weight +
                '}';
    }
}
