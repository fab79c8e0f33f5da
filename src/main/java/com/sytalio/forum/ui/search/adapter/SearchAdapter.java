/*
 * List adapter that shows each string of the list in a row with a single text view.
 */
package com.sytalio.forum.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;

public class SearchAdapter extends ArrayListAdapter<String> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given. Its holder is stored as
            // the tag, so later reuse skips the findViewById lookup.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_adapter, null);
            holder = genViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        loadData(holder, position);
        return convertView;
    }

    private void loadData(ItemViewHolder holder, int position) {
        // The text comes straight from the list entry at this position and replaces whatever a
        // recycled row showed before.
        holder.tv_text.setText(mList.get(position));
    }

    private ItemViewHolder genViewHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
        return holder;
    }

    private class ItemViewHolder {
        TextView tv_text;
    }

}
