/*
 * Binds collected-goods entries to CollectGoodsItemView rows, reusing recycled rows and telling
 * each row whether it is the last in the list.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.collect.CollectGoodslistResp;
import com.sytalio.forum.ui.tab_mine.collect.adapter.view.CollectGoodsItemView;

public class CollectGoodsAdapter extends ArrayListAdapter<CollectGoodslistResp> {


    public CollectGoodsAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectGoodsItemView collectGoodsItemView = null;
        // A new row is built only when the list has none to recycle. A recycled view is cast
        // directly, so every convertView must be a CollectGoodsItemView.
        if (convertView == null) {
            collectGoodsItemView = CollectGoodsItemView.getView(mContext);
        } else {
            collectGoodsItemView = (CollectGoodsItemView) convertView;
        }
        CollectGoodslistResp entity = mList.get(position);

        // The second argument is true only for the final entry; with three entries, only position
        // 2 gets true.
        collectGoodsItemView.setData(mList.get(position), position == mList.size() - 1);

        return collectGoodsItemView;
    }


}
