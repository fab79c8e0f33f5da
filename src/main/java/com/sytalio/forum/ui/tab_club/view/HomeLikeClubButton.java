/*
 * Club join button whose label and enabled state follow its selected state.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sytalio.forum.views.LikeClubButton;

public class HomeLikeClubButton extends LikeClubButton {
    public HomeLikeClubButton(Context context) {
        super(context);
    }

    public HomeLikeClubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selected shows the joined label and disables the button; unselected shows the join label and
     * enables it.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setText("已加入");
        } else {
            setText("加入");
        }
        setEnabled(!selected);
    }
}
