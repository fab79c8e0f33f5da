/*
 * Carries a thread's base information as returned by the v6 baseinfo request. It keeps the local
 * like and follow state the UI changes. It answers permission questions by comparing the author
 * uid and the admin flag with the current user from UserUtil. getShareModel turns the subject, the
 * first image and the share URL into a ShareParamModel.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.entity.share.BaseShareModel;
import com.sytalio.forum.entity.tag.TagModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDetailNewResp implements Serializable {

    /**
     * Fixed value, so Java-serialized copies stay readable while this number is unchanged.
     */
    public static final long serialVersionUID = 0x1L;

    public int tid;
    public int pid;
    public int message_type;
    public int content_type;

    public int uid;
    public String username;
    public String avatar;
    public int group_title;
    public String subject;
    public String content;
    public ArrayList<PostImageModel> images;
    public String video_url;

    public int replys;
    public int like_num;
    public int is_like;
    public Object location;
    public int dateline;
    public String show_time;

    public ArrayList tag_info;
    public ArrayList<TagModel> tags;

    // 收藏
    public int is_collect;
    public int collect;

    // 管理员
    public int is_admin = 0;
    public int digest = 0;

    // 分享内容
    public String share;
    public int views;

    public int follow_status;
    // image
    public int image_height;
    public int image_width;

    public int order;
    public int is_follow;

    public String getShareUrl() {
        return share;
    }

    /**
     * Only the value 1 counts as followed.
     */
    public boolean isFollow() {
        return 1 == this.is_follow;
    }

    public void setFollow(boolean follow) {
        if (follow) {
            this.is_follow = 1;
        } else {
            this.is_follow = 0;
        }
    }

    public boolean isLike() {
        return is_like == 1;
    }

    /**
     * Unliking subtracts one with no lower bound. This differs from PostDetailNewReplyListModel,
     * which floors at zero.
     */
    public void setLike(boolean like) {
        if (like) {
            this.is_like = 1;
            this.like_num++;
        } else {
            this.is_like = 0;
            this.like_num--;
        }
    }

    /**
     * Any non-zero is_admin or authorship by the current user allows delete.
     */
    public boolean isCanDelete() {
        return this.is_admin != 0 || this.uid == UserUtil.getUid();
    }

    public boolean isCanAddCream() {
        return this.is_admin != 0;
    }

    /**
     * Stricter than isCanDelete: is_admin must be exactly 1, and message_type must be 1 for either
     * the author or the admin.
     */
    public boolean isEditable() {
        return (this.uid == UserUtil.getUid() || this.is_admin == 1) && this.message_type == 1;
    }

    public ShareParamModel getShareModel() {
        BaseShareModel shareModel = new BaseShareModel();
        shareModel.type = 1;
        shareModel.title = this.subject;

        try {
            // The image is taken only when CollectionUtil.isListMoreOne accepts the list. Any
            // exception here is dropped, so sharing still works without an image.
            if (CollectionUtil.isListMoreOne(this.images)) {
                PostImageModel image = this.images.get(0);
                shareModel.imageUrl = image.getUrl();
            }
        } catch (Exception e) {
        }
        shareModel.shareUrl = this.share;
        return shareModel.getShare();
    }

    @Override
    public String toString() {
        return "PostDetailNewResp{" +
                "tid=" + tid +
                ", pid=" + pid +
                ", message_type=" + message_type +
                ", content_type=" + content_type +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", group_title=" + group_title +
                ", subject='" + subject + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", video_url='" + video_url + '\'' +
                ", replys=" + replys +
                ", like_num=" + like_num +
                ", is_like=" + is_like +
                ", location=" + location +
                ", dateline=" + dateline +
                ", show_time='" + show_time + '\'' +
                ", tag_info=" + tag_info +
                ", tags=" + tags +
                ", is_collect=" + is_collect +
                ", collect=" + collect +
                ", is_admin=" + is_admin +
                ", digest=" + digest +
                ", is_follow=" + is_follow +
                ", share='" + share + '\'' +
                ", views=" + views +
                ", image_height=" + image_height +
                ", image_width=" + image_width +
                '}';
    }
}
