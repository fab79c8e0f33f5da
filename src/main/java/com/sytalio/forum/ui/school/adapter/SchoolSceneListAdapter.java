/*
 * Adapts SceneItemModel items to SchoolSceneListItemView rows, telling each row whether it is the
 * last one and giving it the shared item background.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.SceneItemModel;
import com.sytalio.forum.ui.school.view.SchoolSceneListItemView;

public class SchoolSceneListAdapter extends ArrayListAdapter<SceneItemModel> {
    public SchoolSceneListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SchoolSceneListItemView v;
        if (view == null) {
            v = SchoolSceneListItemView.getView(mContext);
        } else {
            v = (SchoolSceneListItemView) view;
        }

        // isLast is true only at position getCount() - 1, for example position 2 in a three-item
        // list.
        v.setData(getItem(position), position == getCount() - 1);
        // The background is set on every bind, so recycled rows and new rows look alike.
        v.setBackgroundResource(R.drawable.selector_common_item);
        return v;
    }
}
