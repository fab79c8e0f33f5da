/*
 * Shows a floor's comments by copying each CommentModel into a BaseCommentListModel and handing it
 * to the shared CommentViewHolder row. The owner sets louzhuId so that the author's own comments
 * get their label.
 */
package com.sytalio.forum.ui.tab_club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.club.CommentModel;
import com.sytalio.forum.ui.detail.adapter.CommentViewHolder;

/**
 * 楼层评论列表，楼主的评论标出“楼主”
 */
public class FloorCommentAdapter extends ArrayListAdapter<CommentModel> {

    /** 楼主的id，-1 表示还未加载 */
    public int louzhuId = -1;

    public FloorCommentAdapter(Context context) {
        super(context);
    }

    /**
     * 发出的评论直接加到列表末尾
     */
    public void addComment(CommentModel model) {
        addItem2Last(model);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // Each row is inflated only once and then reused, and the holder is kept in the view
            // tag so that scrolling does not search the views again.
            convertView = View.inflate(mContext, R.layout.meng_details_replay_item, null);
            holder = new CommentViewHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        CommentModel item = getItem(position);
        BaseCommentListModel model = new BaseCommentListModel();
        model.id = item.id;
        // The comment's uid is numeric, but the shared model takes its user id as a string.
        model.userid = String.valueOf(item.uid);
        model.avatar = item.com_avatar;
        model.nickname = item.author;
        // While louzhuId is still -1, no real uid matches, so no row is labelled. Every other row
        // gets an empty title.
        model.grouptitle = item.uid == louzhuId ? "楼主" : "";
        model.content = item.content;
        model.created = item.dateline;
        model.reply_userid = item.reply_comment_userid;
        model.reply_user_nickname = item.reply_comment_user;
        holder.loadData(model);
        return convertView;
    }
}
