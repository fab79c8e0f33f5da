/*
 * Fills one home-feed card from an EliteResp entry and its PostModel. setPostData prefers the
 * entry's own image, title and description when they are non-empty, and falls back to the post's
 * fields otherwise. It hides the image when both sources are empty and passes the post's tags to
 * the description view and the entry's tags to the tag view. The child view fields must already be
 * bound before setPostData runs, and tapping the card opens the post detail screen for the post's
 * tid.
 */
package com.sytalio.forum.ui.tab_homepage.views.main_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.entity.homepage.EliteResp;
import com.sytalio.forum.entity.homepage.PostModel;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.tab_find.view.HomeDesView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MainPostItemView extends MainItemParentView {


    public MainUserInfoView userInfoView;
    public ImageView postImage;
    public HomeDesView descriptionView;
    public TextView titleView;
    public MainTagView tagView;
    public Context context;


    public static MainPostItemView create(Context context) {
        return MainPostItemViewBuilder.build(context);
    }

    public MainPostItemView(Context context) {
        this(context, null);
    }

    public MainPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * Line height becomes 1.4 times the font's normal spacing, with no extra fixed spacing added.
     */
    void adjustLineSpacing() {
        descriptionView.setLineSpacing(0, 1.4f);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns without touching any view when the entry or its post is null, so a reused card keeps
     * whatever it showed before.
     */
    public void setPostData(EliteResp mainItemModel) {
        if (mainItemModel == null || mainItemModel.post == null) {
            return;
        }
        // Final so the click listener below can capture it; the listener is replaced on each call,
        // so a reused card opens the post it was last given.
        final PostModel post = mainItemModel.post;
        userInfoView.setUserData(post, String.valueOf(post.replies));
        // Example: an empty entry image with post_img set shows the post's picture, while a
        // non-empty entry image always wins over post_img.
        if (StringUtils.isEmpty(post.post_img) && StringUtils.isEmpty(mainItemModel.image))
            postImage.setVisibility(View.GONE);
        else {
            postImage.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(mainItemModel.image))
                ImageLoaderUtil.load(post.post_img, postImage);
            else
                ImageLoaderUtil.load(mainItemModel.image, postImage);
        }

        // Same fallback as the image: the post's subject is used only when the entry's title is
        // empty.
        if (StringUtils.isEmpty(mainItemModel.title))
            titleView.setText(post.subject);
        else
            titleView.setText(mainItemModel.title);

        if (StringUtils.isEmpty(mainItemModel.desciption))
            (descriptionView).setData(post.tags, post.firstPost);
        else
            (descriptionView).setData(post.tags, mainItemModel.desciption);
        tagView.setData(mainItemModel.getTags());

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClubPostDetailActivity.launch(context, post.tid);
            }
        });

    }
}
