/*
 * Builds one video entry of the home feed: user info, cover image with duration and view count,
 * description, recent comments, and the bottom like/comment/share bar. create delegates to
 * HomeVideoItemView_.init. bind then fills the children from one VideoModel and wires the comment
 * button to the video detail screen and the share button to the ShareHelper. The context must be
 * an Activity, because init casts it to build that helper.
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

import com.gm.common.utils.NumberFormatter;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.forum.entity.homepage.VideoModel;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.HomeBottomView_;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView_;
import com.sytalio.forum.ui.tab_find.view.PraiseLinearLayout;
import com.sytalio.forum.ui.tab_homepage.views.ShareHelper;

/**
 * 视频
 */
public class HomeVideoItemView extends LinearLayout {

    HomeUserInfoView_ userInfoView;
    ImageView      thumbView;
    ImageView      iconView;
    TextView       durationView;
    TextView       viewsCountView;
    RelativeLayout contentLayout;
    HomeDesView_   descView;
    HomeCommentListView_     commentListView;
    HomeBottomView_          bottomView;

    Context context;

    VideoModel video;
    public ShareHelper shareHelper;

    public static HomeVideoItemView create(Context context) {
        return HomeVideoItemView_.init(context);
    }

    public HomeVideoItemView(Context context) {
        super(context);
        init(context);
    }

    public HomeVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Built once per view; bindShareClick reuses it for every model bound later.
        shareHelper = new ShareHelper((Activity) this.context);

    }

    public void bind(final VideoModel video, int position) {
        // A null video is ignored, and the view keeps its previous content and listeners.
        if (null != video) {
            this.video = video;

            //user info
            userInfoView.setUserData(video, position, 1);

            //content
            //封面
            ImageLoader.display(video.thumb, thumbView);
            //时长
            durationView.setText(video.getDuration());
            //浏览数
            viewsCountView.setText(video.views);

            //描述
            descView.setData(video.tags,video.content);

            //评论列表
            commentListView.setData(video.id, 6, video.commentlist);


            //bottom 点赞
            bottomView.getCommentCountView().setText(video.commentcount);
            // likecount passes through NumberFormatter.toInt. The last argument is 1 here, while
            // the diary item passes 0.
            bottomView.getLikeButton().init(video.id, video.isLiked(), NumberFormatter.toInt(video.likecount), 1);

            //事件
            bottomView.getCommentView().setOnClickListener(new OnClickListener() {
                // The listener captures the video parameter, so it opens VideoDetailsActivity for
                // the most recently bound video, without the comment flag.
                @Override
                public void onClick(View view) {
                    VideoDetailsActivity.launch(context, video.id);
                }
            });


            // Like the comment button, the share button is rebound on every bind, which replaces
            // the listener for the previous video.
            bindShareClick(video,bottomView.getShareView());

        }
    }

    public PraiseLinearLayout getLikeButton() {
        return bottomView.getLikeButton();
    }

    public ShareHelper getShareView() {
        return shareHelper;
    }

    public void setClickAction(final String action) {
        if (null != video) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    public void showFocusButton() {
        // Looks up btn_focus inside the user info view, so that layout must contain it or the call
        // throws on null.
        if (null != userInfoView) {
            userInfoView.findViewById(R.id.btn_focus).setVisibility(VISIBLE);
        }
    }

    public void hideFocusButton() {
        if (null != userInfoView) {
            userInfoView.findViewById(R.id.btn_focus).setVisibility(GONE);
        }
    }
    public void bindShareClick(final VideoModel model, LinearLayout shareView){
        // Skips wiring when the share view or the helper is null, leaving any earlier listener on
        // the share view in place.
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
