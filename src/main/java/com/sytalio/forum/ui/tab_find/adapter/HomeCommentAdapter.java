/*
 * Builds each comment row as one line of text from the nickname, an optional reply target and the
 * content.
 */
package com.sytalio.forum.ui.tab_find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;

/**
 * 首页评论列表：每行“昵称 回复 昵称:内容”，最多显示3条（更多的由“查看所有评论”打开详情）
 */
public class HomeCommentAdapter extends ArrayListAdapter<BaseCommentListModel> {

    public static final int MAX_COUNT = 3;

    public HomeCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Limits the rows shown while every item stays in the list: 5 comments give 3 rows, and 2
        // give 2.
        return Math.min(super.getCount(), MAX_COUNT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no holder, so the text view is looked up on every call, which is cheap with
            // at most three rows.
            convertView = View.inflate(mContext, R.layout.home_comment_item, null);
        }
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);

        BaseCommentListModel item = getItem(position);
        StringBuilder content = new StringBuilder();
        content.append(item.nickname);
        // 回复某人时加上“回复 昵称”
        if (item.reply_user_nickname != null && item.reply_user_nickname.length() > 0) {
            content.append(" 回复 ").append(item.reply_user_nickname);
        }
        content.append(":").append(item.content);
        contentView.setText(content);
        return convertView;
    }
}
