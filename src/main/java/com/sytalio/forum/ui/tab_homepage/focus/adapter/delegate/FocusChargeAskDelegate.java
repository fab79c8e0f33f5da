/*
 * Supplies the list row for MomentsModel entries whose isChargeQst() is true, as one
 * IAdapterDelegate of a MomentsModel adapter. isForViewType claims the row, and getView builds or
 * reuses a HomeRecommendChargeAskItemView and fills it with the entry's ask and timeline value.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendChargeAskItemView;

import java.util.ArrayList;

/**
 * 推荐-官方提问Delegate
 */
public class FocusChargeAskDelegate implements IAdapterDelegate<MomentsModel>{

    private Context mContext;

    public FocusChargeAskDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<MomentsModel> items, int position) {
        // Reads only the entry at position, so position must be a valid index into items.
        return items.get(position).isChargeQst();
    }

    @Override
    public View getView(final int position, final View convertView, @NonNull final ArrayList<MomentsModel> items) {

        HomeRecommendChargeAskItemView itemView;
        // A null convertView means no recycled row, so a new view is built from mContext;
        // otherwise the recycled view is cast back, which throws ClassCastException if it came
        // from another delegate.
        if(convertView == null){
            itemView = HomeRecommendChargeAskItemView.getView(mContext);
        }else {
            itemView = (HomeRecommendChargeAskItemView) convertView;
        }

        // Both setters run for new and recycled views alike, so a reused row never keeps the
        // previous entry's ask or time.
        itemView.setData(items.get(position).ask);
        itemView.setTime(items.get(position).getTimelLine());

        return itemView;
    }
}
