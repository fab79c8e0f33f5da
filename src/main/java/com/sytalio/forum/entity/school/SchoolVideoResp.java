/*
 * One video entry: an integer id, a cover image, and a title that has no default and may be null.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

/**
 * 视频分类
 * */
public class SchoolVideoResp implements Serializable{
    public int id;   //问答id
    public String image = "";  //封面
    public String title;  // 标题

    @Override
    public String toString() {
        return "SchoolVideoResp{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
