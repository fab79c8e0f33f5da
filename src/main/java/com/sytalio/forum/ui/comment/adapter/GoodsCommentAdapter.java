/*
 * Renders CommentDetailResp rows with GoodsCommentListItemView and reuses convertView when one is
 * given. The isPreViewImgae flag, chosen at construction, decides whether each row gets its click
 * listeners for image preview and user profile.
 */
package com.sytalio.forum.ui.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.comment.CommentDetailResp;
import com.sytalio.forum.ui.comment.view.GoodsCommentListItemView;

public class GoodsCommentAdapter extends ArrayListAdapter<CommentDetailResp> {
    /**
     * Passed as withListener to setItemData. The one-argument constructor sets it to false.
     */
    boolean isPreViewImgae = false;

    public GoodsCommentAdapter(Context context) {
        this(context, false);
    }

    public GoodsCommentAdapter(Context context, boolean isPreViewImgae) {
        super(context);
        this.isPreViewImgae = isPreViewImgae;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentDetailResp item = getItem(position);
        GoodsCommentListItemView view;

        if (convertView == null) {
            view = GoodsCommentListItemView.getView(mContext);
        } else {
            // The cast assumes every recycled view was created by this adapter.
            view = (GoodsCommentListItemView) convertView;
        }
        view.setItemData(item, isPreViewImgae);
        // Sets a transparent background on every bind, which overrides whatever background the row
        // layout has.
        view.setBackgroundColor(ResUtil.getColor(R.color.trans));

        return view;
    }
}
