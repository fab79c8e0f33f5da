/*
 * Lists plain strings in single-text rows using a view holder. It also exposes a fixed row height
 * in pixels that callers can use to size the list.
 */
package com.sytalio.forum.ui.invite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;

public class MyAgentChildAgentAdapter extends ArrayListAdapter<String> {

    public MyAgentChildAgentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String data = getItem(position);
        View itemView;
        ViewHolder holder;
        // The holder is stored as the row's tag when the row is created and read back on reuse.
        // That way the TextView lookup runs once per row instead of on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.my_agent_child_item, null);
            holder.tv_item = (TextView) ViewUtil.find(itemView, R.id.tv_item);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        holder.tv_item.setText(data);

        return itemView;
    }

    /**
     * Converts a fixed 26 dp to pixels for the current display. It does not measure the inflated
     * layout, so it must be kept in step with my_agent_child_item by hand.
     */
    public int getItemHeight() {
        return GMViewUtil.dip2px(mContext, 26);
    }

    class ViewHolder {
        public TextView tv_item;
    }

}
