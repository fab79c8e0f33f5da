package com.sytalio.forum.ui.detail.views;

import android.view.View;

import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.util.ArrayList;

/**
 * Setters the detail pages use to fill a header after its views are built.
 */
public interface IBaseDetailHeaderViewProxy {
    /**
     * 用户信息
     *
     * @param uid
     * @param avatar
     * @param username
     * @param label
     * @param user_extend
     */
    void setUserData(String uid, String avatar, String username, String label,
                     UserExtendModel user_extend);

    /**
     * 设置关注
     *
     * @param uid
     * @param isfollow
     */
    void setFollow(String uid, boolean isfollow);

    /**
     * 设置浏览量
     *
     * @param count
     */
    void setViewCount(int count);

    /**
     * 设置正文
     *
     * @param content
     * @param tagsList
     */
    void setContent(String content, ArrayList<Tags> tagsList);

    /**
     * 设置时间
     *
     * @param time
     */
    void setTime(String time);

    /**
     * 设置点赞
     *
     * @param id
     * @param type
     * @param count
     * @param isZan
     */
    void setPraise(String id, int type, int count, boolean isZan);

    /**
     * 设置评论总数
     *
     * @param count
     */
    void setCommentCount(int count);


    /**
     * Updates the praiser avatars after the current user likes or unlikes; true adds the user,
     * false removes them.
     */
    void praise(boolean isPraise);

    void setContentView(View view);

    /**
     * itemList may be longer than the number of avatars actually shown.
     */
    void setPraiseUser(ArrayList<PraiseAvatarModel> itemList, int zanCount);

    /**
     * Medal frame drawn around the author's avatar.
     */
    void setFrame(String url);
}
