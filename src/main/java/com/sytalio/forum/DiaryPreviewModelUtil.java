/*
 * Converts an old DiaryInfoModel into a fresh PreviewImageModel on every call. It copies the
 * scalar fields, collects the image URLs and takes the share data of the selected image. It also
 * rebuilds the like users as PraiseAvatarModel objects. It keeps no state between calls.
 */
package com.sytalio.forum;

import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.sytalio.forum.volley.entity.DiaryPraiseAvatarModel;
import com.sytalio.forum.volley.entity.ImageUrlModel;

import java.util.ArrayList;

/**
 * 旧的日记模型转成新的图片预览模型（图片预览、赞和评论页面使用）
 */
public class DiaryPreviewModelUtil {

    /**
     * @param position 当前选择的图片位置，分享地址取这张图片的
     */
    public static PreviewImageModel toPreviewImageModel(DiaryInfoModel diary, int position) {
        PreviewImageModel model = new PreviewImageModel();
        model.uid = diary.getUid();
        model.id = diary.getDiary_id();
        model.content = diary.getContent();
        // 旧模型只给毫秒时间戳，新模型要十位秒数
        model.time = String.valueOf(diary.getTimeStamp() / 1000);
        model.likecount = diary.getLikecount();
        model.is_like = diary.isLike();
        model.commentcount = diary.getCommentcount();
        model.currentPosition = position;
        // A null image list leaves images as they are and share unset.
        if (diary.getImgList() != null) {
            for (ImageUrlModel image : diary.getImgList()) {
                model.images.add(image.getUrl());
            }
            // Only a position inside the list picks share data; e.g. position 3 with three images
            // leaves share unset while currentPosition still records 3.
            if (position < diary.getImgList().size()) {
                model.share = diary.getImgList().get(position).share;
            }
        }
        // 点赞用户不为 null 时才是日记评论（null 是商品评论）
        model.likeusers = new ArrayList<PraiseAvatarModel>();
        if (diary.getLikeusers() != null) {
            for (DiaryPraiseAvatarModel user : diary.getLikeusers()) {
                PraiseAvatarModel avatar = new PraiseAvatarModel();
                avatar.uid = user.getUserid();
                avatar.username = user.getUsername();
                avatar.avatar = user.getAvatar();
                model.likeusers.add(avatar);
            }
        }
        return model;
    }
}
