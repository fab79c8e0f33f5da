/*
 * Builds and fills the row view for plain video entries in the home video list. isForViewType
 * claims a position when its model reports isVideo(), and getView reuses or creates a
 * HomeVideoListPlayItemView, then binds that row's model into it.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.ui.tab_homepage.video.adpater.view.HomeVideoListPlayItemView;

import java.util.ArrayList;

public class HomeVideoVideoDelegate implements IAdapterDelegate<HomeVideoListModel> {
    private Context mContext;

    public HomeVideoVideoDelegate(Context context) {
        this.mContext = context;
    }


    @Override
    public boolean isForViewType(@NonNull ArrayList<HomeVideoListModel> list, int position) {
        return list.get(position).isVideo();

    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<HomeVideoListModel> list) {
        HomeVideoListPlayItemView playItemView;
        if (convertView == null) {
            playItemView = HomeVideoListPlayItemView.getView(mContext);
        } else {
            // The cast assumes a recycled view handed back here was built by this delegate; a view
            // of another class would throw ClassCastException.
            playItemView = (HomeVideoListPlayItemView) convertView;
        }
        playItemView.setData(list.get(position));
        return playItemView;
    }
}
