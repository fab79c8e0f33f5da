/*
 * Row delegate for items carrying a diary: it claims any position whose diary is non-null, then
 * fills a new or recycled SearchResultDiaryItemView and wires its tap to open detail.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.search.view.SearchResultDiaryItemView;

import java.util.ArrayList;

public class KnowledgeDiaryDelegate extends BaseKnowledgeDelegate implements IAdapterDelegate<KnowledgeDetailWrappModel> {

    public KnowledgeDiaryDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<KnowledgeDetailWrappModel> items, int position) {
        // Only diary is checked, so an item that also has a post or video matches those delegates
        // as well.
        return items.get(position).diary != null;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<KnowledgeDetailWrappModel> items) {
        SearchResultDiaryItemView view;
        if (convertView == null) {
            view = SearchResultDiaryItemView.getView(mContext);
        } else {
            // The cast holds only when convertView was produced by this delegate.
            view = (SearchResultDiaryItemView) convertView;
        }

        view.setData(items.get(position).diary);

        launchDetail(view, position, items);

        return view;
    }
}
