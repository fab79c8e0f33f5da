/*
 * List adapter that binds each comment's com_name into an ask_comment_item row; the asker uid is
 * kept in a public field set through setQuestionUid.
 */
package com.sytalio.forum.ui.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskCommentModel;

/**
 * 回答下的评论列表
 */
public class AskCommentAdapter extends ArrayListAdapter<AskCommentModel> {

    public String questionUid = ""; // 提问者uid

    public AskCommentAdapter(Context context) {
        super(context);
    }

    public void setQuestionUid(String questionUid) {
        this.questionUid = questionUid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every view set below must be set on each call or old
        // text would show.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ask_comment_item, null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_comment_name);
        nameText.setText(getItem(position).com_name);
        return convertView;
    }
}
