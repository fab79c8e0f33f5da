/*
 * Supplies the views for the post reply bar: it inflates post_detail_input_layout and gives the
 * base edit layout the emoji button, picture button, text field and send control, each found by id
 * in the root it is passed. Because findViewById returns null for an id that is absent, each of
 * these ids must exist in that layout.
 */
package com.sytalio.forum.ui.tab_club.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputSelectView;
import com.sytalio.forum.R;

/**
 * 帖子详情回复输入区
 */
public class PostDetailInputToolbar extends BaseRichEditLayout {
    public PostDetailInputToolbar(Context context) {
        this(context, null);
    }

    public PostDetailInputToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostDetailInputToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContainer() {
        // Inflated with no parent, so where the container is attached is left to the base layout.
        return View.inflate(mContext, R.layout.post_detail_input_layout, null);
    }

    @Override
    public InputSelectView createEmojiBtn(View root) {
        return (InputSelectView) root.findViewById(R.id.inputSelectFace);
    }

    @Override
    public InputSelectView createImgBtn(View root) {
        return (InputSelectView) root.findViewById(R.id.inputSelectPicture);
    }

    @Override
    public EditText createEdit(View root) {
        return (EditText) root.findViewById(R.id.rich_edit);
    }

    @Override
    public TextView createSentView(View root) {
        // The result is cast to TextView, so the view under btn_send must be a TextView or one of
        // its subclasses.
        return (TextView) ViewUtil.find(root, R.id.btn_send);
    }
}
