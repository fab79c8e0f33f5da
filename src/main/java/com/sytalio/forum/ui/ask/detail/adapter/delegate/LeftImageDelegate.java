/*
 * Draws image messages on the left for items of type 3 that isShouldLeft places there, reusing the
 * image binding from BaseImageDelegate. The asker and answer ids start empty and are filled in by
 * setAskUserId before side choice works.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;

import java.util.ArrayList;

/**
 * 左侧 图片消息
 */
public class LeftImageDelegate extends BaseImageDelegate {
    public String askUserID = "";
    public String answerId = "";

    public LeftImageDelegate(Context context) {
        super(context, R.layout.ask_comment_img_left);
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ChargeCommentListItemModel> items, int position) {
        // type 3: 图片
        return items.get(position).isShouldLeft(askUserID, answerId) && items.get(position).type == 3;
    }

    public void setAskUserId(String askUserID, String answerId) {
        this.askUserID = askUserID;
        this.answerId = answerId;
    }
}
