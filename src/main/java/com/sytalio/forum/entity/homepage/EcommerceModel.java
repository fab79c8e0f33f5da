/*
 * Shop item of the home feed, built on HomeBaseModel, with a title, four image lists, view and
 * comment counts, a share link and its own like flag read through isPraised and setPraised.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页-电商 Model
 *
 */
public class EcommerceModel extends HomeBaseModel implements Serializable {
    public String id;    //ID
    public String content;      //标题
    public ArrayList<String> images;  //图片
    public ArrayList<String> imgs1;  //图片
    public ArrayList<String> imgs2;  //图片
    public ArrayList<String> imgs3;  //图片
    public int viewcount;    //查阅数
    public int comcount;     //评论数
    public String userid;    //用户ID
    /**
     * Separate from the inherited islike: isPraised and setPraised read and write only this field,
     * while HomeBaseModel.isLiked uses islike.
     */
    public int is_like; // 是否赞过 0表示未赞过，1表示已赞过
    public String share;    //分享连接

    /**
     * id and userid are not set here and stay null until filled.
     */
    public EcommerceModel() {
        content = "";
        images = new ArrayList<>();
        imgs1 = new ArrayList<>();
        imgs2 = new ArrayList<>();
        imgs3 = new ArrayList<>();
        viewcount = 0;
        comcount = 0;
        is_like = 0;
        share = "";
    }

    /**
     * Only 1 counts as praised.
     */
    public boolean isPraised() {
        return is_like == STATUS_YES ? true : false;
    }

    public void setPraised(boolean Praise) {
        if (Praise) {
            is_like = STATUS_YES;
        } else {
            is_like = STATUS_NO;
        }
    }

    /**
     * Leaves out is_like and share.
     */
    @Override
    public String toString() {
        return "EcommerceModel{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", imgs1=" + imgs1 +
                ", imgs2=" + imgs2 +
                ", imgs3=" + imgs3 +
                ", viewcount=" + viewcount +
                ", comcount=" + comcount +
                ", userid=" + userid +
                '}';
    }
}
