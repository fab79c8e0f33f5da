/*
 * Lists TimeSpikeGoodsModel items for one purchase scene, with each row a TimeSpikeItemView. A
 * recycled view is cast back to that type, and every row is bound with the shared scene model plus
 * its own goods item.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.time_spike.PurchaseSceneModel;
import com.sytalio.forum.entity.time_spike.TimeSpikeGoodsModel;
import com.sytalio.forum.ui.tab_shop.views.TimeSpikeItemView;

public class TimeSpikeAdapter extends ArrayListAdapter<TimeSpikeGoodsModel> {

    /**
     * Fixed at construction and passed to every row, so all rows belong to the same scene.
     */
    PurchaseSceneModel model;

    public TimeSpikeAdapter(Context context, PurchaseSceneModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TimeSpikeItemView timeSpikeItemView;
        if(view == null) {
            timeSpikeItemView = TimeSpikeItemView.getView(mContext);
        }else{
            // The cast holds because every view this adapter returns is a TimeSpikeItemView.
            timeSpikeItemView = (TimeSpikeItemView)view;
        }
        timeSpikeItemView.setData(model ,getItem(i));
        return timeSpikeItemView;
    }






}
