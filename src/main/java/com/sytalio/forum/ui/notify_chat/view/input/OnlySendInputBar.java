/*
 * Supplies BaseRichEditLayout with the chat reply bar's views. The container is inflated from
 * chat_send_reply_layout, and the edit field and send button are looked up inside a given
 * container by their ids.
 */
package com.sytalio.forum.ui.notify_chat.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.sytalio.forum.R;

/**
 * 仅发送布局条
 */
public class OnlySendInputBar extends BaseRichEditLayout {

    public OnlySendInputBar(Context context) {
        super(context);
    }

    public OnlySendInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlySendInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContainer() {
        return View.inflate(mContext, R.layout.chat_send_reply_layout, null);
    }

    @Override
    public EditText createEdit(View container) {
        // The cast assumes the view with id rich_edit is an EditText, and the same holds for
        // btn_send being a TextView below.
        return (EditText) ViewUtil.find(container, R.id.rich_edit);
    }

    @Override
    public TextView createSentView(View container) {
        return (TextView) ViewUtil.find(container, R.id.btn_send);
    }


}
