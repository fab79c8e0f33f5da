/*
 * Binds each ClubMemberTopnResp to a ClubMemberItemView and inflates a new view only when the list
 * offers none to recycle.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.ui.tab_club.view.ClubMemberItemView;

/**
 * 社区成员列表 adapter
 */
public class ClubMemberAdapter extends ArrayListAdapter<ClubMemberTopnResp> {
    public ClubMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubMemberItemView view;
        if (convertView == null) {
            view = ClubMemberItemView.getView(mContext);
        } else {
            view = (ClubMemberItemView) convertView;
        }
        // Each bind overwrites whatever member a recycled view showed before, and the row position
        // goes along with the item.
        view.setData(getItem(position), position);
        return view;
    }
}
