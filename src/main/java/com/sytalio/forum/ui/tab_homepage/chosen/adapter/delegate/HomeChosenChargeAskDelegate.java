/*
 * Renders paid-question entries of the home recommend list. isForViewType claims positions whose
 * entry reports isChargeQst. getView then creates or reuses a charge-ask item view, binds the
 * question model and passes the entry's timeline string. Last, it applies the isStick flag given
 * at construction, which the item view forwards to its user row as setHideTime.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendChargeAskItemView;

import java.util.ArrayList;

public class HomeChosenChargeAskDelegate implements IAdapterDelegate<HomeRecommendModel> {

    private Context mContext;
    boolean isStick = false;
    public HomeChosenChargeAskDelegate(Context mContext,boolean isStick) {
        this.mContext = mContext;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeRecommendModel> items, int position) {
        return items.get(position).isChargeQst();
    }

    @Override
    public View getView(int position, View v, @NonNull ArrayList<HomeRecommendModel> items) {

        HomeRecommendChargeAskItemView itemView = null;
        if (v == null) {
            itemView = HomeRecommendChargeAskItemView.getView(mContext);
        } else {
            // The cast assumes the recycled view came from this delegate for the same view type.
            itemView = (HomeRecommendChargeAskItemView) v;
        }

        RecommendQstModel model = items.get(position).ask;
        itemView.setData(model);
        itemView.setTime(items.get(position).getTimelLine());
        // One isStick value applies to every row this delegate renders, because it is fixed when
        // the delegate is built.
        itemView.isStick(isStick);
        return itemView;
    }
}
