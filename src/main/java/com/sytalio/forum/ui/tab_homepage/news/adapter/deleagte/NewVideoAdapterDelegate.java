/*
 * Supplies the video row kind for the latest-content list. isForViewType matches entries flagged
 * isVideo, and getView turns the entry at a position into a new or recycled NewVideoItemView
 * filled by setData.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.news.adapter.view.NewVideoItemView;

import java.util.ArrayList;

/**
 * desc:最新视频列表 delegate
 */
public class NewVideoAdapterDelegate implements IAdapterDelegate<ContentLatestResp> {
    public Context mContext;

    public NewVideoAdapterDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ContentLatestResp> dataSource, int position) {
        // The answer comes from the entry's own isVideo flag; an out-of-range position throws
        // instead of returning false.
        return dataSource.get(position).isVideo();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<ContentLatestResp> dataSource) {
        NewVideoItemView itemView;
        // Reuse relies on the caller returning only views this delegate made; a view of another
        // row kind fails the cast.
        if (convertView == null) {
            itemView = NewVideoItemView.getView(mContext);
        } else {
            itemView = (NewVideoItemView) convertView;
        }

        itemView.setData(dataSource.get(position), position);
        return itemView;
    }
}
