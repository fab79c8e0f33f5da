/*
 * Adapter delegate for the collection list: it claims entries whose isPost flag is set and draws
 * each one with a CollectPostItemView. It reuses the view handed in when there is one and builds a
 * new one otherwise; the stored context is used only for that building.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.collect.CollectListResp;
import com.sytalio.forum.ui.tab_mine.collect.adapter.view.CollectPostItemView;

import java.util.ArrayList;

public class CollectPostDelegate implements IAdapterDelegate<CollectListResp> {

    Context mContext;

    public CollectPostDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CollectListResp> data, int i) {
        // The choice rests only on the entry's post flag, and an index outside the list throws
        // from ArrayList.get.
        return data.get(i).isPost();
    }

    @Override
    public View getView(int position, View view, @NonNull ArrayList<CollectListResp> data) {
        CollectPostItemView itemView;

        if (view == null) {
            itemView = CollectPostItemView.getView(mContext);
        } else {
            // The cast assumes that any view handed back here was built by this delegate.
            itemView = (CollectPostItemView) view;
        }

        CollectListResp model = data.get(position);
        itemView.setData(model);

        return itemView;
    }
}
