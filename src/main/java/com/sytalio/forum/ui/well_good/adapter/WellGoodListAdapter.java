/*
 * Supplies one list row per WellGoodListResp item. It reuses a recycled row when one is passed in,
 * builds a new one otherwise, and then binds the item at that position to the row.
 */
package com.sytalio.forum.ui.well_good.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.well_good.WellGoodListResp;
import com.sytalio.forum.ui.well_good.views.WellGoodListItemView;

public class WellGoodListAdapter extends ArrayListAdapter<WellGoodListResp> {

    public WellGoodListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WellGoodListItemView wgv;
        if (convertView == null) {
            wgv = WellGoodListItemView.getView(mContext);
        }else {
            // The cast assumes every recycled view came from this adapter, so only
            // WellGoodListItemView rows may come back as convertView.
            wgv = (WellGoodListItemView) convertView;
        }
        wgv.setData(getItem(position));
        return wgv;
    }


}
