/*
 * Adapts a list of WellUserListResp to rows drawn by TalentListItemView, reusing recycled rows.
 */
package com.sytalio.forum.ui.tab_find.wall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.find.WellUserListResp;
import com.sytalio.forum.ui.tab_find.wall.view.TalentListItemView;

public class TalentListAdapter extends ArrayListAdapter<WellUserListResp> {

    public TalentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WellUserListResp model = getItem(position);

        TalentListItemView view = null;
        // New rows come from TalentListItemView.getView so that their layout is inflated and their
        // fields bound. A recycled convertView is assumed to be such a row and is only refilled by
        // setData.
        if (convertView == null) {
            view = TalentListItemView.getView(mContext);
        } else {
            view = (TalentListItemView) convertView;
        }

        view.setData(model);

        return view;
    }
}
