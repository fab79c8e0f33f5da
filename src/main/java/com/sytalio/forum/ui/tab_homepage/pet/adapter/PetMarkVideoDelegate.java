/*
 * Renders the video kind of pet-mark item. It claims the rows whose model reports isPetMarkVideo
 * and fills a HomeRecommendPetMarkVideoItemView from the item's petvideo data, its getTimelLine
 * value and the pinned flag given at construction.
 */
package com.sytalio.forum.ui.tab_homepage.pet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.PetMarkListModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPetMarkVideoItemView;

import java.util.ArrayList;

public class PetMarkVideoDelegate implements IAdapterDelegate<PetMarkListModel> {
    private Context mContext;
    boolean isStick = false;

    public PetMarkVideoDelegate(Context context, boolean isStick) {
        mContext = context;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<PetMarkListModel> items, int position) {
        return items.get(position).isPetMarkVideo();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<PetMarkListModel> items) {
        HomeRecommendPetMarkVideoItemView itemView;
        if (convertView == null) {
            itemView = HomeRecommendPetMarkVideoItemView.getView(mContext);
        } else {
            // The recycled view is cast without a check, so convertView must be one this delegate
            // created earlier; a view of another type would throw ClassCastException.
            itemView = (HomeRecommendPetMarkVideoItemView) convertView;
        }
        itemView.setData(items.get(position).petvideo);
        itemView.setTime(items.get(position).getTimelLine());
        itemView.isStick(isStick);
        return itemView;
    }
}
