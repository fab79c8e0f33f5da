/*
 * Renders the mixed featured list by registering one delegate per item kind, and keeps rows
 * current when praise or comment events arrive. Each event handler scans the loaded items in order
 * and finds the first item of the matching kind whose id equals the event id. It writes the new
 * like state and like count, or the reply count, into that item's model. It then redraws only that
 * row through UpdateListViewItemUtils. Diary events are accepted but change nothing.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter;

import android.content.Context;
import android.widget.ListView;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.entity.homepage.RecommendPetMarkArticleModel;
import com.sytalio.forum.entity.homepage.RecommendPetMarkVideoModel;
import com.sytalio.forum.entity.homepage.RecommendPostModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.tab_homepage.base.UpdateListViewItemUtils;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenADDelegate;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenChargeAskDelegate;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenFreeAskDelegate;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenPetMarkArticleDelegate;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenPetMarkVideoDelegate;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenPostDelegate;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate.HomeChosenVideoDelegate;

/**
 * 首页-精选 适配器
 */
public class HomeChosenAdapter extends MultipleTypeListAdapter<HomeRecommendModel> implements IRefreshContentAdapterListener {

    /**
     * Defaults isMyPublish to false.
     */
    public HomeChosenAdapter(Context context) {
        this(context, false);
    }

    /**
     * Registers seven delegates, each built with the same context and isMyPublish flag.
     */
    public HomeChosenAdapter(Context context, boolean isMyPublish) {
        super(context);

        addDelegate(new HomeChosenADDelegate(mContext, isMyPublish));
        addDelegate(new HomeChosenChargeAskDelegate(mContext, isMyPublish));
        addDelegate(new HomeChosenFreeAskDelegate(mContext, isMyPublish));

        addDelegate(new HomeChosenPostDelegate(mContext, isMyPublish));
        addDelegate(new HomeChosenVideoDelegate(mContext, isMyPublish));

        addDelegate(new HomeChosenPetMarkVideoDelegate(mContext, isMyPublish));
        addDelegate(new HomeChosenPetMarkArticleDelegate(mContext, isMyPublish));
    }

    @Override
    protected IAdapterDelegateManager<HomeRecommendModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }

    /**
     * Rebinds the row for a data position, with headers excluded, and does nothing when that row
     * is off screen.
     */
    @Override
    public void updateItemView(int listViewPosition, ListView listView) {
        UpdateListViewItemUtils.update(listViewPosition, listView, this);
    }

    // -------------------------------------------- praiseEvent

    public void onEvent(PraiseEvent.Video event, ListView mListView) {

        // position starts at -1 and is incremented before the check, so it equals the index of the
        // current model in mList; for example, a match on the third item updates position 2.
        long vid = event.id;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            // Video ids are compared as numbers directly, while post and pet-mark ids are strings
            // parsed with FormatUtil.str2Long. The loop stops at the first match, so a later item
            // with the same id keeps its old values.
            if (model.isVideo() && vid == model.video.vid) {
                RecommendVideoModel video = model.video;
                video.islike = event.like;
                video.likecount = event.likeCount;

                // The model is changed before the redraw, so getView binds the new values. If the
                // row is off screen, the change appears the next time that row is bound.
                updateItemView(position, mListView);
                break;
            }
        }
    }

    public void onEvent(PraiseEvent.Post event, ListView mListView) {

        long tid = event.id;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            if (model.isPost() && tid == FormatUtil.str2Long(model.post.tid)) {
                RecommendPostModel post = model.post;
                post.islike = event.like;
                post.likecount = event.likeCount;

                updateItemView(position, mListView);
                break;
            }
        }
    }

    public void onEvent(PraiseEvent.PetMarkVideo event, ListView mListView) {
        long pid = event.id;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            if (model.isPetMarkVideo() && pid == FormatUtil.str2Long(model.petvideo.pid)) {
                RecommendPetMarkVideoModel petvideo = model.petvideo;
                petvideo.islike = event.like;
                petvideo.likecount = event.likeCount;

                updateItemView(position, mListView);
                break;
            }
        }
    }

    public void onEvent(PraiseEvent.PetMarkArticle event, ListView mListView) {
        long pid = event.id;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            if (model.isPetMarkArticle() && pid == FormatUtil.str2Long(model.petcms.pid)) {
                RecommendPetMarkArticleModel petcms = model.petcms;
                petcms.islike = event.like;
                petcms.likecount = event.likeCount;

                updateItemView(position, mListView);
                break;
            }
        }
    }


    // -------------------------------------------- comment event

    public void onEvent(CommentsEvent.Video event, ListView mListView) {

        // Only the reply count changes here; the search and the redraw follow the praise handlers.
        long vid = event.vid;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            if (model.isVideo() && vid == model.video.vid) {
                model.video.replies = event.count;

                updateItemView(position, mListView);
                break;
            }
        }
    }

    public void onEvent(CommentsEvent.Post event, ListView mListView) {

        long tid = event.tid;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            if (model.isPost() && tid == FormatUtil.str2Long(model.post.tid)) {
                model.post.replies = event.count;

                updateItemView(position, mListView);
                break;
            }
        }
    }

    public void onEvent(CommentsEvent.PetMarkVideo event, ListView mListView) {
        long tid = event.tid;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            // The event's tid field is matched against the pet-mark video's pid.
            if (model.isPetMarkVideo() && tid == FormatUtil.str2Long(model.petvideo.pid)) {
                model.petvideo.replies = event.count;

                updateItemView(position, mListView);
                break;
            }
        }
    }

    public void onEvent(CommentsEvent.PetMarkArticle event, ListView mListView) {
        // Works like the pet-mark video handler, matching event.tid against petcms.pid.
        long tid = event.tid;
        int position = -1;
        for (HomeRecommendModel model : mList) {
            position++;
            if (model.isPetMarkArticle() && tid == FormatUtil.str2Long(model.petcms.pid)) {
                model.petcms.replies = event.count;

                updateItemView(position, mListView);
                break;
            }
        }
    }


    // 日记
    @Override
    public void onEvent(PraiseEvent.Diary event, ListView listView) {

    }

    /**
     * Like the praise diary handler above it, this handler is empty, so diary events leave the
     * list and its rows unchanged.
     */
    @Override
    public void onEvent(CommentsEvent.Diary event, ListView listView) {

    }
}
