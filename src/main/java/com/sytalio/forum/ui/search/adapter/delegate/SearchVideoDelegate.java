/*
 * Adapter delegate for search results carrying a video. getView reuses or builds a
 * SearchResultVideoItemView, fills it with the video and page type, sizes its image, and routes
 * its tap through launchDetail.
 */
package com.sytalio.forum.ui.search.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.search.view.SearchResultVideoItemView;

import java.util.ArrayList;

public class SearchVideoDelegate extends BaseSearchDelegate implements IAdapterDelegate<SearchResultModel> {
    public int pageType;

    public SearchVideoDelegate(Context context, int pageType) {
        super(context);
        this.pageType = pageType;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<SearchResultModel> items, int position) {
        // Only the video field is tested, so a model with other fields set as well still matches
        // here.
        return (items.get(position).video != null);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<SearchResultModel> items) {
        SearchResultVideoItemView view;
        if (convertView == null) {
            view = SearchResultVideoItemView.getView(mContext);
        } else {
            // The cast relies on the adapter passing back only views of this delegate's type.
            view = (SearchResultVideoItemView) convertView;
        }

        view.setData(items.get(position).video, pageType);
        // Called after setData on every bind, including for recycled views.
        view.setImageSize();
        launchDetail(view, position, items);
        return view;
    }
}
