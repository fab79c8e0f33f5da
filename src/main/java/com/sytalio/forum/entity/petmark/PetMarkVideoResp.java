/*
 * Holds a video detail response and derives display values from the nested posts model: like
 * state, formatted duration, delete permission and share parameters.
 */
package com.sytalio.forum.entity.petmark;

import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.homepage.PetMarkTagsModel;
import com.sytalio.forum.entity.share.BaseShareModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 视频详情返回内容
 */
public class PetMarkVideoResp implements Serializable {
    public int type;
    public String share = "";
    public String subject = "";
    public int tid;
    public ArrayList<PetMarkTagsModel> tag = new ArrayList<>();//标签列表

    public PetMarkVideoDetailModel posts;

    /**
     * Needs posts to be non-null; islike 1 means liked, any other value not.
     */
    public boolean isLike() {
        return posts.islike == 1;
    }

    public String getDuration() {
        // duration is in seconds, so 90 becomes a Date of 90000 ms, formatted with dateFormatMS.
        return GMDateUtil.getStringByFormat(new Date(posts.duration * 1000), GMDateUtil.dateFormatMS);
    }

    public boolean isCanDelete() {
        // The uid is turned into a string before equals, so authorid "42" matches when getUid()
        // returns 42.
        return posts != null && posts.authorid.equals("" + UserUtil.getUid());
    }

    public ShareParamModel getShare() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 15;
        shareModel.title = subject;
        // If posts is null the exception is caught and imageUrl stays unset; shareUrl is set from
        // share either way.
        try {
            shareModel.imageUrl = posts.image;
            shareModel.shareUrl = share;
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareModel.shareUrl = share;

        return shareModel.getShare();
    }
}
