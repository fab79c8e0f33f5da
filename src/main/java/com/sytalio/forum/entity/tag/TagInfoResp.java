/*
 * Holds one tag's details as a serializable object, with is_follow kept as an int flag that
 * isFollow and setFollow translate to and from a boolean.
 */
package com.sytalio.forum.entity.tag;

import java.io.Serializable;

public class TagInfoResp  implements Serializable {
    public int id = 0;
    public String name = "";
    public String desc;
    public String background_image;
    public String join_num;
    public String views;
    /**
     * 1 means followed; any other value reads as not followed.
     */
    public int is_follow;
    public int is_main_page = 0;
    public String color;

    public TagInfoResp() {
        // Only color is set here; desc, background_image, join_num and views stay null until
        // filled.
        color = "";
    }

    @Override
    public String toString() {
        return "TagInfoResp{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", background_image='" + background_image + '\'' +
                ", join_num='" + join_num + '\'' +
                ", views='" + views + '\'' +
                ", is_follow=" + is_follow +
                ", is_main_page=" + is_main_page +
                ", color='" + color + '\'' +
                '}';
    }

    public boolean isFollow(){
        return 1 == is_follow;
    }

    public void setFollow(boolean isFollow){
        if(isFollow){
            this.is_follow = 1;
        }else{
            this.is_follow = 0;
        }
    }
}
