/*
 * Holds a reply on a pet-circle item for the activity feed: item id, title, reply text, images,
 * tags and petcms_type. DynamicItemModel reads isArticle and isVideo to sort type 27 entries, and
 * launchDetail opens the article detail screen by pid.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.petmark.PetMarkArticleDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicPetMarkReplyModel implements Serializable {

    /**
     * For an article reply, DynamicItemModel parses this with str2Long as the delete id.
     */
    public String pid = "";

    /**
     * 标题
     */
    public String title = "";
    public String content = "";

    /**
     * 附带的图片
     */
    public ArrayList<String> images = new ArrayList<>();

    public ArrayList<String> all_tags = new ArrayList<>();

    /**
     * 1 marks an article and 2 a video, the same scheme DynamicPetMarkLikeModel uses.
     */
    public int petcms_type;//视频 图文
    public boolean isVideo() {
        return petcms_type == 2;
    }

    public boolean isArticle() {
        return petcms_type == 1;
    }

    public String getTimeLine() {
        // Returns an empty string.
        return "";
    }

    public boolean isHaveImages() {
        // Delegates to CollectionUtil.isListMoreOne on images.
        return CollectionUtil.isListMoreOne(images);
    }

    public void launchDetail(Context context, boolean isLaunchReply) {
        // Opens the article detail screen whatever petcms_type holds.
        PetMarkArticleDetailActivity.launch(context, pid);
    }

    @Override
    public String toString() {
        return "DynamicPetMarkReplyModel{" +
                "pid='" + pid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", petcms_type=" + petcms_type +
                ", all_tags=" + all_tags +
                '}';
    }
}
