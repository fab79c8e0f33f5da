/*
 * Post item of the latest-content feed, holding the thread id used to open its detail page and a
 * like flag kept together with a local like count.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentLatestPostModel extends ContentLatestBaseModel implements Serializable {
    public String tid;
    public String subject;
    public String firstPost;
    public ArrayList<Tags> tags;   //标签
    public ArrayList<String> post_img_arr;
    public int likecount;
    public int islike;      //是否赞过 0表示未赞过，1表示已赞过
    public int pid;
    public String tag_name; //标签名

    public ContentLatestPostModel() {
        tid = "";
        subject = "";
        firstPost = "";
        tags = new ArrayList<>();
        post_img_arr = new ArrayList<>();
        likecount = 0;
        pid = 0;
        islike = 0;
        tag_name = "";
    }

    /**
     * Only islike == 1 reads as liked.
     */
    public boolean isLike() {
        return islike == ContentLatestBaseModel.STATUS_YES ? true : false;
    }

    /**
     * Keeps likecount in step with the flag locally: liking at 5 gives 6, and unliking then gives
     * 5 again; the count moves by one on every call, whatever the flag was before.
     */
    public void setLike(boolean like) {
        if(like){
            islike = STATUS_YES;
            likecount ++;
        }else{
            islike = STATUS_NO;
            likecount --;
        }
    }
}
