/*
 * Binds goods evaluations to list rows, where each row is a GoodsEvaluationView that draws itself
 * from one GoodsEvaluationResp via setData.
 */
package com.sytalio.forum.ui.goods_detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.goods.GoodsEvaluationResp;
import com.sytalio.forum.ui.goods_detail.view.GoodsEvaluationView;

public class GoodsEvaluationAdapter extends ArrayListAdapter<GoodsEvaluationResp> {
    public GoodsEvaluationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsEvaluationResp resp = getItem(position);
        GoodsEvaluationView view;
        if (convertView == null) {
            view = GoodsEvaluationView.getView(mContext);
        } else {
            // The cast assumes every recycled view was created by GoodsEvaluationView.getView in
            // this adapter.
            view = (GoodsEvaluationView) convertView;
        }
        view.setData(resp);
        return view;
    }
}
