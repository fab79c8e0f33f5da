/*
 * Supplies the diary row kind for the latest-content list. isForViewType matches entries whose
 * isDiary flag is set, and getView creates or reuses a NewDiaryItemView and hands it the entry and
 * its position.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.news.adapter.view.NewDiaryItemView;

import java.util.ArrayList;

public class NewDiaryAdapterDelegate implements IAdapterDelegate<ContentLatestResp> {

    public Context mContext;

    public NewDiaryAdapterDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ContentLatestResp> dataSource, int position) {
        // The position is read straight from dataSource, so it has to lie within the list's
        // bounds.
        return dataSource.get(position).isDiary();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<ContentLatestResp> dataSource) {
        NewDiaryItemView itemView;
        // A new view is inflated only when nothing is recycled; a recycled view is assumed to be a
        // NewDiaryItemView, and a view from another delegate would fail the cast.
        if (convertView == null) {
            itemView = NewDiaryItemView.getView(mContext);
        } else {
            itemView = (NewDiaryItemView) convertView;
        }
        itemView.setData(dataSource.get(position), position);
        return itemView;
    }

}
