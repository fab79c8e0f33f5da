/*
 * Serializable floor of a pet-mark article as returned by PetMarkArticleFloorReq. It holds int
 * ids, author data, the message, a like count with an islike flag, comment_count and the comment
 * list. setLike keeps count and flag in step locally, and both addComments overloads append to the
 * list, creating it first if it is null.
 */
package com.sytalio.forum.entity.petmark;

import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PetMarkArticleFloorModel implements Serializable {

    public int tid;
    public int pid;
    public String author;
    public int authorid;
    public String avatar;
    public String grouptitle;
    public long dateling;
    public String message;
    public int count;
    public int islike;
    public int comment_count;
    public UserExtendModel user_extend;
    public ArrayList<CommentModel> comment = new ArrayList<CommentModel>();

    public List<CommentModel> getComment() {
        return comment;
    }

    /**
     * Each like adds 1 whatever the old flag was. Each unlike subtracts 1 but never lets count go
     * below 0.
     */
    public void setLike(boolean isLike) {
        this.islike = isLike ? 1 : 0;
        if (isLike) {
            islike = 1;
            count++;
        } else {
            islike = 0;
            count--;
            count = Math.max(0, count);
        }
    }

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
