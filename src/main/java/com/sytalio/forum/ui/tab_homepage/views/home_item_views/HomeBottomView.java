/*
 * Holds the bottom action bar of a home feed item: the comment, share and like controls and the
 * comment count. The view fields start as null and are filled by HomeBottomView_ once it has
 * inflated its layout, so every getter returns null until then. Item views read the controls
 * through the getters to set text, listeners and like state.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.ui.tab_homepage.views.PraiseLinearLayout;

/**
 * 底部 分享点赞
 * */
public class HomeBottomView extends LinearLayout {

    Context context;

    LinearLayout praiseView;
    TextView     shareCountView;
    LinearLayout commentView;
    LinearLayout shareView;
    TextView     commentCountView;
    PraiseLinearLayout likeButton;

    public HomeBottomView(Context context) {
        super(context);
        init(context);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * The body is empty, so item views set the bar's contents through the getters instead.
     */
    public void setBottomData(final HomeBaseModel home){
    }


    public LinearLayout getShareView() {
        return shareView;
    }

    public PraiseLinearLayout getLikeButton() {
        return likeButton;
    }

    public LinearLayout getCommentView() {
        return commentView;
    }

    public TextView getCommentCountView() {
        return commentCountView;
    }
}
