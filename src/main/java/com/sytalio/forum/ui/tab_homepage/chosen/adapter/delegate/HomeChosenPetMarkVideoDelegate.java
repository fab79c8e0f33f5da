/*
 * Renders entries whose isPetMarkVideo is true in the home recommend list. getView creates a
 * HomeRecommendPetMarkVideoItemView or reuses the recycled one. It then binds the entry's petvideo
 * model, the entry's timeline string and the isStick flag given at construction.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeRecommendModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPetMarkVideoItemView;

import java.util.ArrayList;

public class HomeChosenPetMarkVideoDelegate implements IAdapterDelegate<HomeRecommendModel> {

    private Context mContext;
    boolean isStick = false;
    public HomeChosenPetMarkVideoDelegate(Context mContext,boolean isStick) {
        this.mContext = mContext;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeRecommendModel> items, int position) {
        return items.get(position).isPetMarkVideo();
    }

    @Override
    public View getView(int position, View v, @NonNull ArrayList<HomeRecommendModel> items) {

        HomeRecommendPetMarkVideoItemView itemView = null;
        if (v == null) {
            itemView = HomeRecommendPetMarkVideoItemView.getView(mContext);
        } else {
            // The cast holds only if the adapter recycles views by view type, so this delegate
            // never receives another delegate's view.
            itemView = (HomeRecommendPetMarkVideoItemView) v;
        }

        itemView.setData(items.get(position).petvideo);
        itemView.setTime(items.get(position).getTimelLine());
        // Every row from this delegate receives the same isStick value, because the flag is set
        // once in the constructor.
        itemView.isStick(isStick);
        return itemView;
    }
}
