/*
 * Adapts KnowledgeListResp items to KnowledgeListItemView rows, making a new row view only when
 * the list offers none to recycle.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.KnowledgeListResp;
import com.sytalio.forum.ui.school.view.KnowledgeListItemView;

public class KnowledgeListAdapter extends ArrayListAdapter<KnowledgeListResp> {

    public KnowledgeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        KnowledgeListItemView v;
        // A passed-in view is treated as a KnowledgeListItemView and rebound with the new item's
        // data.
        if (view == null) {
            v = KnowledgeListItemView.getView(mContext);
        } else {
            v = (KnowledgeListItemView) view;
        }
        v.setData(getItem(position));

        return v;
    }
}
