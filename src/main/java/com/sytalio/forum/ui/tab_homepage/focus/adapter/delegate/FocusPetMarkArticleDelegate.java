/*
 * Supplies the list row for MomentsModel entries whose isPetMarkArticle() is true, as one
 * IAdapterDelegate of a MomentsModel adapter. isForViewType claims the row, and getView builds or
 * reuses a HomeRecommendPetMarkArticleItemView and fills it from the entry's petcms field and
 * timeline value.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.MomentsModel;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendPetMarkArticleItemView;

import java.util.ArrayList;

/**
 * 推荐-智能百科Delegate
 */
public class FocusPetMarkArticleDelegate implements IAdapterDelegate<MomentsModel>{

    private Context mContext;

    public FocusPetMarkArticleDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<MomentsModel> items, int position) {
        // Reads only the entry at position, so position must be a valid index into items.
        return items.get(position).isPetMarkArticle();
    }

    @Override
    public View getView(final int position, final View convertView, @NonNull final ArrayList<MomentsModel> items) {
        HomeRecommendPetMarkArticleItemView itemView;
        // A new view is built when nothing is recycled; a recycled view is cast back and must be a
        // HomeRecommendPetMarkArticleItemView, or a ClassCastException is thrown.
        if(convertView == null){
            itemView = HomeRecommendPetMarkArticleItemView.getView(mContext);
        }else {
            itemView = (HomeRecommendPetMarkArticleItemView) convertView;
        }

        // Uses petcms rather than ask or post; both setters run on every call so recycled rows
        // show the current entry.
        itemView.setData(items.get(position).petcms);
        itemView.setTime(items.get(position).getTimelLine());

        return itemView;
    }
}
