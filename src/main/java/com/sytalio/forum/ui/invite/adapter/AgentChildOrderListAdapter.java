/*
 * Fills a list with AgentChildOrderResp rows and reuses AgentOrderListItemView instances. The
 * adapter's type goes to every row, so the row's earning time can be formatted by list kind.
 */
package com.sytalio.forum.ui.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.invite.AgentChildOrderResp;
import com.sytalio.forum.ui.invite.view.AgentOrderListItemView;

public class AgentChildOrderListAdapter extends ArrayListAdapter<AgentChildOrderResp> {

    /**
     * Fixed at construction and handed to each row's setData, where it reaches only the earning
     * time text.
     */
    int type;

    public AgentChildOrderListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentChildOrderResp data = getItem(position);
        AgentOrderListItemView itemView;
        // A new row is created only when nothing can be recycled. A recycled one is cast back and
        // fully overwritten by setData.
        if (convertView == null) {
            itemView = AgentOrderListItemView.getView(mContext);
        } else {
            itemView = (AgentOrderListItemView) convertView;
        }
        itemView.setData(data, type);
        return itemView;
    }

}
