/*
 * Builds one diary entry of the home feed from nested views: user info, first image with an image
 * count, description, recent comments, and the bottom like/comment/share bar. create returns an
 * inflated HomeDiaryItemView_, whose onViewChanged fills the child fields. bind then pushes one
 * DiaryModel into the child views and wires the taps to the diary detail screen and the share
 * helper. The context must be an Activity, since init casts it to build the ShareHelper.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.ListUtils;
import com.gm.common.utils.NumberFormatter;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.forum.utils.ImageClickHelper;
import com.sytalio.forum.entity.homepage.DiaryModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.HomeBottomView_;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView_;
import com.sytalio.forum.ui.tab_find.view.PraiseLinearLayout;
import com.sytalio.forum.ui.tab_homepage.views.ShareHelper;

/**
 * 首页日记条目
 */
public class HomeDiaryItemView extends LinearLayout {

    RelativeLayout contentLayout;
    ImageView      contentImage;
    HomeCommentListView_     commentListView;
    HomeBottomView_          bottomView;
    HomeUserInfoView_ userInfoView;
    TextView       imageCountView;
    HomeDesView_   desView;

    Context context;

    DiaryModel diary;
    public ShareHelper shareHelper;

    public static HomeDiaryItemView create(Context context) {
        // The instance comes back with its layout already inflated and its fields bound, so bind
        // can be called right away.
        return HomeDiaryItemView_.init(context);
    }

    public HomeDiaryItemView(Context context) {
        super(context);
        init(context);
    }

    public HomeDiaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeDiaryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Throws ClassCastException when the view is built with a context that is not an Activity,
        // such as an application context.
        shareHelper = new ShareHelper((Activity) this.context);
    }

    public void bind(final DiaryModel diary, int position) {
        // A null diary leaves the view exactly as it was, including listeners set by an earlier
        // bind.
        if (null != diary) {
            this.diary = diary;

            //user info
            userInfoView.setUserData(diary, position, 0);

            //content
            if (ListUtils.isNotEmpty(diary.images)) {
                // With no images, the image view keeps whatever it showed before, which matters
                // when the view is reused for another diary.
                ImageLoader.display(diary.images.get(0), contentImage);
            }
            // The count prefers thumbs over images. With 3 thumbs it shows "3张"; with no thumbs
            // and 2 images, "2张"; with no thumbs and null images, "0张".
            if (ListUtils.isNotEmpty(diary.thumbs)) {
                imageCountView.setText(diary.thumbs.size() + "张");
            } else {
                imageCountView.setText((diary.images == null ? 0 : diary.images.size()) + "张");
            }

            //描述
            desView.setData(diary.tags,diary.content);

            // Type 5 makes HomeCommentListView.openDetail open MengDetailsActivity for this diary.
            commentListView.setData(diary.id, 5, diary.commentlist);


            //bottom 点赞
            bottomView.getCommentCountView().setText(diary.commentcount);
            // likecount passes through NumberFormatter.toInt. The last argument is 0 here, while
            // the video item passes 1.
            bottomView.getLikeButton().init(diary.id, diary.isLiked(), NumberFormatter.toInt(diary.likecount), 0);

            // These listeners capture the diary parameter, so a later bind replaces them and each
            // tap uses the diary bound last. Both open the detail screen without the comment flag.
            bottomView.getCommentView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MengDetailsActivity.launch(context, diary.id);
                }
            });
            ImageClickHelper.setClickListener(contentImage, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MengDetailsActivity.launch(context, diary.id);
                }
            });

            bindShareClick(diary, bottomView.getShareView());

        }
    }

    public PraiseLinearLayout getLikeButton() {
        return bottomView.getLikeButton();
    }

    public ShareHelper getShareView() {
        return shareHelper;
    }
    public void setClickAction(final String action) {
        if (null != diary) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    public void showFocusButton(){
        // Assumes the user info layout contains btn_focus; if findViewById returned null, this
        // line would throw.
        if (null != userInfoView) {
            userInfoView.findViewById(R.id.btn_focus).setVisibility(VISIBLE);
        }
    }

    public void hideFocusButton(){
        if (null != userInfoView) {
            userInfoView.findViewById(R.id.btn_focus).setVisibility(GONE);
        }
    }

    public void bindShareClick(final DiaryModel model, LinearLayout shareView){
        // Leaves the share view without a new listener when either the view or the helper is null.
        if (shareView != null && shareHelper !=null) {
            shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.share(model);
                }
            });
        }
    }
}
