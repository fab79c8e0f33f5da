/*
 * Models one entry in a paid question's comment thread: the sender, a text or media payload with
 * its type, duration and cover, and the sender's extended profile. getName prefers the
 * authenticated real name. isShouldRight and isShouldLeft compare the logged-in uid and the
 * entry's userid with the thread's helper_id and extra_id to decide which side the entry is drawn
 * on.
 */
package com.sytalio.forum.entity.ask;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

public class ChargeCommentListItemModel implements Serializable
{
    /**
     * Starts as an empty string, which lets the side checks call userid.equals without a null
     * check unless parsing stores null.
     */
    public String userid = "";
    public String avatar = "";
    public String nickname = "";
    public String message = "";

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_IMG = 3;
    public static final int TYPE_VIDEO = 4;
    public int type;
    public int duration;
    public UserExtendModel user_extend;
    // 视频封面
    public String cover = "";
    public boolean isCanListen = false;

    /**
     * 昵称
     */
    public String getName(){
        // Falls back to nickname only when the profile or its auth info is missing; otherwise
        // real_name is returned even if it is empty.
        if(user_extend == null || user_extend.rauth_info == null){
            return nickname;
        }
        return user_extend.rauth_info.real_name;
    }


    /**
     * 判断是否视自己发的。
     * <p/>
     * true 自己发的
     * false 不是自己发的
     */
    public boolean isShouldRight(String helper_id, String extra_id) {

        // Example: logged-in uid 5, helper_id "5", extra_id "9". An entry from "5" returns true in
        // the first branch, while an entry from "9" fails the first two tests and returns false in
        // the third. A viewer who is neither id falls to the last branch, where only helper_id's
        // entries go right.
        if (UserUtil.getUid() == FormatUtil.str2Int(helper_id) && userid.equals(helper_id)) {
            // case 1:用户在免费偷听  看自己回答的答案评论列表 展示在 右边
            return true;
        } else if (UserUtil.getUid() == FormatUtil.str2Int(extra_id) && userid.equals(extra_id)) {
            // case 2:只限心理用户 在付费偷听  看自己回答的答案评论列表 展示在 右边
            return true;
        } else if (UserUtil.getUid() == FormatUtil.str2Long(helper_id)
                || UserUtil.getUid() == FormatUtil.str2Int(extra_id)) {
            // case 3:该心理用户在付费偷听  看他人评论列表 评论不展示在 右边
            return false;
        } else {
            // 其他 userid字段等于helper_id展示在 右边
            return userid.equals(helper_id);
        }
    }

    /**
     * 判断是否该展示在左边
     */
    public boolean isShouldLeft(String helper_id, String extra_id) {

        // Mirrors isShouldRight with the ids swapped, so in the same example the entry from "9"
        // returns true here and the two parties land on opposite sides. An entry matching neither
        // id returns false from both methods for any viewer.
        if (UserUtil.getUid() == FormatUtil.str2Int(helper_id) && userid.equals(extra_id)) {
            // case 1:用户在免费偷听  看自己回答的答案评论列表 展示在 左边
            return true;
        } else if (UserUtil.getUid() == FormatUtil.str2Int(extra_id) && userid.equals(helper_id)) {
            // case 2:只限心理用户 在付费偷听  看自己回答的答案评论列表 展示在 左边
            return true;
        } else if (UserUtil.getUid() == FormatUtil.str2Long(helper_id)
                  || UserUtil.getUid() == FormatUtil.str2Int(extra_id)) {
            // case 3:该心理用户在付费偷听  看他人评论列表 评论不展示在 左边
            return false;
        } else {
            // 其他 userid字段等于extra_id展示在 左边
            return userid.equals(extra_id);
        }
    }

    @Override
    public String toString()
    {
        // Prints cover under the label video_cover.
        return "ChargeCommentListItemModel{" +
                "userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", message='" + message + '\'' +
                ", type=" + type +
                ", duration=" + duration +
                ", user_extend=" + user_extend +
                ", video_cover=" + cover +
                '}';
    }
}
