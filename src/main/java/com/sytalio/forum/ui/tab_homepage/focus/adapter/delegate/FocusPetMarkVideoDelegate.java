/*
 * Supplies the list row for MomentsModel entries whose isPetMarkVideo() is true, as one
 * IAdapterDelegate of a MomentsModel adapter. isForViewType claims the row, and getView builds or
 * reuses a HomeRecommendPetMarkVideoItemView and fills it from the entry's petvideo field and
 * timeline value.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPetMarkVideoItemView;

import java.util.ArrayList;

/**
 * 推荐-智能百科视频Delegate
 */
public class FocusPetMarkVideoDelegate implements IAdapterDelegate<MomentsModel>{

    private Context mContext;

    public FocusPetMarkVideoDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<MomentsModel> items, int position) {
        // Reads only the entry at position, so position must be a valid index into items.
        return items.get(position).isPetMarkVideo();
    }

    @Override
    public View getView(final int position, final View convertView, @NonNull final ArrayList<MomentsModel> items) {
        HomeRecommendPetMarkVideoItemView itemView;
        // A new view is built when nothing is recycled; a recycled view is cast back and must be a
        // HomeRecommendPetMarkVideoItemView, or a ClassCastException is thrown.
        if(convertView == null){
            itemView = HomeRecommendPetMarkVideoItemView.getView(mContext);
        }else {
            itemView = (HomeRecommendPetMarkVideoItemView) convertView;
        }

        // Uses petvideo rather than video; both setters run on every call so recycled rows show
        // the current entry.
        itemView.setData(items.get(position).petvideo);
        itemView.setTime(items.get(position).getTimelLine());

        return itemView;
    }
}
