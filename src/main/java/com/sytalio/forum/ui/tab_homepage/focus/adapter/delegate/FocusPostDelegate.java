/*
 * Supplies the list row for MomentsModel entries whose isPost() is true, as one IAdapterDelegate
 * of a MomentsModel adapter. isForViewType claims the row, and getView builds or reuses a
 * HomeRecommendPostItemView and fills it with the entry's post and timeline value.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPostItemView;

import java.util.ArrayList;

/**
 * 首页 帖子 适配
 */
public class FocusPostDelegate implements IAdapterDelegate<MomentsModel> {

    private Context mContext;

    public FocusPostDelegate(Context context) {
        mContext=context;
    }


    @Override
    public boolean isForViewType(@NonNull ArrayList<MomentsModel> items, int position) {
        // Reads only the entry at position, so position must be a valid index into items.
        return items.get(position).isPost();
    }

    @Override
    public View getView(final int position, final View convertView, @NonNull final ArrayList<MomentsModel> items) {
        HomeRecommendPostItemView itemView;
        // Builds a new view from mContext when nothing is recycled; otherwise the recycled view is
        // cast back, which throws if it came from another delegate.
        if (convertView == null) {
            itemView = HomeRecommendPostItemView.getView(mContext);
        } else {
            itemView = (HomeRecommendPostItemView) convertView;
        }
            //赋值
            itemView.setData(items.get(position).post);
            // Set together with the post data on every call, so a reused row never keeps an old
            // time.
            itemView.setTime(items.get(position).getTimelLine());
        
        return itemView;
    }
}
