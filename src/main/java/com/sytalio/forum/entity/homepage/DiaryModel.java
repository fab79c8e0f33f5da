/*
 * Diary entry of the home feed, built on HomeBaseModel's author, like and collect fields, with
 * text, images in several forms, a comment list and a share link. getShare maps these into a
 * DetailShareModel. Its own lists and strings start empty, while event_images stays null until
 * set.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.entity.base.BaseCommentListModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页-日记 Model
 *
 */
public class DiaryModel extends HomeBaseModel implements Serializable {


    public String id;    // "日记ID"
    public String content; //"日记内容"
    public String image; //"单张图片"
    public ArrayList<String> images;     //"多张图片"
    public ArrayList<String> thumbs; //"缩略图"
    /**
     * Count kept as a string, starting empty.
     */
    public String commentcount; //"评论数量"
    public DiaryImageModel event_images; //图片列表  Model
    public ArrayList<BaseCommentListModel> commentlist;  //评论列表
    public String share;    //分享链接

    public DiaryModel() {
        id = "";
        content = "";
        image = "";
        images = new ArrayList<>();
        thumbs = new ArrayList<>();
        commentcount = "";
        commentlist = new ArrayList<>();
        share = "";
    }


    /**
     * Fills the share model from this diary: its own id, the author uid, the nickname as title,
     * the share link and the collect flag, with type 4 as in DiaryInfoResp.getShare; the first
     * image is used only when CollectionUtil.isListMoreOne accepts images.
     */
    public DetailShareModel getShare() {
        DetailShareModel model = new DetailShareModel();
        model.uid = uid;
        model.id = id;
        model.type = 4;
        model.title = nickname;
        if (CollectionUtil.isListMoreOne(images)) {
            model.imageUrl = images.get(0);
        }

        model.shareUrl = share;
        model.isCollected = is_collect;
        return model;
    }


    /**
     * Includes only this class's fields, not the inherited author fields.
     */
    @Override
    public String toString() {
        return "DiaryModel{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", images=" + images +
                ", thumbs=" + thumbs +
                ", commentcount='" + commentcount + '\'' +
                ", event_images=" + event_images +
                ", commentlist=" + commentlist +
                ", share='" + share + '\'' +
                '}';
    }
}
