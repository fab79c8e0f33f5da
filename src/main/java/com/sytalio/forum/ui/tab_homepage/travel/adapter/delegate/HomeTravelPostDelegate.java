/*
 * Draws post travel items by binding the item's post data, its timeline text and the sticky flag
 * to a post item view. A recycled row view is reused when one is given.
 */
package com.sytalio.forum.ui.tab_homepage.travel.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeTravelModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPostItemView;

import java.util.ArrayList;

/**
 * 帖子
 */
public class HomeTravelPostDelegate implements IAdapterDelegate<HomeTravelModel> {
    private Context mContext;
    boolean isStick;

    public HomeTravelPostDelegate(Context context, boolean isStick) {
        this.mContext = context;
        this.isStick = isStick;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeTravelModel> items, int position) {
        // Accepts the item at position only if it is a post; a position outside the list throws
        // IndexOutOfBoundsException.
        return items.get(position).isPost();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HomeTravelModel> items) {
        HomeRecommendPostItemView view;
        // The cast below assumes convertView came from this delegate; a view of another class
        // would throw ClassCastException.
        if (convertView == null) {
            view = HomeRecommendPostItemView.getView(mContext);
        } else {
            view = (HomeRecommendPostItemView) convertView;
        }

        // All three setters run on every bind, including on reused views.
        view.setData(items.get(position).post);
        view.setTime(items.get(position).getTimelLine());
        view.isStick(isStick);
        return view;
    }
}
