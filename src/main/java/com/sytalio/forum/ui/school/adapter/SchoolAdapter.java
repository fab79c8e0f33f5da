/*
 * Adapts HotTopPicItemModel items to SchoolItemView rows, building a view only when none is passed
 * in for reuse.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.HotTopPicItemModel;
import com.sytalio.forum.ui.school.view.SchoolItemView;

public class SchoolAdapter extends ArrayListAdapter<HotTopPicItemModel> {

    public SchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SchoolItemView v;
        if (view == null) {
            v = SchoolItemView.getView(mContext);
        } else {
            v = (SchoolItemView) view;
        }
        // Data is rebound on every call, because a recycled row still shows its previous item.
        v.setData(getItem(i));
        return v;
    }
}
