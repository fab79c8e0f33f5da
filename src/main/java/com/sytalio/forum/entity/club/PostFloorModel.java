/*
 * Holds one reply floor of a thread and extends AwardModel. It carries author details, message
 * text, attached images, a list of user avatars and nested comments. Callers change its state
 * locally: setLike flips the like flag and adjusts the like count, setFollow toggles the follow
 * flag, and addComments appends to the list that getComment returns. getTimestamp scales dateline
 * into a millisecond value.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostFloorModel extends AwardModel implements Serializable {
    public UserExtendModel user_extend;
    public int authorid;
    /**
     * Like count for this floor. setLike keeps it in step with islike.
     */
    public int count;
    public int is_video;
    public int pid;
    public String tid;
    public int islike;
    /**
     * Follow flag stored as 0 or 1. setFollow switches it between the two values.
     */
    public int is_follow = 0;
    public String louzhuid = ""; // 楼主的的authorid
    public ArrayList images;

    private int groupid;
    private int dateline;
    private int comment_count;
    private int floor;

    private String author;
    private String avatar;
    private String grouptitle;
    private String uavatar;
    boolean isLouZhu = false;
    private String message = "";
    private String message_html = "";

    private String new_message;

    private List<ClubDetailPostImageModel> image = new ArrayList<>();
    private List<AvatarModel> users = new ArrayList<>();
    private List<CommentModel> comment = new ArrayList<>();

    public void setReplyImages(ArrayList images) {
        this.images = images;
    }

    public ArrayList getRelyImages() {
        return images;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing PostFloorModel. It stores
     * an int uid and returns it as a string through getAuthorid.
     */
    public class AvatarModel implements Serializable {

        private int uid;
        private String avatar;

        public String getAuthorid() {
            return String.valueOf(uid);
        }

        public String getAvatar() {
            return avatar;
        }

        @Override
        public String toString() {
            return "AvatarModel{" +
                    "uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

    }

    public boolean isLike() {
        return islike == 1;
    }

    /**
     * Liking adds one to count. Unliking subtracts one and clamps the result at zero, so a count
     * of 0 stays 0 instead of becoming -1.
     */
    public void setLike(boolean like) {
        islike = like ? 1 : 0;
        if (like) {
            this.islike = 1;
            count++;
        } else {
            this.islike = 0;
            count--;
            count = Math.max(0, count);
        }
    }

    public String getTid() {
        return tid;
    }

    /**
     * pid is stored as an int but returned as a string, the same way getAuthorid returns authorid.
     */
    public String getPid() {
        return String.valueOf(pid);
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return String.valueOf(authorid);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public long getTimestamp() {
        // Appending three zeros to the digits of dateline multiplies it by 1000. For example, a
        // dateline of 1500 gives "1500000", which FormatUtil.str2Long parses to 1500000.
        return FormatUtil.str2Long(dateline + "" + "000");
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ClubDetailPostImageModel> getImage() {
        return image;
    }

    public List<CommentModel> getComment() {
        return comment;
    }

    public int getCount() {
        return count;
    }

    public List<AvatarModel> getUsers() {
        return users;
    }

    @Override
    public String toString() {
        return "PostFloorModel{" +
                "isLouZhu=" + isLouZhu +
                ", uavatar='" + uavatar + '\'' +
                ", tid='" + tid + '\'' +
                ", pid='" + pid + '\'' +
                ", author='" + author + '\'' +
                ", authorid='" + authorid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", groupid='" + groupid + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", dateline='" + dateline + '\'' +
                ", message='" + message + '\'' +
                ", image=" + image +
                ", floor=" + floor +
                ", comment_count=" + comment_count +
                ", comment=" + comment +
                ", count=" + count +
                ", islike=" + islike +
                ", users=" + users +
                '}';
    }

    /**
     * str must be non-null, because trim is called on it directly.
     */
    public String getTrimStr(String str) {

        return str.trim();
    }

    public boolean isLouZhu() {
        return isLouZhu;
    }

    public void setIsLouZhu(boolean louZhu) {
        isLouZhu = louZhu;
    }

    public void setFollow() {
        // Any nonzero value counts as followed and becomes 0; only 0 becomes 1.
        if (is_follow == 0) {
            is_follow = 1;
        } else {
            is_follow = 0;
        }
    }

    public void addComments(CommentModel... comments) {
        // The comment list is created if it is null. Each given comment is then appended in
        // argument order.
        if (comment == null) {
            comment = new ArrayList<>();
        }

        for (CommentModel commentModel : comments) {
            comment.add(commentModel);
        }
    }

    /**
     * Same as the varargs form, but list itself must not be null, because it is iterated directly.
     */
    public void addComments(List<CommentModel> list) {
        if (comment == null) {
            comment = new ArrayList<>();
        }
        for (CommentModel comments : list) {
            this.comment.add(comments);
        }
    }

}
