/*
 * Holds one comment entry as returned by the comment-detail request: the rating, the text, the
 * author, any reply, the image list and the user extension data. getTime turns the modified text
 * into a number through FormatUtil.
 */
package com.sytalio.forum.entity.comment;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentDetailResp implements Serializable {

    public String name = "";
    public int point;
    public String uname = "";
    public String content = "";
    public String nickname = "";
    public String avatar = "";
    public String modified;
    public String reply = "";
    public String replydate = "";
    public String type = "";
    public String grouptitle = "";
    public ArrayList<String> image = new ArrayList<String>();
    public UserExtendModel user_extend;
    public int uid;
    public int id;

    /**
     * Appends three zeros to the modified text before parsing, so a seconds value like 12 becomes
     * the text 12000 (milliseconds). If modified is null, the concatenation yields the text
     * null000.
     */
    public long getTime() {
        return FormatUtil.str2Long(modified + "000");
    }

    @Override
    public String toString() {
        return "CommentDetailResp{" +
                "name='" + name + '\'' +
                ", point=" + point +
                ", uname='" + uname + '\'' +
                ", content='" + content + '\'' +
                ", modified=" + modified +
                ", reply='" + reply + '\'' +
                ", type='" + type + '\'' +
                ", image=" + image +
                ", grouptitle='" + grouptitle + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
