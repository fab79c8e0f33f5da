/*
 * Models one item of the v6 home lists and sends a tap to the right screen by info_type. Threads
 * and asks open the post detail with info_id as text, and videos open the vertical video screen by
 * id. Ads are handed to a new BaseTypeModel built from url_type, url and content, and other types
 * fall back to the inherited launch. setLike and isLike keep is_like and like_num moving together.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;

import java.io.Serializable;

public class HomeRecommendNewModel extends BaseTypeModel implements Serializable {
    public int uid;
    public String nickname;
    public String avatar;
    public int info_type;
    public static int TYPE_THREAD = 1;
    public static int TYPE_ASK = 8;
    public static int TYPE_VIDEO = 6;
    public static int TYPE_AD = 13;
    public int info_id;
    public int pid;
    public String content;
    public String image;
    public String video_url;
    public String url;
    public String url_type;
    public int image_width;
    public int image_height;
    public int like_num;
    public int is_like;
    public TagModel tags = new TagModel();
    public String city;
    public int is_digest;
    public int created;

    /**
     * Covers only threads, asks and videos; for any other info_type nothing is opened.
     */
    public void  launchPost(Context context, boolean is_hot){

        if (info_type == TYPE_THREAD || info_type == TYPE_ASK) {
            PostDetailNewActivity.launch(context,  info_id + "");
        } else if (info_type == TYPE_VIDEO) {

            TikTokActivity.launch(   context,info_id );
        }


    }

    /**
     * 跳转
     */
    public boolean launch(Context context) {
        // Only read in the ad branch, where its type is set from url_type before launching.
        BaseTypeModel model = new BaseTypeModel();

        if (info_type == TYPE_THREAD || info_type == TYPE_ASK) {
            PostDetailNewActivity.launch(context, info_id + "");
            return true;
        } else if (info_type == TYPE_VIDEO) {

            TikTokActivity.launch(   context,info_id );
            return true;
        } else if (info_type == TYPE_AD) {
            // url_type arrives as a string and is parsed with FormatUtil.str2Int to pick the jump
            // kind.
            model.type = FormatUtil.str2Int(url_type);
            model.launch(context, url, content);
            return true;
        }

        // Types other than 1, 8, 6 and 13 go to BaseTypeModel's launch with the id as text, and
        // its result is returned.
        return launch(context, info_id + "", content);
    }

    /**
     * Each call moves like_num by one whatever is_like was; with like_num 5, true gives 6 and
     * false gives 4.
     */
    public void setLike(boolean isLike) {
        if (isLike) {
            is_like = 1;
            like_num = ++like_num;
        } else {
            is_like = 0;
            like_num = --like_num;
        }
    }

    public boolean isLike() {
        return is_like == 1;
    }

    @Override
    public String toString() {
        return "HomeRecommendNewModel{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", info_type=" + info_type +
                ", info_id=" + info_id +
                ", pid=" + pid +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", image_width=" + image_width +
                ", image_height=" + image_height +
                ", like_num=" + like_num +
                ", is_like=" + is_like +
                ", tags=" + tags +
                ", city=" + city +
                ", is_digest=" + is_digest +
                ", created=" + created +
                '}';
    }
}
