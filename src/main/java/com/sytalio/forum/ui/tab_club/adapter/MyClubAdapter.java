/*
 * Shows at most maxCount MyClubResp entries, 3 by default, each as a MyClubItemView. getCount caps
 * the row count, so getView is never asked for a position past the cap.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.club.MyClubResp;
import com.sytalio.forum.ui.tab_club.view.MyClubItemView;

/**
 * 我的社区列表，最多显示 maxCount 条
 */
public class MyClubAdapter extends ArrayListAdapter<MyClubResp> {
    private int maxCount = 3;

    /**
     * Takes effect the next time the list calls getCount; a value of 0 shows no rows.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public MyClubAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Example: 5 clubs with maxCount 3 give 3 rows, 2 clubs give 2 rows, and a null list gives
        // 0.
        return mList != null ? Math.min(maxCount, mList.size()) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyClubItemView view;
        if (convertView == null) {
            view = MyClubItemView.getView(mContext);
        } else {
            view = (MyClubItemView) convertView;
        }

        setData(view, position);
        return view;
    }

    private void setData(MyClubItemView view, int position) {
        view.setClubData(mList.get(position));
    }
}
