/*
 * Detail of one entry on a post, holding the thread, post, forum and author ids plus the subject
 * and text. getOriginPosts builds a display title from the subject and the entry type, and
 * getTimestamp turns the seconds dateline into milliseconds.
 */
package com.sytalio.forum.entity.message;

import com.gm.common.utils.FormatUtil;

import java.io.Serializable;

/**
 * 点评返回详细model
 */
public class MessageReplyInfo implements Serializable {
    private String tid;
    private String pid;
    private String avatar;
    private String subject;
    private String fid;
    private String forum_name;
    private String authorid;
    /**
     * Unlike the string datelines of the other message models, this one is an int, so it defaults
     * to 0 when never set.
     */
    private int dateline;
    private String author;
    private String message;
    private int is_set;

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 类型为1时前面加上"回复我的",为2或3时加上"评论我的"
     *
     * @param type 消息类型
     * @return 原帖title
     */
    public String getOriginPosts(int type) {
        String title = "";
        // Types 2 and 3 share the same prefix. Any other type, including 0, returns the subject
        // with no prefix. In the prefixed cases a null subject shows up as the word null.
        switch (type) {
            case 1:
                title = "\u56de\u590d\u6211\u7684\uff1a" + subject;
                break;
            case 2:
                title = "\u8bc4\u8bba\u6211\u7684\uff1a" + subject;
                break;
            case 3:
                title = "\u8bc4\u8bba\u6211\u7684\uff1a" + subject;
                break;
            default:
                title = subject;

        }
        return title;
    }

    public String getFid() {
        return fid;
    }


    public String getForum_name() {
        return forum_name;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 是否精选
     *
     * @return 1精选，0不精选
     */
    public int getIs_set() {
        return is_set;
    }

    /**
     * 获取long型时间戳
     *
     * @return 时间戳(Java专用)
     */
    public long getTimestamp() {
        // The int is turned into text before "000" is appended, so 1500000000 becomes
        // "1500000000000", which is then parsed as a long.
        return FormatUtil.str2Long(dateline + "000");
    }

    @Override
    public String toString() {
        return "MessageReplyInfo{" +
                "tid='" + tid + '\'' +
                ", pid='" + pid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", subject='" + subject + '\'' +
                ", fid='" + fid + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", authorid='" + authorid + '\'' +
                ", dateline=" + dateline +
                ", author='" + author + '\'' +
                ", message='" + message + '\'' +
                ", is_set=" + is_set +
                '}';
    }
}
