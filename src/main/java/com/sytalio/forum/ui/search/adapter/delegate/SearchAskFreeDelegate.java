/*
 * Adapter delegate for ask results whose question type is 0. isForViewType claims those rows;
 * getView reuses or builds a SearchResultFreeAskItemView, fills it with the ask and the page type
 * fixed at construction, and routes its tap through launchDetail.
 */
package com.sytalio.forum.ui.search.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.search.view.SearchResultFreeAskItemView;

import java.util.ArrayList;

public class SearchAskFreeDelegate extends BaseSearchDelegate implements IAdapterDelegate<SearchResultModel> {

    public int pageType;
    public SearchAskFreeDelegate(Context context, int pageType) {
        super(context);

        this.pageType = pageType;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<SearchResultModel> items, int position) {
        SearchResultModel data = items.get(position);
        // A null ask, or any type other than 0, is left for other delegates; type 1 is claimed by
        // SearchAskChargeDelegate.
        return (data.ask != null && data.ask.getQuestionType() == 0);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<SearchResultModel> items) {
        SearchResultFreeAskItemView view;
        if (convertView == null) {
            view = SearchResultFreeAskItemView.getView(mContext);
        } else {
            // The cast assumes the adapter only passes back views this delegate created for the
            // same view type.
            view = (SearchResultFreeAskItemView) convertView;
        }

        view.setData(items.get(position).ask, pageType);
        launchDetail(view, position, items);
        return view;
    }
}
