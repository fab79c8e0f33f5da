/*
 * Adapts SchoolGoodsItemModel items to SchoolGoodsItemView rows, reusing a recycled row when given
 * one and rebinding it with the item at that position.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.SchoolGoodsItemModel;
import com.sytalio.forum.ui.school.view.SchoolGoodsItemView;

public class SchoolGoodsListAdapter extends ArrayListAdapter<SchoolGoodsItemModel> {
    public SchoolGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchoolGoodsItemModel data = getItem(position);
        SchoolGoodsItemView v;
        // Only a missing view leads to creation through the item view's factory; a reused view
        // keeps its layout and just gets new data.
        if (view == null) {
            v = SchoolGoodsItemView.getView(mContext);
        } else {
            v = (SchoolGoodsItemView) view;
        }
        v.setData(data);

        return v;
    }
}
