/*
 * Supplies the post row kind for the latest-content list. Entries with isPost set are claimed
 * here, and getView builds or reuses a NewPostItemView, logs the bind at debug level and fills the
 * view from the entry.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.news.adapter.view.NewPostItemView;

import java.util.ArrayList;

/**
 * desc:最新帖子列表 delegate
 */
public class NewPostAdapterDelegate implements IAdapterDelegate<ContentLatestResp> {

    public Context mContext;

    public NewPostAdapterDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ContentLatestResp> dataSource, int position) {
        // The lookup uses position directly, so it must be a valid index into dataSource.
        return dataSource.get(position).isPost();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<ContentLatestResp> dataSource) {
        NewPostItemView itemView;
        // Only a null convertView triggers a fresh build; a non-null one must already be a
        // NewPostItemView or the cast throws.
        if (convertView == null) {
            itemView = NewPostItemView.getView(mContext);
        } else {
            itemView = (NewPostItemView) convertView;
        }
        // Writes each bound position to the debug log through LogUtil's format string, once per
        // getView call.
        LogUtil.d("[dev]---getview--%d",position);
        itemView.setData(dataSource.get(position), position);
        return itemView;
    }


}
