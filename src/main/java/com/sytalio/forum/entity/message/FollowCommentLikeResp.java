/*
 * Holds one follow, comment or like message in whichever NoticeItemModel field its type selects,
 * and tells the list whether the entry can be shown.
 */
package com.sytalio.forum.entity.message;

import java.io.Serializable;

/**
 * 关注、评论、赞消息：按 type 填写其中一项
 * 1、2、3 帖子评论，10 帖子赞，4、5、11 日记，6、7、12 视频，关注消息填 follow
 */
public class FollowCommentLikeResp implements Serializable {

    public int type;
    public NoticeItemModel post;
    public NoticeItemModel like;
    public NoticeItemModel diary;
    public NoticeItemModel video;
    public NoticeItemModel follow;

    /**
     * 当前版本能显示的消息
     */
    public boolean isSupport() {
        // A non-null follow counts regardless of type. Otherwise only types 1 to 7, 10, 11 and 12
        // pass, so a type such as 8 returns false.
        if (follow != null) {
            return true;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
                return true;
        }
        return false;
    }
}
