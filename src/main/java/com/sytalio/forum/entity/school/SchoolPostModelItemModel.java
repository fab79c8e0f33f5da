/*
 * Holds one post: the post id and author id, title and content, author name and avatar, view and
 * reply counts, and the author's extended user data.
 */
package com.sytalio.forum.entity.school;

import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

public class  SchoolPostModelItemModel  implements Serializable {
    public long pid;  //大拿帖子ID
    public long uid;  //作者uid
    public String title = ""; //大拿帖子标题
    public String content = "";//大拿帖子内容
    public String username = "";//作者昵称
    public String avatar = "";  //作者头像
    public long views;  //浏览量
    public long comments;  //回复数
    /**
     * No default, so it may be null; toString leaves this field out.
     */
    public UserExtendModel user_extend;

    @Override
    public String toString() {
        return "SchoolPostModelItemModel{" +
                "pid='" + pid + '\'' +
                "uid='" + uid + '\'' +
                "title='" + title + '\'' +
                "content='" + content + '\'' +
                "username='" + username + '\'' +
                "avatar='" + avatar + '\'' +
                "views='" + views + '\'' +
                "comments='" + comments + '\'' +
                '}';
    }
}
