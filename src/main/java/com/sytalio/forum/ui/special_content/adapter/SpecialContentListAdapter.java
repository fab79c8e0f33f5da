/*
 * Binds each SpecialSummaryModel in the adapter's list to a SpecialContentItemView row, creating a
 * new row only when the list offers no recycled view.
 */
package com.sytalio.forum.ui.special_content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.special_content.SpecialSummaryModel;
import com.sytalio.forum.ui.special_content.view.SpecialContentItemView;

public class SpecialContentListAdapter extends ArrayListAdapter<SpecialSummaryModel> {

    public SpecialContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialContentItemView view = null;
        // A recycled convertView is cast straight to SpecialContentItemView, so every row this
        // adapter hands out must be of that type.
        if (convertView == null) {
            view = SpecialContentItemView.getView(mContext);
        } else {
            view = (SpecialContentItemView) convertView;
        }
        view.setData(getItem(position));
        return view;
    }
}
