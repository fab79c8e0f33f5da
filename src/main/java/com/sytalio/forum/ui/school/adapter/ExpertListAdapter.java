/*
 * Adapts ExpertItemModel items to ExpertListItemView rows, creating a view only when none is
 * recycled and reusing it otherwise.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.school.ExpertItemModel;
import com.sytalio.forum.ui.school.view.ExpertListItemView;

public class ExpertListAdapter extends ArrayListAdapter<ExpertItemModel> {
    public ExpertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExpertListItemView v;

        if (view == null) {
            v = ExpertListItemView.getView(mContext);
        } else {
            v = (ExpertListItemView) view;
        }

        // Tells the row whether it is the final one, so position 4 of 5 gets true and the item
        // view can style the list end.
        v.setData(getItem(i), i == getCount() - 1);
        return v;
    }
}
