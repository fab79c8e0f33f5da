/*
 * Renders InviteUserListResp items through the same InviteListItemView row as the agent child
 * list. It uses the same striped backgrounds.
 */
package com.sytalio.forum.ui.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.InviteUserListResp;
import com.sytalio.forum.ui.invite.view.InviteListItemView;

public class InviteUserListAdapter extends ArrayListAdapter<InviteUserListResp> {

    public InviteUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteUserListResp data = getItem(position);
        InviteListItemView itemView;
        // Recycled rows are cast back to InviteListItemView, so only rows built by this adapter
        // may be passed in as convertView.
        if (convertView == null) {
            itemView = InviteListItemView.getView(mContext);
        } else {
            itemView = (InviteListItemView) convertView;
        }
        itemView.setData(data);
        // Position parity picks the colour: position 4 is deep and 5 is plain. Setting it on both
        // branches clears whatever stripe a recycled row carried.
        if (position % 2 == 0) {
            itemView.setBackgroundResource(R.color.invite_list_deep_bg);
        } else {
            itemView.setBackgroundResource(R.color.invite_list_bg);
        }
        return itemView;
    }

}
