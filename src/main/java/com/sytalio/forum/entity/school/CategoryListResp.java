/*
 * Carries one category from the category list response, its id and name, plus an isChecked flag
 * kept on the client for selection.
 */
package com.sytalio.forum.entity.school;

import java.io.Serializable;

/**
 * 小知识 - 分类列表 - 响应
 */
public class CategoryListResp implements Serializable {
    public long cid;
    public String cname = "";
    public boolean isChecked;  // 自定

    @Override
    public String toString() {
        return "CategoryListResp{" +
                "cid=" + cid +
                ", cname='" + cname + '\'' +
                '}';
    }
}
