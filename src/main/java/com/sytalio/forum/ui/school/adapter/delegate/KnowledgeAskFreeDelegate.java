/*
 * Row delegate for items whose ask has question type 0: it renders the ask with a
 * SearchResultFreeAskItemView and uses the same tap-to-detail wiring as the type-1 delegate.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.search.view.SearchResultFreeAskItemView;

import java.util.ArrayList;

public class KnowledgeAskFreeDelegate extends BaseKnowledgeDelegate implements IAdapterDelegate<KnowledgeDetailWrappModel> {
    public KnowledgeAskFreeDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<KnowledgeDetailWrappModel> items, int position) {
        KnowledgeDetailWrappModel item = items.get(position);
        return item.ask != null && item.ask.getQuestionType() == 0;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<KnowledgeDetailWrappModel> items) {
        SearchResultFreeAskItemView view;
        if (convertView == null) {
            view = SearchResultFreeAskItemView.getView(mContext);
        } else {
            // Reuse relies on convertView having been built by this delegate; a view of another
            // class makes the cast throw.
            view = (SearchResultFreeAskItemView) convertView;
        }
        KnowledgeDetailWrappModel item = items.get(position);
        view.setData(item.ask);

        launchDetail(view, position, items);

        return view;
    }
}
