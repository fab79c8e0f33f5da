/*
 * Shows InviteCouponInfoModel items as ProfitListItemView rows. It creates a row only when the
 * list offers none to reuse, and refills reused rows with the item at the given position.
 */
package com.sytalio.forum.ui.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.invite.InviteCouponInfoModel;
import com.sytalio.forum.ui.invite.view.ProfitListItemView;

public class InviteProfitListAdapter extends ArrayListAdapter<InviteCouponInfoModel> {

    public InviteProfitListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteCouponInfoModel data = getItem(position);
        ProfitListItemView itemView;
        // The cast expects every recycled view to have come from this adapter. Unlike the user and
        // agent child lists, no striping is applied.
        if (convertView == null) {
            itemView = ProfitListItemView.getView(mContext);
        } else {
            itemView = (ProfitListItemView) convertView;
        }
        itemView.setData(data);
        return itemView;
    }

}
