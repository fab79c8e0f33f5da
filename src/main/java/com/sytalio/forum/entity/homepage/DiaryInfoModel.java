/*
 * Serializable diary entry holding its author, text, location, like and comment counts, liker
 * avatars, comments and images. Two helpers turn the image list into plain string arrays for
 * display and sharing.
 */
package com.sytalio.forum.entity.homepage;

import com.sytalio.forum.volley.entity.ImageUrlModel;

import java.io.Serializable;
import java.util.List;

/**
 * 日记
 */
public class DiaryInfoModel implements Serializable {
    private static final long serialVersionUID = -2537334300590138772L;

    private String uid;

    private String username;
    private String avatar;
    /**
     * long 格式,比如1234567890
     */
    private String diaryid;
    /**
     * text 格式,带换行标记
     */
    private String content;

    private String location;
    private String created;

    /**
     * 该用户是否点赞(1是 0否),默认0
     */
    private int like;
    private int likecount;
    private int commentcount;

    private List<PraiseAvatarModel> likeusers; //点赞用户的头像 list
    private List<ImageUrlModel> images;
    private List<DiaryCommentModel> comments; //评论的用户 ID,用户名,以及内容

    /**
     * Returns null when images is null. Otherwise returns an array of the same length and order,
     * for example three images give three url strings.
     */
    public String[] getImageUrl() {
        String[] imageurl = null;

        if (images == null) {
            return imageurl;
        }

        imageurl = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imageurl[i] = images.get(i).url;
        }

        return imageurl;
    }

    /**
     * Follows the same null and ordering rule as getImageUrl, but each entry takes the image's
     * share value instead of url.
     */
    public String[] getImageShareUrl() {
        String[] shareurl = null;

        if (images == null) {
            return shareurl;
        }

        shareurl = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            shareurl[i] = images.get(i).share;
        }

        return shareurl;
    }


}
