/*
 * Serializable floor of a pet-mark article, the element type of PetMarkArticleDetailResp.posts. It
 * holds the author fields, the message as text and HTML, a like count with an islike flag, and a
 * comment list. setLike keeps count and flag in step locally, and addComments appends to the list.
 */
package com.sytalio.forum.entity.petmark;

import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PetArticleFloorModel implements Serializable {

    public String pid;
    public String author;
    public String authorid;
    public String avatar;
    public String grouptitle;
    public long dateline;
    public String message;
    public String message_html;
    public int count;
    public int islike;
    public UserExtendModel user_extend;
    public int is_follow;
    public int comment_count;
    public ArrayList<CommentModel> comment = new ArrayList<CommentModel>();


    public String getMessage() {
        return message;
    }

    public String getPid() {
        return pid;
    }

    public void setIsLouZhu(boolean isLouzhu) {
    }

    /**
     * Changes count without checking the old islike, so two likes in a row add 2. An unlike clamps
     * at zero: count 0 becomes -1 and then 0.
     */
    public void setLike(boolean isLike) {
        if (isLike) {
            islike = 1;
            count++;
        } else {
            islike = 0;
            count--;
            count = Math.max(0, count);
        }
    }

    /**
     * Creates the list if it is null, then appends in argument order and keeps duplicates.
     */
    public void addComments(CommentModel... comments) {
        if (comment == null) {
            comment = new ArrayList<CommentModel>();
        }
        for (CommentModel c : comments) {
            comment.add(c);
        }
    }

    public void addComments(List<CommentModel> comments) {
        if (comment == null) {
            comment = new ArrayList<CommentModel>();
        }
        for (CommentModel c : comments) {
            comment.add(c);
        }
    }
}
