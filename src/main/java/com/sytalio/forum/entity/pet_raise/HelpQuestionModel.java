/*
 * Serializable holder for one entry of the question list that HelpQuestionReq requests. Its public
 * fields carry the poster (uid, avatar, nickname), the question (info_id, image, subject, type),
 * the time as an int created plus a show_time text, and reply_num.
 */
package com.sytalio.forum.entity.pet_raise;

import java.io.Serializable;

public class HelpQuestionModel implements Serializable {

    public int hot_id;
    public int uid;
    public String avatar;
    public String nickname;
    public int info_id;
    public String image;
    public String subject;
    public int created;
    public String show_time;
    public int reply_num;
    public int type;

    @Override
    public String toString() {
        return "HelpQuestionModel{" +
                "hot_id=" + hot_id +
                ", uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", info_id=" + info_id +
                ", image='" + image + '\'' +
                ", subject='" + subject + '\'' +
                ", created=" + created +
                ", show_time='" + show_time + '\'' +
                ", reply_num=" + reply_num +
                ", type=" + type +
                '}';
    }
}
