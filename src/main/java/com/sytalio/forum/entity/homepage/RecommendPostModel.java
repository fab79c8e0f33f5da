/*
 * Holds one post card from the recommend feed, with author, pet and post fields filled from the
 * server. Its helpers open the post, the author, the pet or the card's source. launchSrc picks the
 * target from a source code defined on PetRecommendResp: club cards open the club by fid and user
 * cards open the author by uid. setLike moves islike and likecount together, so a list can redraw
 * the card without refetching it.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @name 圈子求关注---推荐页帖子Model
 */

public class RecommendPostModel implements Serializable {
    public String uid = ""; // 用户uid
    public String avatar = ""; // 头像
    public String nickname = ""; // 用户名
    public String grouptitle = ""; // 用户等级

    // 宠物信息
    public String pet_id = ""; // 宠物ID
    public String pet_name = ""; // 宠物名字
    public String pet_avatar = ""; // 宠物头像
    public String pet_species = ""; // 品种
    public long pet_age; // 月龄
    public int pet_gender; // 性别 1：公

    public String tid = ""; // 帖子tid
    public String pid = ""; // 帖子pid
    public String fid = ""; // 所属板块fid
    public String fname = ""; // 所属板块
    public int islike = 0; // 是否点赞
    public int likecount; // 点赞数量
    public int replies; // 评论数量
    public String title = ""; // 标题
    public String descrip = ""; // 内容描述
    public ArrayList<String> images = new ArrayList<String>();
    /**
     * Image count as sent by the server; nothing here ties it to images.size().
     */
    public int image_num;

    public ArrayList<RecommendTagsModel> tags = new ArrayList<RecommendTagsModel>();
    public ArrayList<String> all_tags = new ArrayList<String>();

    public int is_follow = 0; // 是否关注了(0:没有关注，1：已关注)

    public String tag_name = "铃铛标签";

    // ----------- Helper -------------
    public boolean isHaveImages() {
        return CollectionUtil.isListMoreOne(images);
    }

    /**
     * Opens the post by tid, not pid, and passes showKeyboard on to the detail screen.
     */
    public void launchPost(Context context, boolean showKeyboard) {
        ClubPostDetailActivity.launch(context, tid, showKeyboard);
    }

    public boolean isLike() {
        return islike == 1;
    }

    public boolean isMale() {
        // Only 1 means male; 0, an unset field or any other value returns false.
        return pet_gender == 1;
    }

    public void launchUserDetail(Context context) {
        UserCenterActivity.launch(context, uid);
    }

    public void launchPetDetail(Context context) {
        PetEditActivity.launch(context, pet_id, false);
    }

    /**
     * Each call moves likecount by one regardless of the current islike, so from 3 two
     * setLike(false) calls give 1; call it only on a real change.
     */
    public void setLike(boolean like) {
        if (like) {
            islike = 1;
            likecount += 1;
        } else {
            islike = 0;
            likecount -= 1;
        }
    }

    /**
     * 点击来源：小组来源打开小组，大牛来源打开用户主页
     */
    public void launchSrc(Context context, int source) {
        // A source matching neither SRC_CLUB nor SRC_USERS does nothing. For SRC_CLUB the club is
        // opened by fid, so fid must be set.
        if (source == PetRecommendResp.SRC_CLUB) {
            ClubDetailActivity.launch(context, fid);
        } else if (source == PetRecommendResp.SRC_USERS) {
            launchUserDetail(context);
        }
    }

    @Override
    public String toString() {
        return "RecommendPostModel{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", pet_id='" + pet_id + '\'' +
                ", pet_name='" + pet_name + '\'' +
                ", pet_avatar='" + pet_avatar + '\'' +
                ", pet_species='" + pet_species + '\'' +
                ", pet_age='" + pet_age + '\'' +
                ", tid='" + tid + '\'' +
                ", pid='" + pid + '\'' +
                ", fid='" + fid + '\'' +
                ", fname='" + fname + '\'' +
                ", likecount=" + likecount +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", image_num=" + image_num +
                ", tags=" + tags +
                '}';
    }
}
