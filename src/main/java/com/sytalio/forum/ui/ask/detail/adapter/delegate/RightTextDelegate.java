/*
 * Claims text comments (type 2) for the right side of the thread, using the model's isShouldRight
 * test on askUserID and answerId; BaseTextDelegate does all the binding.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;

import java.util.ArrayList;

public class RightTextDelegate extends BaseTextDelegate {

    public RightTextDelegate(Context context) {
        super(context, R.layout.ask_comment_text_right);
    }

    /**
     * Both ids stay empty until setAskUserId is called, and isForViewType reads them on every
     * match.
     */
    public String askUserID = "";

    public String answerId = "";

    @Override
    public boolean isForViewType(@NonNull ArrayList<ChargeCommentListItemModel> items, int position) {
        // type 2: text
        return items.get(position).isShouldRight(askUserID, answerId) && items.get(position).type == 2;
    }

    public void setAskUserId(String askUserID, String answerId) {
        this.askUserID = askUserID;
        this.answerId = answerId;
    }

}
