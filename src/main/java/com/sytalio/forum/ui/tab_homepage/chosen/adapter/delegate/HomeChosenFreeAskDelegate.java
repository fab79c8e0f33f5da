/*
 * Renders free-question entries of the home recommend list. isForViewType picks entries whose
 * isFreeQst is true. getView builds a free-ask item view or reuses the recycled one, then binds
 * the entry's ask model, its timeline string and the isStick flag fixed at construction.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendFreeAskItemView;

import java.util.ArrayList;

public class HomeChosenFreeAskDelegate implements IAdapterDelegate<HomeRecommendModel> {

    private Context mContext;
    boolean isStick = false;
    public HomeChosenFreeAskDelegate(Context mContext,boolean isStick) {
        this.mContext = mContext;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeRecommendModel> items, int position) {
        return items.get(position).isFreeQst();
    }

    @Override
    public View getView(int position, View v, @NonNull ArrayList<HomeRecommendModel> items) {

        HomeRecommendFreeAskItemView itemView = null;
        if (v == null) {
            itemView = HomeRecommendFreeAskItemView.getView(mContext);
        } else {
            // The unchecked cast requires the adapter to pass back only views this delegate
            // produced.
            itemView = (HomeRecommendFreeAskItemView) v;
        }

        itemView.setData(items.get(position).ask);
        itemView.setTime(items.get(position).getTimelLine());
        // The same isStick value goes to every row, because the delegate keeps the value it was
        // constructed with.
        itemView.isStick(isStick);
        return itemView;
    }
}
