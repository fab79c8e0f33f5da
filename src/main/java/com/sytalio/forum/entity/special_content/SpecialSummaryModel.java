/*
 * Serializable summary of one special topic, the element type SpecialSummaryReq parses its reply
 * into. It holds the title, image, description, read count, share link, id and category id, and
 * toString prints them all.
 */
package com.sytalio.forum.entity.special_content;

import java.io.Serializable;

public class SpecialSummaryModel implements Serializable {

    public String title = "";//: "专题标题",
    public String image = "";// : "专题图片",
    public String summary = "";// : "专题简介",
    public long view_num;//: 1  //阅读量
    public String share_url = "";//: "分享链接"
    public long id;// : "2"    //专题id
    public long spid;//: "3"    //专题分类

    @Override
    public String toString() {
        return "SpecialSummaryModel{" +
                "id=" + id +
                "spid=" + spid +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", summary='" + summary + '\'' +
                ", view_num=" + view_num +
                ", share_url='" + share_url + '\'' +
                '}';
    }
}
