/*
 * Shows one video post: a header with the video info, play button and liker avatars, above a paged
 * list of comments with a reply box. Each onRequest(page) sends two requests, one for the video
 * info that fills the header and one for that page of comments, and onRefresh also loads the liker
 * avatars. The shared videoInfoResp is set by the info response, then patched by EventBus praise,
 * collect and follow events and by successful replies. onDestroy reports its final comment count
 * and like state through CommentUtil and PraiseUtil. addHeader must run before any response
 * arrives, because the callbacks use headerView, playButton and mProgressBar.
 */
package com.sytalio.forum.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.homepage.LikeUsersReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.VideoCommentReq;
import com.sytalio.forum.entity.homepage.VideoCommentSendReq;
import com.sytalio.forum.entity.homepage.VideoInfoReq;
import com.sytalio.forum.entity.homepage.VideoInfoResp;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.event.ShareEvent;
import com.sytalio.forum.ui.detail.adapter.VoideDeatilsAdapter;
import com.sytalio.forum.ui.detail.views.VideoDetailHeaderView;
import com.sytalio.forum.ui.tab_publish.VideoPlayFragment;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.utils.DownLoadVideoUtil;
import com.sytalio.forum.utils.VideoUrlUtil;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.NumberCircleProgressBar;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class VideoDetailFragment extends BaseDetailFragment {
    private ImageView playButton;
    /**
     * Stays null until the info request succeeds, so each event handler, onDestroy and the play
     * click check it first.
     */
    private VideoInfoResp videoInfoResp;
    /**
     * Replaced by each comment page response, not appended to.
     */
    private ArrayList<BaseCommentListModel> commentList = new ArrayList<>();
    private NumberCircleProgressBar mProgressBar;
    private DownLoadVideoUtil downLoadVideoUtil = new DownLoadVideoUtil();
    /**
     * These request objects are reused, and their fields are overwritten before each post.
     * vsendReq also keeps the last reply so the phone-binding retry can resend it.
     */
    VideoInfoReq videoInfoReq = new VideoInfoReq();
    //视频评论
    VideoCommentReq videoCommentReq = new VideoCommentReq();
    //视频回复
    VideoCommentSendReq vsendReq = new VideoCommentSendReq();;


    /**
     * The argument keys written here are the ones getBundleData reads back.
     */
    public static VideoDetailFragment getInstance(String id, String status) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayListAdapter<BaseCommentListModel> getListViewAdapter() {
        return new VoideDeatilsAdapter(mContext,id);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Fills the inherited id and showStatus fields, which every request and the reply box use.
        id = bundle.getString("KEY_ID");
        showStatus = bundle.getString("KEY_STATUS");

    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        // The reply box starts out targeting defaultReplyUserId on this video, so a plain comment
        // goes to the video itself. onItemClick retargets it to a single comment.
        replay_details.init(defaultReplyUserId, id);
        replay_details.setTextHint("发表评论");
        addHeader();
    }

    @Override
    public void addHeader() {
        super.addHeader();
        // The header must be a VideoDetailHeaderView, since the casts here and in the callbacks
        // depend on it.
        headerView = VideoDetailHeaderView.getHeaderView(mContext);
        headerView.initView();
        playButton = ((VideoDetailHeaderView) headerView).getPlayButton();
        mProgressBar = ((VideoDetailHeaderView) headerView).getVideoProgresser();
        // As a list header it takes position 0, which is why onItemClick subtracts one.
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The info request goes out with every page, not only page 1. Loading page 2 therefore
        // refetches the header and posts another ShareEvent.
        getVideoHeaderData();
        getCommentData(page);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Liker avatars are loaded only on refresh, not when later pages load.
        reqLikeUsers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the onEvent handlers only fire while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Nothing is reported if the info never loaded. Otherwise the id is parsed to a long, and
        // the local counts are reported, including any increments made by reply().
        if (videoInfoResp == null) return;
        CommentUtil.commentVideo(FormatUtil.str2Long(id), videoInfoResp.commentcount);
        PraiseUtil.praiseVideo(FormatUtil.str2Long(id), videoInfoResp.is_liked ? 1 : 0, videoInfoResp.likecount);
    }

    /**
     * 点赞事件
     */
    public void onEvent(PraiseEvent.Video event) {
        // video_id was overwritten with this fragment's id on load, so the match is by that id. An
        // event with id 42 matches only when id is "42".
        if (videoInfoResp == null || !videoInfoResp.video_id.equals("" + event.id))
            return;

        videoInfoResp.is_liked = (event.like == 1);
        videoInfoResp.likecount = event.likeCount;
        if (headerView instanceof VideoDetailHeaderView) {
            ((VideoDetailHeaderView) headerView).setData(videoInfoResp);
        }
    }

    /**
     * 收藏事件
     */
    public void onEvent(CollectEvent event) {
        // Only collect events with type 6 and the same id update the header. Any other type is
        // ignored.
        if (videoInfoResp == null || !videoInfoResp.video_id.equals(event.id)
                || event.type != 6) {
            return;
        }

        videoInfoResp.is_collect = event.isCollect ? 1 : 0;
        if (headerView instanceof VideoDetailHeaderView) {
            ((VideoDetailHeaderView) headerView).setData(videoInfoResp);
        }
    }

    /**
     * 关注事件
     */
    public void onEvent(FollowEvent event) {
    	// Any uid in the event can match the author. Only the first match updates the header, and
    	// an empty uid list or unloaded info changes nothing.
    	for (String uid : event.uids) {
    		if (videoInfoResp == null || !videoInfoResp.uid.equals(uid))
        		continue;
    		
	        videoInfoResp.is_follow = event.currentFollow;
	        if (headerView instanceof VideoDetailHeaderView) {
	            ((VideoDetailHeaderView) headerView).setData(videoInfoResp);
	        }
	        break;
        }
    }

    private void getVideoHeaderData() {
        videoInfoReq.did = id;
        GMNetRequest.getInstance().post(mContext, videoInfoReq, new GMApiHandler<VideoInfoResp>() {
            @Override
            public void onGMSuccess(VideoInfoResp videoInfoResp) {
                // The response is stored first so the event handlers and onDestroy can see it.
                // video_id is then forced to this fragment's id so later event matching uses the
                // requested id.
                VideoDetailFragment.this.videoInfoResp = videoInfoResp;
                videoInfoResp.video_id = id;
                if (headerView instanceof VideoDetailHeaderView) {
                    ((VideoDetailHeaderView) headerView).setData(videoInfoResp);
                }
                // The play button is wired only after a successful load. Until then the progress
                // bar stays visible and clicks do nothing.
                playVideo();
                ShareEvent shareEvent = new ShareEvent();
                // Publishes share data built from this id so listeners can set up sharing for the
                // loaded video.
                EventBus.getDefault().post(shareEvent.new Share(videoInfoResp.getShare(id)));

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 10001 shows a dialog, and any dismissal of it, by the button or otherwise,
                // finishes the host activity. Other codes go to the default handler.
                if (resultModel.code == 10001) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("内容无法浏览");
                    builder.setMessage("内容已被删除或者没有权限查看");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mContext.finish();
                        }
                    });
                    AlertDialog ad = builder.create();
                    ad.show();
                    VdsAgent.showDialog((Dialog) ad);
                } else {
                    super.onGMFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast(resultModel.message);
            }

            @Override
            public void onFinish() {
                // Applies the display style from the arguments once the request ends, whatever the
                // outcome, unless isRest() is true.
                if (!isRest()) {
                    showStyle(showStatus);
                }
            }
        });
    }

    public void reqLikeUsers() {
        LikeUsersReq req = new LikeUsersReq();
        req.id = id;
        // Asks for page 1 with a count of 6, so at most six avatars show.
        req.type = 3;
        req.page = 1;
        req.count = 6;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<PetGotTalentResp[]>() {
            @Override
            public void onGMSuccess(PetGotTalentResp[] users) {
                if(headerView instanceof VideoDetailHeaderView) {
                    ArrayList<PraiseAvatarModel> avatars = new ArrayList<>();
                    for (PetGotTalentResp gotTalentResp : users) {
                        PraiseAvatarModel avatarModel = new PraiseAvatarModel();
                        // Each liker becomes an avatar model with a fixed id of "0" and the user
                        // fields copied as they are.
                        avatarModel.id = "0";
                        avatarModel.avatar = gotTalentResp.avatar;
                        avatarModel.uid = gotTalentResp.uid;
                        avatarModel.is_follow = gotTalentResp.is_follow;
                        avatarModel.username = gotTalentResp.username;
                        avatarModel.user_extend = gotTalentResp.user_extend;
                        avatarModel.grouptitle = gotTalentResp.grouptitle;
                        avatarModel.nickname = gotTalentResp.nickname;
                        avatars.add(avatarModel);
                    }
                    ((VideoDetailHeaderView) headerView).setPraiseUser(avatars, 3);
                }
            }

            // Failures are ignored, so the header keeps whatever avatars it last showed.
            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    private void getCommentData(int page) {
        videoCommentReq.page = page;
        videoCommentReq.id = id;
        GMNetRequest.getInstance().post(mContext, videoCommentReq, new GMApiHandler<BaseCommentListModel[]>() {
            public void onGMSuccess(BaseCommentListModel[] result) {
                // Hands the page to the base list logic only when the conversion returns a list.
                commentList = (ArrayList<BaseCommentListModel>) CollectionUtil.arrayToArrayList(result);
                if (commentList != null) {
                    dealGetedData(commentList);
                }
                ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(true);
                setPullAndLoadEnable();
            }

            public void onGMFail(ResultModel resultModel) {
                // Code 11112 stops further loading. On page 1 it also hides the footer dividers,
                // which leaves an empty list with no trailing divider.
                if (resultModel.code == 11112) {
                    if (videoCommentReq.page == 1) {
                        ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(false);
                    }
                    refreshListView.setScrollLoadEnabled(false);
                    refreshListView.setPullLoadEnabled(false);
                }
            }

            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast(resultModel.message);
            }

            // Runs after every outcome, so the list's loading state always ends.
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

    /**
     * Resets the page counter before reloading, so a later load-more continues from page 2. Only
     * comments reload, not the header.
     */
    private void refreshData() {
        currentPage.set(1);
        getCommentData(1);
    }

    @Override
    public void reply(String video_id, String reply_id, String content) {
        // The values are stored on the shared request, so the bind-phone retry reuses exactly what
        // was sent.
        vsendReq.video_id = video_id;
        vsendReq.reply_id = reply_id;
        vsendReq.content = content;
        vsendReq.httpData(mContext, new GMApiHandler<AwardModel>() {
            @Override
            public void onGMSuccess(AwardModel model) {
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), model.award, model.integral);
                // Clears the reply box, then reloads page 1 so the new reply appears.
                replay_details.reset(true);
                refreshData();
                //评论功能统计
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_video));
                // Only the local count is bumped, with no refetch of the header. onDestroy reports
                // this value.
                if (null != videoInfoResp) {
                    videoInfoResp.commentcount += 1;
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Code 25901 starts phone binding, but only while the activity is still running. A
                // successful bind calls reply again with the stored video, target and text, and a
                // failed bind does nothing.
                if (resultModel.code == 25901 && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone(mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            reply(vsendReq.video_id, vsendReq.reply_id, vsendReq.content);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes any progress dialog whatever the result.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position 0 is the header, so clicks on it are ignored. Position 3, for example, maps to
        // comment index 2 in the adapter list.
        if (position < 1) return;
        BaseCommentListModel model = (BaseCommentListModel) mAdapter.getList().get(position - 1);
        // Retargets the reply box to the clicked comment's id and puts its author's nickname in
        // the hint.
        replay_details.init(String.valueOf(model.id), this.id);
        replay_details.setTextHint("回复" + model.nickname);
        replay_details.showView();
    }

    /**
     * 播放网络视频
     */
    private void playVideo() {
        // Hiding the progress bar here is the only place it is hidden in this code.
        mProgressBar.setVisibility(View.GONE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(videoInfoResp != null) {
                    // Opens a VideoPlayFragment inside this fragment's fl_content_lay, with the
                    // resolved video URL and thumbnail.
                    FragmentUtil.addFragmentIntoFragment(VideoDetailFragment.this, VideoPlayFragment.getInstance(VideoUrlUtil.getVideoUrl(videoInfoResp.url), videoInfoResp.thumb), R.id.fl_content_lay);
                } else {
                    GMToastUtil.showToast("视频地址获取失败，请退出重试~");
                }
            }
        });
    }

}
