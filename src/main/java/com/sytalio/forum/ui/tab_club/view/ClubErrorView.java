/*
 * A vertical LinearLayout holding an error image, a message and a button. showError sets the
 * message and returns the button, so the caller attaches its own action.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 异常提示
 */
@EViewGroup(R.layout.club_exception_layout)
public class ClubErrorView extends LinearLayout {
    public static ClubErrorView getView(Context context) {
        return ClubErrorView_.build(context);
    }
    @ViewById
    public ImageView exception_prompt_img;
    @ViewById
    public LinearLayout exception_prompt_layout;
    @ViewById
    public TextView exception_prompt_text;
    @ViewById
    public TextView exception_prompt_btn;

    public ClubErrorView(Context context) {
        super(context);
        init(context);
    }

    public ClubErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
    }

    public TextView showError(String text) {
        exception_prompt_text.setText(text);
        return exception_prompt_btn;
    }

}
