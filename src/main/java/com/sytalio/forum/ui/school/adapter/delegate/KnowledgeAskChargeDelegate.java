/*
 * Row delegate for items whose ask has question type 1: it claims those positions, then builds or
 * reuses a SearchResultChargeItemView, binds the ask and wires the tap to open detail.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.search.view.SearchResultChargeItemView;

import java.util.ArrayList;

/**
 * 付费提问
 */
public class KnowledgeAskChargeDelegate extends BaseKnowledgeDelegate implements IAdapterDelegate<KnowledgeDetailWrappModel> {
    public KnowledgeAskChargeDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<KnowledgeDetailWrappModel> items, int position) {
        KnowledgeDetailWrappModel item = items.get(position);
        return item.ask != null && item.ask.getQuestionType() == 1;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<KnowledgeDetailWrappModel> items) {
        SearchResultChargeItemView view;
        if (convertView == null) {
            view = SearchResultChargeItemView.getView(mContext);
        } else {
            // convertView must come from this same delegate, or the cast throws
            // ClassCastException.
            view = (SearchResultChargeItemView) convertView;
        }
        KnowledgeDetailWrappModel item = items.get(position);
        view.setData(item.ask);

        launchDetail(view, position, items);

        return view;
    }
}
