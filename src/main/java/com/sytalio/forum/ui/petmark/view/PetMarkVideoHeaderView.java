/*
 * Header for a video post detail page, showing author info, the video thumbnail and player, title,
 * content, likes and comment count. Instances come from getView, which builds the generated
 * subclass that inflates the layout and binds the view fields; initView then hides the play
 * button, progress ring and see-more arrow. setDetailData fills the views from the response and
 * reveals the play button. reqLikeUsers loads the first likers and reveals see-more. Tapping play
 * either uses the cached video file or downloads it with progress, then mounts a player fragment
 * in fl_content_lay. The context must be an Activity, and a FragmentActivity for playback.
 */
package com.sytalio.forum.ui.petmark.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.petmark.PetMarkLikeUserReq;
import com.sytalio.forum.entity.petmark.PetMarkVideoResp;
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.detail.views.AvatarLinearLayout;
import com.sytalio.forum.ui.tab_find.view.LikeButton;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.tab_publish.VideoPlayFragment;
import com.sytalio.forum.utils.DownFileListener;
import com.sytalio.forum.utils.DownLoadVideoUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.NumberCircleProgressBar;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pet_mark_video_detail_header)
public class PetMarkVideoHeaderView extends LinearLayout {

    Activity mContext;
    ReSize reSize;
    /**
     * Stays null until reqLikeUsers stores it; iv_see_more passes it to the likers screen.
     */
    public String id;

    @ViewById
    AvatarImageView iv_item_logo;
    @ViewById
    TextView tv_item_username;
    @ViewById
    TextView tv_detail_time_day;
    @ViewById
    TextView tv_detail_views;
    @ViewById
    LikeFriendButton bt_details_focus;
    @ViewById
    RelativeLayout ll_detail_item_userinfo;

    @ViewById
    SimpleDraweeView iv_video_detail_thumb;
    @ViewById
    TextView tv_video_detail_time;
    @ViewById
    ImageView iv_play;

    @ViewById
    NumberCircleProgressBar np_video;
    @ViewById
    FrameLayout fl_content_lay;

    @ViewById
    TextView tv_detail_title;
    @ViewById
    TextView tv_detail_content;
    @ViewById
    LikeButton like_btn;

    @ViewById
    ImageView iv_see_more;
    @ViewById
    AvatarLinearLayout praise_avatar;
    @ViewById
    TextView tv_detail_comment;

    /**
     * Stays null until setDetailData; iv_play checks for null, but addComment does not.
     */
    PetMarkVideoResp detailData;

    /**
     * Resolves cache paths, checks whether the file exists and downloads video files for this
     * header.
     */
    private DownLoadVideoUtil downLoadVideoUtil = new DownLoadVideoUtil();


    /**
     * Returns the generated subclass; constructing this class directly gives no inflated layout
     * and leaves the view fields unbound.
     */
    public static PetMarkVideoHeaderView getView(Context context) {
        return PetMarkVideoHeaderView_.build(context);
    }

    public PetMarkVideoHeaderView(Context context) {
        this(context, null);

    }

    public PetMarkVideoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetMarkVideoHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        // Cast fails with ClassCastException if the view is created with a non-Activity context.
        mContext = (Activity) context;

