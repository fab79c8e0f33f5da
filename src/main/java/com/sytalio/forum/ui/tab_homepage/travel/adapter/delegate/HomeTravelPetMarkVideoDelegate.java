/*
 * Draws marked-video travel items by binding the item's petvideo data, its timeline text and the
 * sticky flag to a video item view. A recycled row view is reused when one is given.
 */
package com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeTravelModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPetMarkVideoItemView;

import java.util.ArrayList;

public class HomeTravelPetMarkVideoDelegate implements IAdapterDelegate<HomeTravelModel> {

    private Context mContext;
    boolean isStick;

    public HomeTravelPetMarkVideoDelegate(Context context, boolean isStick) {
        this.mContext = context;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeTravelModel> items, int position) {
        // Accepts the item at position only if it is a marked video; a position outside the list
        // throws IndexOutOfBoundsException.
        return items.get(position).isPetMarkVideo();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HomeTravelModel> items) {
        HomeRecommendPetMarkVideoItemView view;
        // The cast below assumes convertView came from this delegate; a view of another class
        // would throw ClassCastException.
        if (convertView == null) {
            view = HomeRecommendPetMarkVideoItemView.getView(mContext);
        } else {
            view = (HomeRecommendPetMarkVideoItemView) convertView;
        }

        // All three setters run on every bind, including on reused views.
        view.setData(items.get(position).petvideo);
        view.setTime(items.get(position).getTimelLine());
        view.isStick(isStick);
        return view;
    }
}
