/*
 * Serializable holder for one home post's changeable state: counts, follow, like, collect and
 * viewed flags. String fields start empty rather than null, and toString prints every field.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

/**
 * 首页帖子数据改变模型
 */
public class HomeDataChangeModel implements Serializable {

    public String id = "";
    public String uid = ""; // 用户id 备用字段
    public int likecount; // 喜欢的数量
    public int is_follow; // 是否关注 1是,0否
    public int commentcount; // 评论数
    /**
     * This is a boolean, while is_follow, is_collect and flag use ints with 1 for yes and 0 for
     * no.
     */
    public boolean is_liked; // 是否赞过
    public int is_collect; // 是否收藏 1是,0否
    public int flag; // 是否已经浏览过 1已浏览,0未浏览
    public String views = ""; // 浏览数

    @Override
    public String toString() {
        return "HomeDataChangeModel{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", likecount=" + likecount +
                ", is_follow=" + is_follow +
                ", commentcount=" + commentcount +
                ", is_liked=" + is_liked +
                ", is_collect=" + is_collect +
                ", flag=" + flag +
                ", views='" + views + '\'' +
                '}';
    }
}
