/*
 * Binds collected-scene entries to CollectSceneItemView rows, reusing recycled rows and telling
 * each row whether it is the last in the list.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.collect.CollectSceneListResp;
import com.sytalio.forum.ui.tab_mine.collect.adapter.view.CollectSceneItemView;

public class CollectSceneAdapter extends ArrayListAdapter<CollectSceneListResp> {

    public CollectSceneAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectSceneItemView collectSceneItemView = null;
        // Recycled views are cast without a check, so this adapter must only receive
        // CollectSceneItemView rows back.
        if (convertView == null) {
            collectSceneItemView = CollectSceneItemView.getView(mContext);
        } else {
            collectSceneItemView = (CollectSceneItemView) convertView;
        }
        CollectSceneListResp entity = mList.get(position);

        // Marks the last row; with five entries, only position 4 passes true.
        collectSceneItemView.setData(mList.get(position), position == mList.size() - 1);

        return collectSceneItemView;
    }


}
