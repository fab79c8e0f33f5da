/*
 * Binds AgentChildListResp items to reused InviteListItemView rows, and alternates two background
 * colours by position to stripe the list.
 */
package com.sytalio.forum.ui.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildListResp;
import com.sytalio.forum.ui.invite.view.InviteListItemView;

public class AgentChildListAdapter extends ArrayListAdapter<AgentChildListResp> {

    int type;

    public AgentChildListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentChildListResp data = getItem(position);
        InviteListItemView itemView;
        // A fresh row is built only when the list offers none to recycle. A recycled one is cast
        // back, so the list must only hand back rows from this adapter.
        if (convertView == null) {
            itemView = InviteListItemView.getView(mContext);
        } else {
            itemView = (InviteListItemView) convertView;
        }
        itemView.setData(data);
        // Even positions get the deeper colour, so 0, 2 and 4 are deep while 1, 3 and 5 are plain.
        // Both branches set a colour, so a recycled row never keeps the stripe of its old
        // position.
        if (position % 2 == 0) {
            itemView.setBackgroundResource(R.color.invite_list_deep_bg);
        } else {
            itemView.setBackgroundResource(R.color.invite_list_bg);
        }
        return itemView;
    }

}
