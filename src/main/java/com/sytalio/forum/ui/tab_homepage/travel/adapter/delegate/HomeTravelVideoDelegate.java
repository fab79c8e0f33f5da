/*
 * Draws video travel items by binding the item's video data, its timeline text and the sticky flag
 * to a video item view. A recycled row view is reused when one is given.
 */
package com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeTravelModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendVideoItemView;

import java.util.ArrayList;

/**
 * 视频
 */
public class HomeTravelVideoDelegate implements IAdapterDelegate<HomeTravelModel> {

    private Context mContext;
    boolean isStick;

    public HomeTravelVideoDelegate(Context context, boolean isStick) {
        this.mContext = context;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeTravelModel> items, int position) {
        // Accepts the item at position only if it is a video; a position outside the list throws
        // IndexOutOfBoundsException.
        return items.get(position).isVideo();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HomeTravelModel> items) {
        HomeRecommendVideoItemView view;
        // The cast below assumes convertView came from this delegate; a view of another class
        // would throw ClassCastException.
        if (convertView == null) {
            view = HomeRecommendVideoItemView.getView(mContext);
        } else {
            view = (HomeRecommendVideoItemView) convertView;
        }

        // All three setters run on every bind, including on reused views.
        view.setData(items.get(position).video);
        view.setTime(items.get(position).getTimelLine());
        view.isStick(isStick);
        return view;
    }
}
