/*
 * Shows each saved search string as a single text row, inflating search_history_adapter only when
 * no recycled row is given and caching its TextView in a holder kept as the view's tag.
 */
package com.sytalio.forum.ui.goods_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;

public class SearchHistoryAdapter extends ArrayListAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled view already carries its holder in the tag, so inflation and findViewById run
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_adapter,
                    null);
            holder = genViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        loadData(holder, position);
        return convertView;
    }

    private void loadData(ItemViewHolder holder, int position) {
        // position indexes mList directly, so it must lie within the adapter's current list.
        holder.tv_text.setText(mList.get(position));
    }


    private ItemViewHolder genViewHolder(View convertView) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        return holder;
    }

    private class ItemViewHolder {

        TextView tv_text;

    }
}
