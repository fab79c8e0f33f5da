/*
 * Binds ranking goods rows, giving each EvaluateRankGoodsItemView its list position and its
 * ErankingGoodsModel, and reuses recycled rows.
 */
package com.sytalio.forum.ui.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.evaluate.ErankingGoodsModel;
import com.sytalio.forum.ui.evaluate.view.EvaluateRankGoodsItemView;

public class EvaluateRankGoodsAdapter extends ArrayListAdapter<ErankingGoodsModel> {

    public EvaluateRankGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateRankGoodsItemView view;
        if (convertView == null) {
            view = EvaluateRankGoodsItemView.getView(mContext);
        } else {
            view = (EvaluateRankGoodsItemView) convertView;
        }
        // The position goes to the row along with the item, so the row view receives its index in
        // the list as well as its data.
        view.setData(position,getItem(position));
        return view;
    }

}
