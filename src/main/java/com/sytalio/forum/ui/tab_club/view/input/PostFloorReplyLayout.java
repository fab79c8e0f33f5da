/*
 * Floor reply input area: it plugs PostFloorInputBar in as the toolbar and a plain
 * InputBottomLayout as the bottom area, and sets no sending logic, image limit or hint of its own.
 */
package com.sytalio.forum.ui.tab_club.view.input;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;

/**
 * 楼层回复
 */
public class PostFloorReplyLayout extends BaseInputLayout {

    public PostFloorReplyLayout(Context context) {
        this(context, null);
    }

    public PostFloorReplyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostFloorReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseRichEditLayout createToolBar() {
        // The floor bar's layout supplies no picture button lookup of its own.
        return new PostFloorInputBar(mContext);
    }

    @Override
    public InputBottomLayout createBottomView() {
        return new InputBottomLayout(mContext);
    }
}
