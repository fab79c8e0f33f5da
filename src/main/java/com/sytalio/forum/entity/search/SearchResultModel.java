/*
 * One row of the search result list. launchDetail opens the detail screen for the first non-null
 * content field, in the order post, diary, video, ask, user, goods. itemModelType, isTitle and
 * isBottom carry extra row state, which toString prints with the content.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.sytalio.forum.entity.base.BaseGoodsListModel;
import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.base.BaseUserListModel;
import com.sytalio.forum.entity.base.BaseVideoListModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;

import java.io.Serializable;

/**
 * 搜索结果
 */
public class SearchResultModel implements Serializable {

    /**
     * Codes 0 to 5 match the type values listed for SearchHomeReq.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_DIARY_VIDEO = 2;
    public static final int TYPE_ASK = 3;
    public static final int TYPE_GOODS = 4;
    public static final int TYPE_USER = 5;

    /**
     * These negative codes sit outside the 0 to 5 search range, so separate diary and video rows
     * stay distinct from the combined diary-video code.
     */
    public static final int TYPE_DIARY = -1;
    public static final int TYPE_VIDEO = -2;

    /**
     * Defaults to -1, the same value as TYPE_DIARY.
     */
    public int itemModelType = -1;
    public boolean isTitle = false, isBottom = false;


    public BasePostListModel post;
    public SearchDiaryListModel diary;
    public BaseVideoListModel video;
    public SearchResultAskModel ask;
    public BaseUserListModel user;
    public BaseGoodsListModel goods;

    /**
     * Does nothing when all six content fields are null.
     */
    public void launchDetail(Context context) {
        if (post != null) {// 帖子
            PostDetailNewActivity.launch(context, post.tid);
        } else if (diary != null) {//日记
            MengDetailsActivity.launch(context, diary.id);
        } else if (video != null) { //视频
            TikTokActivity.launch(context,video.id);
        } else if (ask != null) { //收费和免费提问
            // Asks open their own free or paid detail page.
            ask.launchDetail(context);
        } else if (user != null) { //用户资料
            UserProfileActivity.launch(context, user.user_id);
        } else if (goods != null) { //商品详情
            GoodsDetailsActivity.launch(context, goods.goodsid);
        }
    }

    @Override
    public String toString() {
        return "SearchResultModel{" +
                "post=" + post +
                ", diary=" + diary +
                ", video=" + video +
                ", ask=" + ask +
                ", user=" + user +
                ", goods=" + goods +
                ", itemModelType=" + itemModelType +
                ", isTitle=" + isTitle +
                ", isBottom=" + isBottom +
                '}';
    }
}
