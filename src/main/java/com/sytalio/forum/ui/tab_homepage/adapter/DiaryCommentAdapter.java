/*
 * Shows one line per comment under a home list item. Each line joins the nickname and the content
 * with a full-width colon and runs the result through SmilyParse before it is set as the row text.
 */
package com.sytalio.forum.ui.tab_homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.sytalio.forum.R;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.entity.base.BaseCommentListModel;

/**
 * 首页条目下的评论列表：每行 "昵称：评论内容"
 */
public class DiaryCommentAdapter extends BaseListAdapter<BaseCommentListModel> {

    public DiaryCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are and only their text is rebound, so every row must
        // come from home_comment_item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_comment_item, parent, false);
        }
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
        BaseCommentListModel comment = getItem(position);
        // 评论内容里可能有表情
        contentView.setText(SmilyParse.getInstance().compileStringToDisply(mContext, comment.nickname + "：" + comment.content));
        return convertView;
    }
}
