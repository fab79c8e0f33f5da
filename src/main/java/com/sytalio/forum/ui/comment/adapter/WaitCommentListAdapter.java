/*
 * Binds each CommentListResp to a WaitCommentListItemView, with the comment button always shown
 * and the last row marked differently.
 */
package com.sytalio.forum.ui.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.comment.CommentListResp;
import com.sytalio.forum.ui.comment.view.WaitCommentListItemView;

/**
 * 功能:待评价商品适配器
 */
public class WaitCommentListAdapter extends ArrayListAdapter<CommentListResp> {

    public WaitCommentListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentListResp item = getItem(position);
        WaitCommentListItemView view;

        if (convertView == null) {
            view = WaitCommentListItemView.getView(mContext);
        } else {
            view = (WaitCommentListItemView) convertView;
        }

        // Only the final row is flagged, so it hides its divider and uses the divider background
        // instead. With 3 items, only position 2 gets lastItem true.
        if (position == getCount() - 1) {
            view.setItemData(item,true, true);
        } else {
            view.setItemData(item,true, false);
        }

        return view;
    }
}
