/*
 * Adapter for post lists whose rows are MyPostItemView. The update method merges refreshed posts
 * into the current list in place and redraws.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.homepage.HomePageResp;
import com.sytalio.forum.ui.tab_mine.view.MyPostItemView;

import java.util.ArrayList;

/**
 * 帖子列表adapter（我的帖子、收藏的帖子），每行一个 MyPostItemView
 */
public class PostListAdapter extends ArrayListAdapter<HomePageResp> {

    public PostListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPostItemView itemView = convertView == null ? MyPostItemView.newInstance(mContext) : (MyPostItemView) convertView;
        itemView.setData(getItem(position));
        return itemView;
    }

    /**
     * 用更新后的帖子替换列表中 tid 相同的帖子，再刷新
     */
    public void update(ArrayList<HomePageResp> data) {
        // Matches on post.tid and replaces every match, with no early break. Entries whose post is
        // null on either side are skipped. Example: tids [1,2,3] updated with tid 2 replaces index
        // 1. The redraw runs even when data is empty.
        for (HomePageResp newItem : data) {
            for (int i = 0; i < mList.size(); i++) {
                HomePageResp item = mList.get(i);
                if (item.post != null && newItem.post != null && item.post.tid.equals(newItem.post.tid)) {
                    mList.set(i, newItem);
                }
            }
        }
        notifyDataSetChanged();
    }
}
