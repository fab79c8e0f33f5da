/*
 * Shows one video entry in the home list: author strip, tagged title, a thumbnail and player, like
 * and comment counts. The row model is bound through setData, which shows or hides the row, loads
 * the cover image, sets up the player URL and re-attaches click listeners for the current model.
 * Tapping the cover overlay posts a VideoPlayListEvent carrying the whole row model. As a
 * VideoActionListener it only acts on start, which taps the player's start button, and on stop,
 * which releases all players.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.gm.common.utils.CollectionUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.event.VideoPlayListEvent;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendItemUserView;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.ui.video.listener.VideoActionListener;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.VideoPraiseButton;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_video_play_view)
public class HomeVideoListPlayItemView extends MainItemParentView implements VideoActionListener {

    @ViewById
    HomeRecommendItemUserView ri_user;
    @ViewById
    TagsTextView tv_title;
    @ViewById
    GMVideoPlayerStandard videoPlayerView;
    @ViewById
    View view_covers;
    @ViewById
    TextView tv_comment;
    @ViewById
    VideoPraiseButton tv_praise;
    /**
     * The model last bound; the click listeners set in setData capture the parameter, not this
     * field.
     */
    RecommendVideoModel videoModel;
    ReSize reSize;
    HomeVideoListModel model;
    /**
     * Set in init before reSize is computed, because getReSize reads it; reversing those two calls
     * would pass null.
     */
    Context mContext;

    public HomeVideoListPlayItemView(final Context context) {
        this(context, null);
    }

    public HomeVideoListPlayItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVideoListPlayItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        reSize = ImageSizeUtil.getReSize(mContext, 1f, 2.3f);
    }


    public static HomeVideoListPlayItemView getView(Context context) {
        return HomeVideoListPlayItemView_.build(context);
    }

    /**
     * Runs once the child views are bound, so tv_praise and videoPlayerView are not null here.
     */
    @AfterViews
    void initView() {
        tv_praise.isZoom(false);
        videoPlayerView.setPageType(1);
        videoPlayerView.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }

    private void init(Context context) {
        mContext = context;
    }


    public void setTime(String time) {
        ri_user.setTime(time);
    }

    /**
     * Keeps the full row model for view_covers, which posts it. The time is set even when the
     * row's video is null and the row is hidden; it is hidden when modelType is 1.
     */
    public void setData(HomeVideoListModel model) {
        this.model = model;
        setData(model.video);
        setTime(model.getTimelLine());
        ri_user.setHideTime(model.modelType == 1);

    }

    public void setData(final RecommendVideoModel videoModel) {
        // A null video hides the whole row. A non-null video shows it again.
        if (videoModel == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.videoModel = videoModel;
        ri_user.setData(videoModel);


        tv_title.setRecommendContent(videoModel.tags, videoModel.title);

        //点赞
        tv_praise.init(String.valueOf(videoModel.vid), videoModel.isLike(), videoModel.likecount);

        String url = "http://adbfdfa";
        // The first image becomes the cover only when CollectionUtil.isListMoreOne accepts the
        // list; otherwise the fixed url above is loaded and the error drawable covers a failed
        // load.
        if (CollectionUtil.isListMoreOne(videoModel.images)) {
            url = videoModel.images.get(0);
        }

        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withDefaultRes(R.drawable.home_loading_corner)
                .withErrorRes(R.drawable.home_loading_corner)
                .withUrl(url)
                .load(videoPlayerView.thumbImageView);
        videoPlayerView.setDuration(DateUtil.getVideoDuration(videoModel.duration));
        videoPlayerView.setUp(videoModel.getUrl(), 1, "");

        // 文案为空 ，隐藏文字
        if (GMStrUtil.isValid(videoModel.title)) {
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }

        // Replaces the praise button's text with the raw like count after init.
        tv_praise.setText(videoModel.likecount + "");
        tv_comment.setText(videoModel.replies + "");

        // New listeners are set on every bind so a recycled view acts on the model it now shows.
        // Writing the result back into the model keeps the like state when the row is bound again.
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {
            @Override
            public void onComplete(View view, int id, boolean like) {
                videoModel.setLike(like);
            }
        });


        tv_comment.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                videoModel.launchVideo(mContext, true);
            }
        });
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                videoModel.launchVideo(mContext, false);
            }
        });
    }

    @Override
    public void reStartVideo() {

    }

    /**
     * Starts playback as if the user tapped the player's start button.
     */
    @Override
    public void startVideo() {
        videoPlayerView.startButton.performClick();
    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    /**
     * releaseAllVideos is a static call, so it stops whichever player is active, not only this
     * row's.
     */
    @Override
    public void stopVideo() {
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void destroyVideo() {

    }

    @Override
    public void seekTo(int targetPosition, boolean isPlay) {

    }

    /**
     * Posts model, the row model from setData(HomeVideoListModel); if only
     * setData(RecommendVideoModel) was called, it is whatever was stored before. The click is
     * wired in HomeVideoListPlayItemView_.onViewChanged.
     */
    @Click
    void view_covers() {
        EventBus.getDefault().post(new VideoPlayListEvent(model));
    }
}
