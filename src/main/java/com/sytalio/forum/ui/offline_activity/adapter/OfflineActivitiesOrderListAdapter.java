/*
 * List adapter that shows each order through an OrderItemView and drops a row when that view
 * reports a deletion.
 */
package com.sytalio.forum.ui.offline_activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderListResp;
import com.sytalio.forum.ui.offline_activity.views.OrderItemView;

/**
 * 我的活动列表
 */
public class OfflineActivitiesOrderListAdapter extends ArrayListAdapter<OfflineActivityOrderListResp> {

    public OfflineActivitiesOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView view;
        if (convertView == null) {
            // mContext must be an Activity, or this cast fails on the first row.
            view = OrderItemView.getView((Activity) mContext);
        } else {
            // Recycled views come only from this adapter, so they are always OrderItemView
            // instances.
            view = (OrderItemView) convertView;
        }
        setData(position, view);
        return view;
    }

    private void setData(final int position, OrderItemView view) {
        view.setData(getItem(position));
        // Each bind installs a new listener that replaces the earlier one, and the position is
        // captured at bind time.
        view.setNotifyListener(new OrderItemView.INotifyListener() {
            @Override
            public void deleteOrder() {
                // The row is removed by its captured position, and the refresh then rebinds the
                // rows with their new positions.
                remove(position);
                OfflineActivitiesOrderListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void notifyData() {

            }
        });
    }

}
