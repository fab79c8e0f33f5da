/*
 * Adapter for the balance detail list: each row is a MyBalanceItemView filled from one
 * BalanceListModel at its position.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.user.BalanceListModel;
import com.sytalio.forum.ui.tab_mine.view.MyBalanceItemView;

/**
 * 余额明细列表
 */
public class BalanceAdapter extends ArrayListAdapter<BalanceListModel> {

    public BalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBalanceItemView itemView;
        // A recycled convertView can only be a row this adapter created, so the cast to
        // MyBalanceItemView holds; a new row is built only when none is passed.
        if (convertView == null) {
            itemView = MyBalanceItemView.getView(mContext);
        } else {
            itemView = (MyBalanceItemView) convertView;
        }
        itemView.setData(getItem(position));
        return itemView;
    }
}
