/*
 * Holds one question from a user's profile question list. AskReq reports AskModel[] as its JSON
 * class, so each element of that response array becomes one of these. It is Serializable so a
 * whole entry can be passed between Android components.
 */
package com.sytalio.forum.entity.user_profile;

import java.io.Serializable;

/**
 * 他人个人中心的提问
 */
public class AskModel implements Serializable {
    public int ask_id;// 问题id
    public String ask_title = "";// 问题标题
    public String ask_content = "";// 问题内容
    /**
     * Seconds, not milliseconds: multiply by 1000 before handing it to java.util.Date or similar
     * APIs.
     */
    public int ask_created;// 提问时间，精确到秒
    public String datetime;// 被格式化后的时间显示
    public int answer_num;// 回复数量
    public String ask_avatar = "";// 提问人头像
    public String ask_uid;// 提问人id

    @Override
    public String toString() {
        // datetime and ask_uid have no default, so they print as null when the response leaves
        // them out.
        return "AskModel{" +
                "ask_id=" + ask_id +
                ", ask_title='" + ask_title + '\'' +
                ", ask_content='" + ask_content + '\'' +
                ", ask_created=" + ask_created +
                ", datetime='" + datetime + '\'' +
                ", answer_num=" + answer_num +
                ", ask_avatar='" + ask_avatar + '\'' +
                ", ask_uid='" + ask_uid + '\'' +
                '}';
    }
}
