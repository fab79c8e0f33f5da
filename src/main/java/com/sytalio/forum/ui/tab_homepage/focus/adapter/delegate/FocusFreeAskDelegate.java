/*
 * Supplies the list row for MomentsModel entries whose isFreeQst() is true, as one
 * IAdapterDelegate of a MomentsModel adapter. isForViewType claims the row, and getView builds or
 * reuses a HomeRecommendFreeAskItemView and fills it with the entry's ask and timeline value.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendFreeAskItemView;

import java.util.ArrayList;

/**
 * 推荐-免费提问Delegate
 */
public class FocusFreeAskDelegate implements IAdapterDelegate<MomentsModel>{

    private Context mContext;

    public FocusFreeAskDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<MomentsModel> items, int position) {
        // Reads only the entry at position, so position must be a valid index into items.
        return items.get(position).isFreeQst();
    }

    @Override
    public View getView(final int position, final View convertView, @NonNull final ArrayList<MomentsModel> items) {

        HomeRecommendFreeAskItemView itemView;
        // Without a recycled view a new one is built from mContext; a recycled view is cast back
        // and must therefore have been produced by this delegate, or the cast throws.
        if(convertView == null){
            itemView = HomeRecommendFreeAskItemView.getView(mContext);
        }else {
            itemView = (HomeRecommendFreeAskItemView) convertView;
        }

        // Data and time are set on every call, so recycled rows are fully overwritten.
        itemView.setData(items.get(position).ask);
        itemView.setTime(items.get(position).getTimelLine());

        return itemView;
    }
}
