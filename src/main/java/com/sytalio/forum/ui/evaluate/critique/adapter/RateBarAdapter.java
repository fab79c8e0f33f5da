/*
 * Shows each string of the list as one row, with the text in tv_name. getView inflates a new row
 * on every call and ignores convertView, so no row view is reused.
 */
package com.sytalio.forum.ui.evaluate.critique.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;

/**
 * 商品评价编辑页面的类型
 */
public class RateBarAdapter extends ArrayListAdapter<String> {

    public RateBarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(mContext, R.layout.edit_goods_critique_type_item, null);
        TextView tv_name = (TextView) v(convertView, R.id.tv_name);

        tv_name.setText(getItem(position));

        return convertView;
    }
}
