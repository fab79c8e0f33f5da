/*
 * Wraps one item linked to a knowledge point, which may be a post, diary, video, question or goods
 * entry, and opens the detail screen that fits whichever field is filled.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.sytalio.forum.entity.base.BaseDiaryListModel;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.base.BaseVideoListModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;

/**
 * 知识点 json
 */
public class KnowledgeDetailWrappModel implements Serializable {

    public BasePostListModel post;  //通用列表返回帖子
    public BaseDiaryListModel diary;//  孕妈圈
    public BaseVideoListModel video; //视频详情
    public KnowledgeAskModel ask;  //提问
    public SchoolGoodsItemModel goods;//商品详情


    @Override
    public String toString() {
        return "KnowledgeDetailWrappModel{" +
                "post=" + post +
                ", diary=" + diary +
                ", video=" + video +
                ", ask=" + ask +
                ", goods=" + goods +
                '}';
    }

    /**
     * Checks post, diary, video, ask and goods in that order and launches only the first non-null
     * one. If both post and goods are filled, only the post opens; if every field is null, nothing
     * happens.
     */
    public void launchDetail(Context context){
        if(post != null){
            ClubPostDetailActivity.launch(context, post.tid);
        }else if( diary != null){
            MengDetailsActivity.launch(context, diary.id);
        }else if(video != null){
            // The video id is turned into a String because this launch call takes text rather than
            // a number.
            VideoDetailsActivity.launch(context, String.valueOf(video.id));
        }else if(ask != null){
            ask.launchDetail(context);
        }else if(goods != null){
            GoodsDetailsActivity.launch(context, goods.goodsid);
        }

    }


}
