/*
 * Holds one video card from the recommend feed, with author, pet and video fields, and helpers to
 * open the video, the author, the pet or the card source. The thumbnail is the first entry of
 * images, and the play URL goes through VideoUrlUtil on each read. setLike keeps the like flag and
 * count together. launchSrc uses the same PetRecommendResp source codes as the post card to choose
 * between the club and user screens.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.VideoUrlUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 推荐页视频Model
 */
@SuppressWarnings("serial")
public class RecommendVideoModel implements Serializable {

    /**
     * Numeric video id; launchVideo turns it into a string for the detail screen.
     */
    public long vid; // 视频ID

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

    public int likecount; // 点赞数量
    public int replies; // 评论数量

    public String title = ""; // 标题

    public ArrayList<String> images = new ArrayList<String>();

    public long duration; //视频时长

    public ArrayList<String> all_tags = new ArrayList<String>();

    public int islike = 0; // 是否点赞了
    public String pid = "";
    public String fid = "";
    public String fname = "";

    public String url = "";

    //标签
    public ArrayList<RecommendTagsModel> tags = new ArrayList<RecommendTagsModel>();


    // ----------- Helper -------------

    public void launchVideo(Context context, boolean showKeyboard) {
        // With showKeyboard the detail screen also gets "TYPE_SHOW_REPLY" as a third argument;
        // without it only the id is passed.
        if (showKeyboard) {
            VideoDetailsActivity.launch(context, vid + "", "TYPE_SHOW_REPLY");
        } else {
            VideoDetailsActivity.launch(context, vid + "");
        }
    }

    public String getThumb() {
        // An empty images list gives "" instead of throwing; otherwise the first entry is used, so
        // with two images images.get(0) is returned.
        return images.size() > 0 ? images.get(0) : "";
    }

    public boolean isLike() {
        return islike == 1;
    }

    public String getUrl() {
        return VideoUrlUtil.getVideoUrl(url);
    }

    /**
     * Shifts likecount by one per call whatever islike holds, so from 4 a like gives 5 and an
     * unlike then gives 4 again; call it only on a real change.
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
     * Only 1 counts as male; any other value returns false.
     */
    public boolean isMale() {
        return pet_gender == 1;
    }

    public void launchUserDetail(Context context) {
        UserCenterActivity.launch(context, uid);
    }

    public void launchPetDetail(Context context) {
        PetEditActivity.launch(context, pet_id, false);
    }

    /**
     * 点击来源：小组来源打开小组，大牛来源打开用户主页
     */
    public void launchSrc(Context context, int source) {
        // Other source codes do nothing; SRC_CLUB needs fid set and SRC_USERS needs uid set.
        if (source == PetRecommendResp.SRC_CLUB) {
            ClubDetailActivity.launch(context, fid);
        } else if (source == PetRecommendResp.SRC_USERS) {
            launchUserDetail(context);
        }
    }

    @Override
    public String toString() {
        return "RecommendVideoModel{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", pet_id='" + pet_id + '\'' +
                ", pet_name='" + pet_name + '\'' +
                ", pet_avatar='" + pet_avatar + '\'' +
                ", pet_species='" + pet_species + '\'' +
                ", pet_age='" + pet_age + '\'' +
                ", vid=" + vid +
                ", likecount=" + likecount +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", images='" + images + '\'' +
                ", duration=" + duration +
                '}';
    }
}