        // Square resize applied to the video thumbnail load.
        reSize = ImageSizeUtil.getSquareReSize1(mContext);
    }

    @AfterViews
    void initView() {
        // Runs once the views are bound: play stays hidden until data arrives, and see-more stays
        // hidden until likers load.
        np_video.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        iv_see_more.setVisibility(View.GONE);
    }


    public void setDetailData(PetMarkVideoResp detailData) {
        this.detailData = detailData;
        ImageLoaderUtil.loadUserAvatar(mContext, detailData.posts.avatar, iv_item_logo);
        tv_item_username.setText(detailData.posts.author);
        // dateline is in seconds, so appending "000" turns it into a millisecond string, e.g. "12"
        // becomes "12000" before parsing.
        tv_detail_time_day.setText(GMDateUtil.getTimeDesc(FormatUtil.str2Long(detailData.posts.dateline+"000")));
        tv_detail_views.setText("播放" + detailData.posts.views + "次");

        // The follow button gets the current user's uid, and its followed state is true only when
        // is_follow equals 1.
        bt_details_focus.init(UserPreference.getInstance().getUserUid(), detailData.posts.is_follow == 1);

        tv_video_detail_time.setText(detailData.getDuration());
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(detailData.posts.image).load(iv_video_detail_thumb);

        praise_avatar.praise(detailData.isLike());
        tv_detail_title.setText(detailData.subject);
        tv_detail_content.setText(detailData.posts.message);
        tv_detail_comment.setText("全部评论 (" + detailData.posts.comment_count + ")");
        iv_play.setVisibility(View.VISIBLE);
        // The post tid is passed as a string; after each like click the listener syncs the avatar
        // row with the button's selected state.
        like_btn.init("" + detailData.tid, detailData.isLike(), detailData.posts.count, 4);
        like_btn.setOnClickCompleteListener(new LikeButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeButton likeButton, int status) {
                praise_avatar.praise(likeButton.isSelected());
            }
        });
    }


    @Click
    void iv_see_more() {
        // 点赞的人
        PraisePeopleActivity.launch(mContext, id, 4);
    }

    @Click
    void iv_play() {
        if (detailData != null) {
            // An empty file at the cached path is deleted before the existence check, so a
            // zero-byte file is not handed to the player.
            final String videoPath = downLoadVideoUtil.getFilePath(detailData.posts.video_url);
            if (!StringUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                if (videoFile.length() == 0) {
                    FileUtil.deleteFile(videoPath);
                }
            }


            // Not cached: swap the play icon for the progress ring and download.
            if (!downLoadVideoUtil.fileExist(detailData.posts.video_url)) {
                iv_play.setVisibility(View.GONE);
                np_video.setVisibility(View.VISIBLE);
                downLoadVideoUtil.downLoadVideo(detailData.posts.video_url, new DownFileListener() {
                    @Override
                    public void onSuccess(String savePath) {
                        // No fragment is added once the activity is finishing, which avoids a
                        // transaction on a dying activity.
                        if (mContext.isFinishing()) {
                            return;
                        }

                        FragmentUtil.addFragmentIntoActivity((FragmentActivity) mContext,
                                VideoPlayFragment.getInstance(savePath, detailData.posts.image), R.id.fl_content_lay);
                    }

                    @Override
                    public void onProgress(String progress) {
                        // Progress arrives as a string and is parsed to an int for the ring.
                        np_video.setProgress(FormatUtil.str2Int(progress));
                    }

                    @Override
                    public void onError() {
                        // On failure the ring is hidden and the play button returns, so the user
                        // can try again.
                        np_video.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Cached: play straight from the local path without downloading.
                FragmentUtil.addFragmentIntoActivity((FragmentActivity) mContext,
                        VideoPlayFragment.getInstance(videoPath, detailData.posts.image), R.id.fl_content_lay);
            }
        }
    }


    /**
     * Asks for page 1 with 6 likers and stores id for the see-more click; failures are ignored, so
     * see-more stays hidden.
     */
    public void reqLikeUsers(String id) {
        PetMarkLikeUserReq likeUserReq = new PetMarkLikeUserReq();
        this.id = id;
        likeUserReq.infoid = id;
        likeUserReq.object_id = id;
        likeUserReq.info_type = 1;
        likeUserReq.page = 1;
        likeUserReq.count = 6;
        GMNetRequest.getInstance().post(mContext, likeUserReq, new GMApiHandler<PetGotTalentResp[]>() {

            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }

            @Override
            public void onGMSuccess(PetGotTalentResp[] models) {
                ArrayList<PraiseAvatarModel> avatarModels = new ArrayList<PraiseAvatarModel>();
                for (PetGotTalentResp model : models) {
                    PraiseAvatarModel avatarModel = new PraiseAvatarModel();
                    // Each liker is copied into an avatar model whose id is always "0".
                    avatarModel.id = "0";
                    avatarModel.avatar = model.avatar;
                    avatarModel.uid = model.uid;
                    avatarModel.is_follow = model.is_follow;
                    avatarModel.username = model.username;
                    avatarModel.user_extend = model.user_extend;
                    avatarModel.grouptitle = model.grouptitle;
                    avatarModel.nickname = model.nickname;
                    avatarModels.add(avatarModel);
                }
                praise_avatar.setItemContentAndListener(avatarModels);
                // See-more is revealed only after a successful load, even if the list is empty.
                iv_see_more.setVisibility(View.VISIBLE);
            }
        });
    }

    public void addComment() {
        // Only the local count and label change; setDetailData must have run first.
        detailData.posts.comment_count++;
        tv_detail_comment.setText("全部评论 (" + detailData.posts.comment_count + ")");
    }
}
