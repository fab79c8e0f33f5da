/*
 * Adapter delegate for search results carrying a diary. getView reuses or builds a
 * SearchResultDiaryItemView, fills it with the diary and the page type fixed at construction, and
 * routes its tap through launchDetail.
 */
package com.sytalio.forum.ui.search.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.search.view.SearchResultDiaryItemView;

import java.util.ArrayList;

public class SearchDiaryDelegate extends BaseSearchDelegate implements IAdapterDelegate<SearchResultModel> {

    public int pageType;
    public SearchDiaryDelegate(Context context, int pageType) {
        super(context);

        this.pageType = pageType;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<SearchResultModel> items, int position) {
        // Only the diary field is tested, so a model with other fields set as well still matches
        // here.
        return (items.get(position).diary != null);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<SearchResultModel> items) {
        SearchResultDiaryItemView view;
        if (convertView == null) {
            view = SearchResultDiaryItemView.getView(mContext);
        } else {
            // The cast relies on the adapter passing back only views of this delegate's type.
            view = (SearchResultDiaryItemView) convertView;
        }

        view.setData(items.get(position).diary, pageType);
        launchDetail(view, position, items);
        return view;
    }
}
