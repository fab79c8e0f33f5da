/*
 * ListAdapter for a mixed feed of HomePageResp items. Each item's type code picks one of four row
 * views, reused through convertView. The list type given to the constructor decides whether diary
 * and video rows show a follow button. The onEvent methods patch matching items in the backing
 * list from incoming events, then redraw every row with notifyDataSetChanged.
 */
package com.sytalio.forum.views.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.event.AccountEvents;
import com.sytalio.forum.event.DynamicActionEvents;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.ui.tab_homepage.views.home_item_views.HomeDiaryItemView;
import com.sytalio.forum.ui.tab_homepage.views.home_item_views.HomeVideoItemView;
import com.sytalio.forum.ui.tab_mine.view.MyPostItemView;

/**
 * 动态列表的adapter：帖子(1)、日记(5)、视频(6)、问答(8)
 */
public class DynamicAdapter<T extends HomePageResp> extends ArrayListAdapter<T> {

    private static final int VIEW_POST = 0;
    private static final int VIEW_DIARY = 1;
    private static final int VIEW_VIDEO = 2;
    private static final int VIEW_ASK = 3;

    /**
     * 列表类型：1关注 2最新 3热门/收藏 4用户动态
     */
    protected int type;

    public DynamicAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_ constants, so ListView only hands back a convertView
        // built for the same view type; the casts in getView rely on this.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 5 is a diary, 6 a video and 8 a question. Any other code falls back to the post
        // row.
        switch (getItem(position).type) {
            case 5:
                return VIEW_DIARY;
            case 6:
                return VIEW_VIDEO;
            case 8:
                return VIEW_ASK;
            default:
                return VIEW_POST;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        switch (getItemViewType(position)) {
            case VIEW_DIARY: {
                // A row view is built only when convertView is null; a recycled one is rebound
                // with this position's data.
                HomeDiaryItemView view = convertView == null ? HomeDiaryItemView.create(mContext) : (HomeDiaryItemView) convertView;
                view.bind(item.diary, position);
                // 关注列表和用户动态里不再显示关注按钮
                if (type == 1 || type == 4) {
                    view.hideFocusButton();
                } else {
                    view.showFocusButton();
                }
                return view;
            }
            case VIEW_VIDEO: {
                HomeVideoItemView view = convertView == null ? HomeVideoItemView.create(mContext) : (HomeVideoItemView) convertView;
                view.bind(item.video, position);
                if (type == 1 || type == 4) {
                    view.hideFocusButton();
                } else {
                    view.showFocusButton();
                }
                return view;
            }
            case VIEW_ASK: {
                // 问答：标题和描述
                TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
                // Question rows are a plain TextView showing the title and description on two
                // lines.
                view.setText(item.ask.title + "\n" + item.ask.descrip);
                return view;
            }
            default: {
                MyPostItemView view = convertView == null ? MyPostItemView.newInstance(mContext) : (MyPostItemView) convertView;
                view.setData(item);
                return view;
            }
        }
    }

    /**
     * 条目有变化：用新的条目替换列表中的同一条
     */
    public void updateItem(T item) {
        // indexOf relies on HomePageResp equality, and only the first match is replaced. No redraw
        // happens here, so the caller has to notify the adapter.
        int index = mList.indexOf(item);
        if (index >= 0) {
            mList.set(index, item);
        }
    }

    /**
     * 视频点赞状态变化
     */
    public void onEvent(DynamicActionEvents.DynamicDeleteEvent event) {
        // The numeric vid is compared as a string with the video's id, so 42 matches id "42".
        // Every matching video item gets the like flag and the like count as text.
        String vid = String.valueOf(event.vid);
        for (T item : mList) {
            if (item.type == 6 && item.video != null && vid.equals(item.video.id)) {
                item.video.islike = event.isLike;
                item.video.likecount = String.valueOf(event.likeCount);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 动态评论
     */
    public void onEvent(DynamicActionEvents.DynamicCommentEvent event) {
        // Nothing in the list changes; the rows are only redrawn.
        notifyDataSetChanged();
    }

    /**
     * 视频评论数变化
     */
    public void onEvent(AccountEvents.LogoutEvent event) {
        // Uses the same id matching as the like handler; every matching video item gets the
        // event's replies as its comment count.
        String vid = String.valueOf(event.vid);
        for (T item : mList) {
            if (item.type == 6 && item.video != null && vid.equals(item.video.id)) {
                item.video.commentcount = String.valueOf(event.replies);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 点赞请求完成
     */
    public void onEvent(AccountEvents.PraiseRequestEvent event) {
        notifyDataSetChanged();
    }

    /**
     * 关注状态变化：更新对应用户的所有条目
     */
    public void onEvent(DynamicRefreshEvent event) {
        for (T item : mList) {
            // The whole backing list goes through setFollow, not only visible rows, so off-screen
            // items are already updated when they scroll in.
            item.setFollow(event.uids, event.isFollowed());
        }
        notifyDataSetChanged();
    }
}
