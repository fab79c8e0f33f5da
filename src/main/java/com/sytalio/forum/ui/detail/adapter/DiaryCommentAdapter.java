/*
 * List adapter for diary comments that reuses the detail page's comment row layout and holder.
 * Each DiaryCommentResp is copied field by field into a BaseCommentListModel, because the holder
 * loads only that type.
 */
package com.sytalio.forum.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;

/**
 * 日记评论列表的适配器，每行与详情页评论同样显示（头像、昵称、等级、时间、内容）
 */
public class DiaryCommentAdapter extends ArrayListAdapter<DiaryCommentResp> {

    public DiaryCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder rides on the
        // view's tag so recycled rows skip the lookup.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.meng_details_replay_item, null);
            holder = new CommentViewHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        DiaryCommentResp item = getItem(position);
        // A fresh model is built per call and filled from the item; any field left out here would
        // show empty in the row.
        BaseCommentListModel model = new BaseCommentListModel();
        model.id = item.id;
        model.userid = item.userid;
        model.avatar = item.avatar;
        model.nickname = item.nickname;
        model.grouptitle = item.grouptitle;
        model.content = item.content;
        model.created = item.created;
        model.reply_userid = item.reply_userid;
        model.reply_user_nickname = item.reply_user_nickname;
        model.user_extend = item.user_extend;
        holder.loadData(model);
        return convertView;
    }
}
