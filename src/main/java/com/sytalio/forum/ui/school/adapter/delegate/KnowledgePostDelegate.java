/*
 * Row delegate for items carrying a post: positions with a non-null post get a new or recycled
 * SearchResultPostItemView, bound to that post and wired to open detail on tap.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.search.view.SearchResultPostItemView;

import java.util.ArrayList;

public class KnowledgePostDelegate extends BaseKnowledgeDelegate implements IAdapterDelegate<KnowledgeDetailWrappModel> {
    public KnowledgePostDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<KnowledgeDetailWrappModel> items, int position) {
        // Whether post is present alone decides the match; the item's other fields are not
        // checked.
        return items.get(position).post != null;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<KnowledgeDetailWrappModel> items) {
        SearchResultPostItemView view;
        if (convertView == null) {
            view = SearchResultPostItemView.getView(mContext);
        } else {
            // Recycled views must be post rows from this delegate, or the cast fails.
            view = (SearchResultPostItemView) convertView;
        }
        view.setData(items.get(position).post);

        launchDetail(view, position, items);

        return view;
    }
}
