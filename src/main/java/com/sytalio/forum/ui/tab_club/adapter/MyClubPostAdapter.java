/*
 * Shows at most maxCount HotPostModel posts, 3 by default, as MyClubPostView rows. The capping in
 * getCount works the same way as in MyClubAdapter, and each bind simply hands the post to the
 * view.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.club.HotPostModel;
import com.sytalio.forum.ui.tab_club.view.MyClubPostView;

/**
 * 帖子列表，最多显示 maxCount 条
 */
public class MyClubPostAdapter extends ArrayListAdapter<HotPostModel> {
    private int maxCount = 3;

    /**
     * Read on every getCount, so the new limit applies from the next layout pass; 0 hides all
     * rows.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public MyClubPostAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Example: 8 posts with maxCount 3 give 3 rows, 1 post gives 1 row, and a null list gives
        // 0.
        return mList != null ? Math.min(maxCount, mList.size()) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyClubPostView view;
        if (convertView == null) {
            view = MyClubPostView.getView(mContext);
        } else {
            view = (MyClubPostView) convertView;
        }

        setData(view, position);
        return view;
    }

    private void setData(MyClubPostView view, int position) {
        // position is always below the capped count, so it is a valid index into mList.
        HotPostModel item = mList.get(position);
        view.setPostData(item);
    }

}
