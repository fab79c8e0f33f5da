/*
 * Renders ad entries of the home recommend list. The adapter asks isForViewType whether the entry
 * at a position is an ad; if so, it calls getView, which builds or reuses an ad item view and
 * binds the entry's ad model to it.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.entity.homepage.RecommendAdModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendAdItemView;

import java.util.ArrayList;

public class HomeChosenADDelegate implements IAdapterDelegate<HomeRecommendModel> {

    private Context mContext;
    boolean isStick = false;
    public HomeChosenADDelegate(Context mContext,boolean isStick) {
        this.mContext = mContext;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeRecommendModel> items, int position) {
        // Selection depends only on the entry's isAd flag, and position must be a valid index into
        // items.
        return items.get(position).isAd();
    }

    @Override
    public View getView(int position, View v, @NonNull ArrayList<HomeRecommendModel> items) {

        HomeRecommendAdItemView itemView = null;
        if (v == null) {
            itemView = HomeRecommendAdItemView.getView(mContext);
        } else {
            // The recycled view is cast without a check, so the adapter must hand back only views
            // that this delegate created.
            itemView = (HomeRecommendAdItemView) v;
        }

        RecommendAdModel model = items.get(position).ad;
        itemView.setData(model);

        return itemView;
    }
}
