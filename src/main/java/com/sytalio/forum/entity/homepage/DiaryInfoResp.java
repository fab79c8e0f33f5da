/*
 * Diary detail response built on BaseDetailsModel, adding images, a diary id and a view count;
 * getShare turns its fields into a DetailShareModel.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日记详情 接口 返回Model
 *
 */
public class DiaryInfoResp extends BaseDetailsModel implements Serializable {
    public ArrayList<String> images;
    public String diaryid;
    public String views;


    public DiaryInfoResp() {
        images = new ArrayList<>();
    }


    /**
     * The id comes from the caller, not from diaryid; the first image becomes the share image only
     * when CollectionUtil.isListMoreOne accepts the list, otherwise imageUrl keeps its default.
     */
    public DetailShareModel getShare(String id) {
        DetailShareModel model = new DetailShareModel();
        model.id = id;
        model.uid = uid;
        // Share type 4, the same value DiaryModel.getShare uses.
        model.type = 4;
        model.title = nickname;
        if (CollectionUtil.isListMoreOne(images)) {
            model.imageUrl = images.get(0);
        }
        model.isCollected = is_collect;
        model.shareUrl = share;
        return model;
    }


    @Override
    public String toString() {
        return "DiaryInfoResp{" +
                "images=" + images +
                ", diaryid='" + diaryid + '\'' +
                ", views='" + views + '\'' +
                '}';
    }
}
