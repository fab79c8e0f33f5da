/*
 * Holds one push message and checks whether its type is handled, whether it must stay silent and
 * whether it came from the current user.
 */
package com.sytalio.forum.entity.push;

import com.gm.lib.utils.UserUtil;

import java.io.Serializable;

/**
 * 推送消息内容
 */
public class NotifyResp implements Serializable {
    public int type = 0; // 类型
    public String mark = "";// 跳转标识符
    public String content = ""; // 内容
    public int uid = -1;
    public String title = "";
    public int silent;//为1时，客户端不应该弹出通知

    public boolean isTypeOK() {
        // Accepted types are 0 to 9 and 13 to 17; 10, 11, 12, negatives and 18 or more give false.
        return (type > -1 && type < 10) || (type >= 13 && type <= 17);
    }

    public boolean isSilent() {
        return silent == 1;
    }

    public boolean isSelf() {
        // uid starts at -1, so a message without uid counts as self only if getUid() also returns
        // -1.
        return uid == UserUtil.getUid();
    }

    @Override
    public String toString() {
        return "NotifyResp{" +
                "type=" + type +
                ", mark='" + mark + '\'' +
                ", content='" + content + '\'' +
                ", uid=" + uid +
                ", title='" + title + '\'' +
                ", slient=" + silent +
                '}';
    }

}
