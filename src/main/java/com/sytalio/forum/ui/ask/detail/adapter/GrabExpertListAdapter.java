/*
 * Lists experts in a ListView using the view holder pattern. The first time a row is built, its
 * layout is inflated and a GrabExpertViewHolder is made, which stores itself as the row's tag.
 * Recycled rows fetch that holder back with getTag. Every row is then rebound through setData.
 */
package com.sytalio.forum.ui.ask.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;

public class GrabExpertListAdapter extends ArrayListAdapter<ExpertListModel> {
    public GrabExpertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrabExpertViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated with no parent, and the holder constructor sets the tag that the
            // else branch casts back.
            convertView = View.inflate(mContext, R.layout.grab_expert_list_item, null);
            viewHolder = new GrabExpertViewHolder(convertView);
        } else {
            viewHolder = (GrabExpertViewHolder) convertView.getTag();
        }

        viewHolder.setData(getItem(position), mContext);

        return convertView;
    }
}
