/*
 * Shows each CatKnowledgeItemModel as a row holding its knowledge_name text. The
 * knowledge_list_item layout is inflated once per new row, and a ViewHolder kept in the view's tag
 * lets recycled rows skip the view lookups.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CatKnowledgeItemModel;

public class KnowledgeListItemAdapter extends ArrayListAdapter<CatKnowledgeItemModel> {


    public KnowledgeListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.knowledge_list_item, null);
            v = new ViewHolder(convertView);
        } else {
            // Recycled rows carry the ViewHolder that its constructor stored, so getTag returns it
            // without another find.
            v = (ViewHolder) convertView.getTag();
        }
        v.setData(getItem(position));
        return convertView;
    }


    class ViewHolder {
        public TextView tv_knowledge_item;

        public ViewHolder(View v) {
            tv_knowledge_item = ViewUtil.find(v, R.id.tv_knowledge_item);

            // Stores the holder on the row so that a later getView can reuse it.
            v.setTag(this);
        }

        public void setData(CatKnowledgeItemModel data) {
            tv_knowledge_item.setText(data.knowledge_name);

        }

    }
}
