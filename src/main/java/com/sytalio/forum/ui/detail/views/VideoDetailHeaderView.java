/*
 * Builds the header of a video detail page on top of BaseDetailHeaderViewProxy. initView runs the
 * base setup, adds a content area with the video thumbnail, duration text, play button and
 * circular progress bar, and then shows the see-more and avatar rows. setData fills that area from
 * a VideoInfoResp and hands the user, time, counts, text, follow, praise and frame values to the
 * inherited setters. Callers get the play button and progress bar through getters, which return
 * null until initView has run.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.VideoInfoResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.NumberCircleProgressBar;

public class VideoDetailHeaderView extends BaseDetailHeaderViewProxy {
    // 视频头部视图，包括各种内容

    private NumberCircleProgressBar np_video; // 视频进度
    private ImageView iv_play; // 播放按钮
    private SimpleDraweeView iv_video_detail_thumb; // 视频缩略图
    private TextView tv_video_detail_time; // 视频时长

    /**
     * Field initializers run only after the superclass constructor returns, so this reads the
     * inherited mContext at that point. It is computed once per instance and reused for every
     * thumbnail load.
     */
    ReSize reSize = ImageSizeUtil.getSquareReSize1(mContext) ;
    /**
     * Same as calling the one-argument constructor, which chains down with null attributes and
     * style 0.
     */
    public static VideoDetailHeaderView getHeaderView(Context context) {
        return new VideoDetailHeaderView(context);
    }

    public VideoDetailHeaderView(Context context) {
        this(context, null);
    }

    public VideoDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // The base setup runs before the video area is built and before the inherited iv_see_more
        // and avatarLinearLayout are shown.
        super.initView();
        initVideoContent();

        iv_see_more.setVisibility(VISIBLE);
        avatarLinearLayout.setVisibility(VISIBLE);
        praiseType = 3;
    }

    // 初始化视频内容区的布局
    private void initVideoContent() {
        // Inflated with a null root, so the root layout params from the XML are not applied at
        // this point; setContentView then attaches the view.
        View view = View.inflate(mContext, R.layout.video_detail_content_layout, null);
        np_video = (NumberCircleProgressBar) ViewUtil.find(view, R.id.np_video);
        iv_video_detail_thumb = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_video_detail_thumb);
        tv_video_detail_time = (TextView) ViewUtil.find(view, R.id.tv_video_detail_time);
        iv_play = (ImageView) ViewUtil.find(view, R.id.iv_play);
        setContentView(view);
    }

    public NumberCircleProgressBar getVideoProgresser() {
        return np_video;
    }

    public ImageView getPlayButton() {
        return iv_play;
    }

    /**
     * A null resp leaves every view unchanged. The view count arrives as a string and is turned
     * into an int before it reaches setViewCount.
     */
    public void setData(VideoInfoResp resp) {
        if (resp != null) {
            setVideoContent(resp);
            setUserData(resp.uid, resp.avatar, resp.nickname, resp.grouptitle, resp.user_extend);
            setTime(resp.created);
            setViewCount(FormatUtil.str2Int(resp.views));
            setCommentCount(resp.commentcount);
            setContent(resp.content,resp.tags);
            setFollow(resp.uid, resp.isFollow());
            setPraise(resp.video_id, 1, resp.likecount, resp.is_liked);
            setFrame(resp.medal_frame);
        }
    }

    private void setVideoContent(VideoInfoResp resp) {
        // The thumbnail always loads at the square reSize computed when the instance was created,
        // whatever size the source image is.
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(resp.thumb).load(iv_video_detail_thumb);
        tv_video_detail_time.setText(resp.getDuration());
    }

    /**
     * Replaces the base views label with a play-count label, so a count of 12 shows as "播放12次".
     */
    @Override
    public void setViewCount(int count) {
        tv_detail_views.setText("播放" + count + "次");
    }
}
