/*
 * Bottom bar for home list items, holding like, comment and share controls. Getters expose these
 * views so callers can attach their own listeners and counts. The child fields are assigned only
 * after HomeBottomView_ inflates home_bottom_layout, so the getters return null before then.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.entity.homepage.HomeBaseModel;

/**
 * HomeListView 通用的底部view
 */
public class HomeBottomView extends LinearLayout {

    PraiseLinearLayout likeButton;

    TextView commentCountView;

    LinearLayout commentView;

    TextView shareCountView;

    LinearLayout shareView;

    /**
     * Held so later code has the Context the view was created with.
     */
    Context context;

    public HomeBottomView(Context context) {
        super(context);
        bindContext(context);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);

    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindContext(context);
    }

    /**
     * The three constructors differ only in what they pass to LinearLayout; each one stores the
     * context the same way.
     */
    private void bindContext(Context context) {
        this.context = context;
    }

    public LinearLayout getShareView() {
        return shareView;
    }

    public PraiseLinearLayout getLikeButton() {
        return likeButton;
    }

    public LinearLayout getCommentView() {return commentView;
    }

    public TextView getCommentCountView() {return commentCountView;}

    public void setBottomData(HomeBaseModel model) {

    }
}
