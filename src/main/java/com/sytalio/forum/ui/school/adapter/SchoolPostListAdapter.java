/*
 * Adapts SchoolPostModelItemModel items to SchoolPostItemView rows, reading the item first and
 * then binding it to a new or recycled row view.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.SchoolPostModelItemModel;
import com.sytalio.forum.ui.school.view.SchoolPostItemView;

public class SchoolPostListAdapter extends ArrayListAdapter<SchoolPostModelItemModel> {
    public SchoolPostListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchoolPostModelItemModel data = getItem(position);
        SchoolPostItemView v;
        // A row is created through SchoolPostItemView.getView only when there is none to reuse;
        // otherwise the passed view is cast to SchoolPostItemView and reused.
        if (view == null) {
            v = SchoolPostItemView.getView(mContext);
        } else {
            v = (SchoolPostItemView) view;
        }
        v.setData(data);

        return v;
    }
}
