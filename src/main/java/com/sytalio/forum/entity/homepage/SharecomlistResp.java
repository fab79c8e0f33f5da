/*
 * Holds one comment on a share, with the commenter, the reply target and two second-based times.
 * getTimestamp converts the creation time to milliseconds.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.IdUtils;

import java.io.Serializable;

public class SharecomlistResp implements Serializable {
    public int id;
    public int share_id;
    public int uid;
    public int com_id;
    public String nickname;
    public String avatar;
    public String content;
    public int created;
    public int replyuid;
    public String replynickname;
    public String replyavatar;
    public int replydate;

    public long getTimestamp()
    {
        // Appends "000" and parses, which turns seconds into milliseconds as a long: created 1234
        // gives 1234000. The int multiplication created * 1000 would overflow once created passes
        // about 2.1 million. replydate gets no such conversion.
        return IdUtils.parseLong(created+"000");
    }
    

    @Override public String toString() {
        return "SharecomlistResp{" +
                "id=" + id +
                ", share_id=" + share_id +
                ", uid=" + uid +
                ", com_id=" + com_id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", created=" + created +
                ", replyuid=" + replyuid +
                ", replynickname='" + replynickname + '\'' +
                ", replyavatar='" + replyavatar + '\'' +
                ", replydate=" + replydate +
                '}';
    }
}
