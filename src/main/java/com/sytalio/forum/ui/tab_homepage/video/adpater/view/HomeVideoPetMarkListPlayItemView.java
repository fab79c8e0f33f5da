/*
 * Shows one pet-circle video post in the home video list: the author row, title, description,
 * tags, like and comment counts, and an inline video player with a thumbnail. Callers fill it
 * through either setData overload; the HomeVideoListModel overload keeps the wrapper and passes
 * its petvideo on to the other. VideoActionListener callbacks drive playback from outside:
 * startVideo presses the player's start button, and stopVideo releases every player. A tap on the
 * cover view starts or retries playback, or otherwise posts a VideoPlayListEvent; a tap anywhere
 * else on the item opens the post detail.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeVideoListModel;
import com.sytalio.forum.entity.homepage.RecommendPetMarkVideoModel;
import com.sytalio.forum.event.VideoPlayListEvent;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendItemUserView;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.MainItemParentView;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.ui.video.listener.VideoActionListener;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.praise.BasePraiseButton;
import com.sytalio.forum.views.praise.PetMarkVideoPraiseButton;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/***
 * 宠物圈视频播放器
 */

@EViewGroup(R.layout.home_recommend_pet_mark_video_play_view)
public class HomeVideoPetMarkListPlayItemView extends MainItemParentView implements VideoActionListener {

    /**
     * Context saved by init() in the constructor and later used for thumbnail sizing, image
     * loading and opening the post detail.
     */
    Context mContext;
    RecommendPetMarkVideoModel postModel;
    /**
     * Set only by setData(HomeVideoListModel); the cover tap posts this wrapper in its
     * VideoPlayListEvent, so it keeps whatever value that overload last stored.
     */
    HomeVideoListModel model;
    @ViewById
    HomeRecommendItemUserView ri_user;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_post_content;
    @ViewById
    GMVideoPlayerStandard videoPlayerView;
    @ViewById
    View view_covers;
    @ViewById
    HomePetMarkTagsLayout pet_mak_tags;
    @ViewById
    TextView tv_comment;
    @ViewById
    PetMarkVideoPraiseButton tv_praise;

    /**
     * Thumbnail resize spec computed once per view from mContext with the factors 1.0 and 2.3,
     * then reused for every bound post.
     */
    ReSize videoReSize;

    public static HomeVideoPetMarkListPlayItemView getView(Context context) {
        return HomeVideoPetMarkListPlayItemView_.build(context);
    }

    public HomeVideoPetMarkListPlayItemView(Context context) {
        this(context, null);
    }

    public HomeVideoPetMarkListPlayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVideoPetMarkListPlayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() must run before getReSize, because getReSize reads mContext and mContext is still
        // null until init() sets it.
        init(context);
        videoReSize = ImageSizeUtil.getReSize(mContext,1.0f,2.3f);
    }

    @AfterViews
    void initView() {
        tv_praise.isZoom(false);
        videoPlayerView.setPageType(1);
        videoPlayerView.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
    }

    public void setTime(String time) {
        ri_user.setTime(time);
    }

    public void setData(HomeVideoListModel model) {
        this.model = model;
        setData(model.petvideo);
        setTime(model.getTimelLine());
        // The timestamp row is hidden only when modelType is 1; any other type keeps it shown.
        ri_user.setHideTime(model.modelType == 1);
    }

    public void setData(final RecommendPetMarkVideoModel postModel) {
        // A null post hides the whole item and leaves the previously stored postModel and
        // listeners untouched.
        if (postModel == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.postModel = postModel;

        ri_user.setData(postModel);

        // Seeds the praise button with the post id, the current liked flag and the like count, so
        // a recycled view never shows the previous post's state.
        tv_praise.init(postModel.pid, postModel.isLike(), postModel.likecount);
        if (StringUtils.isEmpty(postModel.descrip)){
            tv_post_content.setVisibility(GONE);
        }else {
            tv_post_content.setVisibility(VISIBLE);
            tv_post_content.setText(postModel.descrip);
        }
        if (StringUtils.isEmpty(postModel.title)){
            tv_title.setVisibility(GONE);
        }else {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(postModel.title);
        }
        pet_mak_tags.setTags(postModel.all_tags,3);

        // 视频
        videoPlayerView.setDuration(DateUtil.getVideoDuration(postModel.duration));
        // The first image becomes the thumbnail only when CollectionUtil.isListMoreOne accepts the
        // list; otherwise the fixed literal URL is loaded, and the placeholder and error drawables
        // cover what is shown.
        String imageUrl = CollectionUtil.isListMoreOne(postModel.images) ? postModel.images.get(0) : "http://adbfdfa";
        ImageLoaderUtil.init(mContext)
                .withResize(videoReSize)
                .withDefaultRes(R.drawable.home_loading_corner)
                .withErrorRes(R.drawable.home_loading_corner)
                .withUrl(imageUrl)
                .load(videoPlayerView.thumbImageView);
        // Binds the player to this post's video URL; playback does not start until startVideo or a
        // cover tap presses the start button.
        videoPlayerView.setUp(postModel.getUrl(), 1, "");

        tv_praise.setText("" + postModel.likecount);
        // Writes the new liked flag back into the post model, so binding the same model again
        // shows the toggled state.
        tv_praise.setOnClickCompleteListener(new BasePraiseButton.OnClickCompleteListener() {

            @Override
            public void onComplete(View view, int type, boolean isLike) {
                postModel.setLike(isLike);
            }
        });
        tv_comment.setText(""+postModel.replies);

        // The listener captures the final postModel parameter, so each tap opens the detail for
        // the post bound most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                postModel.launchDetail(mContext, false);
            }
        });
    }


    @Override
    public void reStartVideo() {

    }

    @Override
    public void startVideo() {
        // Goes through the player's own start-button click handler rather than calling playback
        // directly, so that handler's checks and UI changes still run.
        videoPlayerView.startButton.performClick();
    }


    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void seekTo(int time, boolean play) {

    }

    @Override
    public void stopVideo() {
        // releaseAllVideos is static and releases every JZ player, not only the one in this item.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void destroyVideo() {

    }

    @Click
    void view_covers(){
        if (videoPlayerView.startButton.getVisibility() == VISIBLE){
            videoPlayerView.startButton.performClick();
        }else if(videoPlayerView.mRetryLayout.getVisibility() == VISIBLE){
            videoPlayerView.mRetryBtn.performClick();
        }else {
            EventBus.getDefault().post(new VideoPlayListEvent(model));
        }
    }

}
