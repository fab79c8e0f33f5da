/*
 * Draws text messages on the left for items of type 2 that isShouldLeft places there, reusing the
 * text binding from BaseTextDelegate. The asker and answer ids start empty and are filled in by
 * setAskUserId before side choice works.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;

import java.util.ArrayList;

/**
 * 左侧 普通文字
 */
public class LeftTextDelegate extends BaseTextDelegate {
    public String askUserID = "";
    public String answerId = "";

    public LeftTextDelegate(Context context) {
        super(context, R.layout.ask_comment_text_left);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ChargeCommentListItemModel> items, int position) {
        // type 2: 文字
        return items.get(position).isShouldLeft(askUserID, answerId) && items.get(position).type == 2;
    }

    public void setAskUserId(String askUserID, String answerId) {
        this.askUserID = askUserID;
        this.answerId = answerId;
    }
}
