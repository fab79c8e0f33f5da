/*
 * Adapts a list of comment models to rows of the reply layout, reusing each row's
 * CommentViewHolder through the view tag.
 */
package com.sytalio.forum.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;

/**
 * 评论列表的适配器
 */
public class CommonDetailsAdapter extends ArrayListAdapter<BaseCommentListModel> {

    private Context mContext;

    public CommonDetailsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // A fresh row gets a holder stored as its tag, and a recycled row returns that holder. So
        // findViewById runs once per row, while every call rebinds the current item.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.meng_details_replay_item, null);
            holder = new CommentViewHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.loadData(getItem(position));
        return convertView;
    }

}
