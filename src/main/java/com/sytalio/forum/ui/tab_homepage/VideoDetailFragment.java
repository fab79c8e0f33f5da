/*
 * Detail page for a video, built on BaseDetailFragment. The arguments supply the video id and a
 * status string. The header view provides a play button, a progress bar and a content layout. Each
 * load requests the video info and one page of comments, each through its own reused request and
 * callback. While registered on the EventBus, a ReloadEvent fetches only the info again. On
 * destroy it posts a DataChangeEvent built from the stored info, if there is any.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.entity.homepage.VideoCommentReq;
import com.sytalio.forum.entity.homepage.VideoCommentSendReq;
import com.sytalio.forum.entity.homepage.VideoInfoReq;
import com.sytalio.forum.entity.homepage.VideoInfoResp;
import com.sytalio.forum.event.HomeEvents;
import com.sytalio.forum.event.ReloadEvents.ReloadEvent;
import com.sytalio.forum.helper.VideoHelper;
import com.sytalio.forum.ui.tab_homepage.views.VideoDetailHeaderView;
import com.sytalio.forum.views.NumberCircleProgressBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 视频详情页
 */
public class VideoDetailFragment extends BaseDetailFragment implements AdapterView.OnItemClickListener {

    /**
     * Null until an info result is stored; hideReplyBox posts nothing while it is null.
     */
    VideoInfoResp info;

    ArrayList<DiaryCommentResp> comments = new ArrayList<DiaryCommentResp>();

    private FrameLayout contentLayout;
    ImageView playButton;
    NumberCircleProgressBar progressBar;

    /**
     * Each request object is reused, with its fields overwritten before every send.
     */
    VideoInfoReq infoRequest = new VideoInfoReq();
    VideoCommentReq commentRequest = new VideoCommentReq();
    VideoCommentSendReq sendRequest = new VideoCommentSendReq();

    VideoHelper videoHelper = new VideoHelper();

    public static VideoDetailFragment newInstance(String diaryId, String status) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", diaryId);
        bundle.putString("KEY_STATUS", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        diaryId = bundle.getString("KEY_ID");
        // status is stored in the inherited field; this class does not read it again.
        status = bundle.getString("KEY_STATUS");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        replyLayout.setReplyTarget(replyId, diaryId, "");
        setupHeader();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();

        commentHeader = VideoDetailHeaderView.create(context);

        // Only a VideoDetailHeaderView supplies playButton, progressBar and contentLayout, and
        // initPlayer depends on them being set here.
        if (commentHeader instanceof VideoDetailHeaderView) {
            commentHeader.initView();
            playButton = ((VideoDetailHeaderView) commentHeader).getPlayButton();
            progressBar =((VideoDetailHeaderView) commentHeader).getVideoProgresser();
            contentLayout = commentHeader.getContentLayout();
            commentHeader.setLikeButton(replyLayout.getPraiseButton());
        }

        // Added to the list whatever its type, so data rows start at position 1.
        listView.addHeaderView(commentHeader);
    }

    @Override
    protected void loadData(int page) {
        // Every page load, not only the first, also asks for the video info again.
        super.loadData(page);
        loadInfo();
        loadPage(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, because posting does not need this fragment to be subscribed.
        hideReplyBox();
    }

    private void hideReplyBox() {
        if (info == null)
            return;

        HomeDataChangeModel changeModel = new HomeDataChangeModel();
        changeModel.id = diaryId;
        changeModel.flag = 1;
        changeModel.uid = info.uid;
        changeModel.commentcount = info.commentcount;
        changeModel.is_follow = info.is_follow;
        changeModel.is_liked = info.is_liked;
        // Unlike the shop page, these values are copied straight from info without conversion.
        changeModel.likecount = info.likecount;
        changeModel.views = info.views;
        EventBus.getDefault().post(new HomeEvents().new DataChangeEvent(changeModel));
    }

    /**
     * 视频更新事件
     */
    public void onEvent(ReloadEvent event) {// 刷新
        this.loadInfo();
    }

    private void loadInfo() {
        infoRequest.did = diaryId;
        RequestManager.getInstance().request(context, infoRequest, new VideoDetailLoadCallback(this));
    }

    private void loadPage(int page) {
        commentRequest.page = page;
        commentRequest.id = diaryId;
        RequestManager.getInstance().request(context, commentRequest, new VideoDetailCommentCallback(this));
    }

    /**
     * Clears the rows, sets the shared page counter back to 1, then requests the info and page 1
     * again.
     */
    final void refresh() {
        adapter.clearData();
        currentPage.set(1);
        this.loadInfo();
        this.loadPage(1);
    }

    @Override
    public void sendReply(String video_id,String reply_id,String content) {
        // The video send request names its fields video_id and reply_id, where the shop request
        // uses id and comid.
        sendRequest.video_id = video_id;
        sendRequest.reply_id = reply_id;
        sendRequest.content = content;
        sendRequest.httpData(context, new VideoDetailSendCallback(this));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; a tap at position 2 reads comment index 1.
        if (position < 1) return;
        DiaryCommentResp resp = adapter.getData().get(position - 1);
        replyLayout.setReplyTarget(String.valueOf(resp.id), diaryId,resp.nickname);
        replyLayout.initFaceButton();
    }

    /**
     * Needs setupHeader to have set progressBar and playButton first; it hides the progress bar
     * and makes the play button respond to clicks.
     */
    final void initPlayer() {
        progressBar.setVisibility(View.GONE);
        playButton.setOnClickListener(new VideoPlayClickListener(this));
    }

    /**
     * Returns null when videoInfo is null; otherwise type is always "6", and the content,
     * thumbnail and share link come from the info.
     */
    public DetailShareModel buildShareModel(VideoInfoResp videoInfo) {
        DetailShareModel shareModel = null;
        if (videoInfo != null) {
            shareModel = new DetailShareModel();
            shareModel.uid = videoInfo.uid;
            shareModel.id = diaryId;
            shareModel.type = "6";
            shareModel.content = videoInfo.content;
            shareModel.imageUrl = videoInfo.thumb;
            shareModel.shareUrl = videoInfo.share;
        }

        return shareModel;
    }
}
