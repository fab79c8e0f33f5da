/*
 * Supplies expert rows to a list: it inflates ask_expert_list_item for new rows and lets
 * ExpertViewHolder bind each ExpertListModel. refresh lets a caller raise one expert's ask count
 * in place.
 */
package com.sytalio.forum.ui.ask.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;

public class AskExpertListAdapter extends ArrayListAdapter<ExpertListModel> {

    public AskExpertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExpertViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ask_expert_list_item, null);
            viewHolder = new ExpertViewHolder(convertView);
        } else {
            // The ExpertViewHolder constructor stored the holder as the view's tag, so a recycled
            // view already carries its own holder.
            viewHolder = (ExpertViewHolder) convertView.getTag();
        }
        viewHolder.setData(getItem(position), mContext);

        return convertView;
    }

    /**
     * Raises ask_num on only the first item whose uid matches, then redraws the list. With no
     * match nothing changes and no redraw is requested.
     */
    public void refresh(String uid) {
        for (ExpertListModel item : mList) {
            if (item != null && item.uid.equals(uid)) {
                item.ask_num++;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
