/*
 * Builds and fills the row view for pet-mark video entries in the home video list. isForViewType
 * claims a position when its model reports isPetMarkVideo(), and getView reuses or creates a
 * HomeVideoPetMarkListPlayItemView and hands it that row's model.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.ui.tab_homepage.video.adpater.view.HomeVideoPetMarkListPlayItemView;

import java.util.ArrayList;

public class HomeVideoPetMarkVideoDelegate implements IAdapterDelegate<HomeVideoListModel> {
    private Context mContext;

    public HomeVideoPetMarkVideoDelegate(Context context) {
        this.mContext = context;
    }


    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeVideoListModel> list, int position) {
        return list.get(position).isPetMarkVideo();

    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HomeVideoListModel> list) {
        HomeVideoPetMarkListPlayItemView playItemView;
        if (convertView == null) {
            playItemView = HomeVideoPetMarkListPlayItemView.getView(mContext);
        } else {
            // The cast assumes a recycled view passed here was made by this delegate; a view of
            // another class would throw ClassCastException.
            playItemView = (HomeVideoPetMarkListPlayItemView) convertView;
        }
        playItemView.setData(list.get(position));
        return playItemView;
    }
}
