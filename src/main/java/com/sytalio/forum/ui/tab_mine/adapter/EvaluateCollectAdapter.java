/*
 * Adapter for collected evaluation goods: each row is an EvaluateRankGoodsItemView filled from one
 * EvaluateCollectModel.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.mine.EvaluateCollectModel;
import com.sytalio.forum.ui.evaluate.view.EvaluateRankGoodsItemView;

/**
 * 收藏的评测商品列表，每行用评测商品的行（收藏样式）
 */
public class EvaluateCollectAdapter extends ArrayListAdapter<EvaluateCollectModel> {

    public EvaluateCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; the cast holds because getView only ever returns
        // EvaluateRankGoodsItemView rows.
        EvaluateRankGoodsItemView itemView = convertView == null ? EvaluateRankGoodsItemView.getView(mContext) : (EvaluateRankGoodsItemView) convertView;
        itemView.setData(getItem(position));
        return itemView;
    }
}
