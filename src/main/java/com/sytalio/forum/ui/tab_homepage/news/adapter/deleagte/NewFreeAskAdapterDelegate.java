/*
 * Supplies the free question row kind for the latest-content list. An entry belongs here when
 * isFreeAsk is true, and getView creates or reuses a NewFreeAskItemView before binding the entry
 * and its position to it.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.news.adapter.view.NewFreeAskItemView;

import java.util.ArrayList;

/**
 * desc:最新免费问答delegate
 */
public class NewFreeAskAdapterDelegate implements IAdapterDelegate<ContentLatestResp> {

    public Context mContext;

    public NewFreeAskAdapterDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ContentLatestResp> dataSource, int position) {
        // Delegates are asked in turn, so this answer decides whether free-ask rows reach this
        // delegate; position must be in range.
        return dataSource.get(position).isFreeAsk();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<ContentLatestResp> dataSource) {
        NewFreeAskItemView itemView;
        // A reused convertView is cast to NewFreeAskItemView unchecked, so the caller must recycle
        // only views of this row kind.
        if (convertView == null) {
            itemView = NewFreeAskItemView.getView(mContext);
        } else {
            itemView = (NewFreeAskItemView) convertView;
        }

        itemView.setData(dataSource.get(position), position);
        return itemView;
    }


}
