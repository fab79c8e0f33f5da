/*
 * Input bar for replying to a single floor, built from post_floor_input_layout. It supplies the
 * container, text field, emoji button and send control, while the image button lookup is left to
 * the base class.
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

public class PostFloorInputBar extends BaseRichEditLayout {
    /**
     * Each constructor calls its matching super constructor directly rather than chaining to the
     * three-argument one, so any setup added here must be repeated in all three.
     */
    public PostFloorInputBar(Context context) {
        super(context);
    }

    public PostFloorInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostFloorInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContainer() {
        return View.inflate(mContext, R.layout.post_floor_input_layout, null);
    }

    @Override
    public EditText createEdit(View root) {
        // Every lookup uses ViewUtil.find on the inflated root, and each cast needs the view under
        // that id to be of the cast type.
        return (EditText) ViewUtil.find(root, R.id.rich_edit);
    }

    @Override
    public InputSelectView createEmojiBtn(View root) {
        return (InputSelectView) ViewUtil.find(root, R.id.inputSelectFace);
    }

    @Override
    public TextView createSentView(View root) {
        return (TextView) ViewUtil.find(root, R.id.btn_send);
    }
}
