/*
 * Supplies the reply input's layout and widgets to BaseRichEditLayout. createContainer inflates
 * detail_reply_layout, and each of the other factories looks up its widget by id inside the parent
 * it receives. The casts fail if the layout puts a view of another type under one of those ids.
 */
package com.sytalio.forum.ui.detail.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputSelectView;
import com.sytalio.forum.R;

public class ReplyLinearLayoutBar extends BaseRichEditLayout {


    public ReplyLinearLayoutBar(Context context) {
        super(context);
    }

    public ReplyLinearLayoutBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyLinearLayoutBar( Context context,  AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View createContainer() {
        // Inflated with no parent, so the XML root's layout params are ignored here.
        return View.inflate(mContext, R.layout.detail_reply_layout, null);
    }

    @Override
    public InputSelectView createEmojiBtn( View parent) {
        return (InputSelectView) ViewUtil.find(parent, R.id.inputSelectFace);
    }

    @Override
    public EditText createEdit( View parent) {
        return (EditText) ViewUtil.find(parent, R.id.rich_edit);
    }

    @Override
    public TextView createSentView( View parent) {
        return (TextView) ViewUtil.find(parent, R.id.btn_send);
    }
}
