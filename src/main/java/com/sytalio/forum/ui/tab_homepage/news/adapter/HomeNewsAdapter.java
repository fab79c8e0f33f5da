/*
 * Adapter for the latest home feed that shows several content kinds in one list, with one delegate
 * each for charge asks, diaries, free asks, posts and videos. The delegates are registered with a
 * default delegate manager, which chooses how each item is shown. The adapter also applies follow
 * and delete events straight to its own data and redraws the list afterwards.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.event.DeleteEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte.NewChargeAskAdapterDelegate;
import com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte.NewDiaryAdapterDelegate;
import com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte.NewFreeAskAdapterDelegate;
import com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte.NewPostAdapterDelegate;
import com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte.NewVideoAdapterDelegate;

import java.util.ArrayList;

/**
 * 首页最新Adapter
 */
public class HomeNewsAdapter extends MultipleTypeListAdapter<ContentLatestResp> {

    public HomeNewsAdapter(Context context) {
        super(context);
        // Delegates are added after super(context), so mContext is already set when they are
        // built.
        addDelegate(new NewChargeAskAdapterDelegate(mContext));
        addDelegate(new NewDiaryAdapterDelegate(mContext));
        addDelegate(new NewFreeAskAdapterDelegate(mContext));
        addDelegate(new NewPostAdapterDelegate(mContext));
        addDelegate(new NewVideoAdapterDelegate(mContext));
    }

    @Override
    protected IAdapterDelegateManager<ContentLatestResp> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }

    /**
     * 关注通知
     */
    public void onEvent(FollowEvent event) {
        LogUtil.d("[dev]--dfollow-event--adapter");
        // Tracks whether any row changed, so the list is redrawn only when needed.
        boolean haveData = false;

        // A null or empty uid list ends the method early, and nothing is redrawn.
        if (CollectionUtil.isEmpty(event.uids)) {
            return;
        }

        ArrayList<String> uids = event.uids;
        // Each item is matched by its kind, and only the first matching branch applies; if uids
        // holds the uid of a post's author, that post's is_follow becomes event.currentFollow,
        // while items from other authors stay unchanged.
        for (ContentLatestResp itemData : mList) {
            if (itemData.isPost() && uids.contains(itemData.post.uid)) {
                haveData = true;
                itemData.post.is_follow = event.currentFollow;

            } else if (itemData.isVideo() && uids.contains(itemData.video.uid)) {
                haveData = true;
                itemData.video.is_follow = event.currentFollow;

            } else if (itemData.isDiary() && uids.contains(itemData.diary.uid)) {
                haveData = true;
                itemData.diary.is_follow = event.currentFollow;

            } else if (itemData.isChargeAsk() && uids.contains(itemData.ask.uid)) {
                haveData = true;
                itemData.ask.is_follow = event.currentFollow;

            } else if (itemData.isFreeAsk() && uids.contains(itemData.ask.uid)) {
                haveData = true;
                itemData.ask.is_follow = event.currentFollow;
            }
        }

        if (haveData) {
            notifyDataSetChanged();// 更新数据
        }
    }


    /**
     * 删除通知
     */
    public void onEvent(DeleteEvent.Check event) {
        LogUtil.d("[dev]--delete-event--adapter");
        // The position from the event is removed directly from this list, and every row is then
        // redrawn.
        int position = event.position;
        remove(position);
        notifyDataSetChanged();// 更新数据
    }
}
