/*
 * Row delegate for items carrying goods: positions with non-null goods get a new or recycled
 * SearchResultGoodsItemView, bound to the goods and wired to open the item's detail on tap.
 */
package com.sytalio.forum.ui.school.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.search.view.SearchResultGoodsItemView;

import java.util.ArrayList;

public class SchoolGoodsDelegate extends BaseKnowledgeDelegate implements IAdapterDelegate<KnowledgeDetailWrappModel> {
    public SchoolGoodsDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<KnowledgeDetailWrappModel> items, int position) {
        // Only goods is tested, so this check does not rule out an item that also matches another
        // delegate.
        return items.get(position).goods != null;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<KnowledgeDetailWrappModel> items) {
        SearchResultGoodsItemView view;
        if (convertView == null) {
            view = SearchResultGoodsItemView.getView(mContext);
        } else {
            // The cast assumes the recycled view came from this delegate.
            view = (SearchResultGoodsItemView) convertView;
        }
        view.setData(items.get(position).goods);

        launchDetail(view, position, items);

        return view;
    }
}
