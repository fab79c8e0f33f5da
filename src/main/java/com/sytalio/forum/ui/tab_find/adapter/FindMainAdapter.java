/*
 * List adapter that draws each VideoClassModel as a FindHomeItemView, creating one view per new
 * row and refilling recycled rows with the model at their position.
 */
package com.sytalio.forum.ui.tab_find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.find.VideoClassModel;
import com.sytalio.forum.ui.tab_find.view.FindHomeItemView;

public class FindMainAdapter extends ArrayListAdapter<VideoClassModel> {
    public FindMainAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindHomeItemView findItemView;
        // A recycled row is cast straight back to FindHomeItemView, which works because this
        // adapter only ever returns that view type.
        if (convertView == null) {
            findItemView = FindHomeItemView.getView(mContext);
        } else {
            findItemView = (FindHomeItemView) convertView;
        }
        findItemView.setData(getItem(position));
        return findItemView;
    }
}
