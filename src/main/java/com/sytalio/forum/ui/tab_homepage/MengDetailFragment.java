/*
 * Diary detail list. A DiaryHeaderView header with the diary info sits above paged comments. Each
 * loadData sends both a diary info request and a comment page request; refresh clears the list and
 * reloads page 1. Refresh and update events arrive from EventBus between onCreate and onDestroy.
 * On destroy it posts a HomeDataEvents change with the latest counts and flags from info, so other
 * screens can update. Tapping a comment points the reply bar at it. buildShareModel turns diary
 * info into share data.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.homepage.DiaryCommentReq;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.DiaryCommentSendReq;
import com.sytalio.forum.entity.homepage.DiaryInfoReq;
import com.sytalio.forum.entity.homepage.DiaryInfoResp;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.event.DiaryInfoEvents;
import com.sytalio.forum.event.DiaryRefreshEvents;
import com.sytalio.forum.event.HomeDataEvents;
import com.sytalio.forum.ui.tab_homepage.views.DiaryHeaderView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 萌宠详情界面的Fragment
 */
public class MengDetailFragment extends BaseDetailFragment implements AdapterView.OnItemClickListener {


    /**
     * Null until diary info has loaded; notifyHomeDataChanged posts nothing while it is null.
     */
    DiaryInfoResp info;                 // 日记的详细信息
    ArrayList<DiaryCommentResp> comments = new ArrayList<DiaryCommentResp>();                 // 日记的评论列表

    /**
     * These request objects are reused; each load or send overwrites their fields before sending.
     */
    DiaryInfoReq infoReq = new DiaryInfoReq();
    DiaryCommentReq commentReq = new DiaryCommentReq();
    DiaryCommentSendReq sendReq = new DiaryCommentSendReq();

    public static MengDetailFragment newInstance(String id, String status) {

        MengDetailFragment fragment = new MengDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        diaryId = savedInstanceState.getString("KEY_ID");
        status = savedInstanceState.getString("KEY_STATUS");
    }

    @Override
    protected void initViews(View v_parent) {
        super.initViews(v_parent);
        // replyId starts at "0", so the reply bar first targets the diary itself.
        replyLayout.setReplyTarget(replyId, diaryId, "");
        setupHeader();
        listView.setOnItemClickListener(this);
    }


    @Override
    public void setupHeader() {
        super.setupHeader();
        commentHeader = DiaryHeaderView.create(mActivity);
        if(commentHeader instanceof DiaryHeaderView){
            commentHeader.initHeader();
            // Links the header's like control to the praise button in the reply bar.
            commentHeader.setLikeButton(replyLayout.getPraiseButton());

        }
        listView.addHeaderView(commentHeader);
    }



    @Override
    protected void loadData(final int page) {
        // Every page load, including load-more, also requests the diary info again.
        super.loadData(page);
        loadDiaryInfo();
        loadComments(page);

    }

    /* 评论刷新 */
    final void refresh() {
        // Clears the list and sets currentPage to 1 to match the page requested below.
        adapter.clear();
        currentPage.set(1);
        loadDiaryInfo();
        loadComments(1);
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
        // Posted after unregistering, so this fragment does not get its own change event.
        notifyHomeDataChanged();
    }


    /**
     * 收到事件后刷新数据
     *
     * @param event
     */
    public void onEvent(final DiaryRefreshEvents.RefreshEvent event) {
        refresh();
    }


    /**
     * 数据修改后，通知外部
     */
    private void notifyHomeDataChanged() {
        // Nothing is posted if diary info never loaded.
        if (info == null) return;

        HomeDataChangeModel changeModel = new HomeDataChangeModel();
        changeModel.id = diaryId;
        changeModel.flag = 0;

        changeModel.uid =  info.uid;
        changeModel.commentcount = info.commentcount;
        changeModel.is_follow = info.is_follow;
        changeModel.is_liked = info.is_liked;
        changeModel.likecount = info.likecount;
        changeModel.views = info.views;

        EventBus.getDefault().post(new HomeDataEvents().new ChangeEvent(changeModel));
    }


    /**
     * 更新日记详情
     *
     * @param event
     */
    public void onEvent(final DiaryInfoEvents.UpdateEvent event) {
        loadDiaryInfo();
    }


    private void loadDiaryInfo() {
        infoReq.did = diaryId;
        RequestManager.getInstance().request(mActivity, infoReq, new DiaryInfoCallback(this));
    }

    private void loadComments(int page) {
        this.commentReq.page = page;
        this.commentReq.id = diaryId;
        RequestManager.getInstance().request(mActivity, commentReq, new DiaryCommentsCallback(this));
    }

    /**
     * 日记详情界面的评论的回复操作
     * diary_id   diaryId，用于上传服务器
     * replyId  回复的评论id
     * content  回复的内容
     */
    @Override
    public void sendReply(String diary_id, String reply_id, String content) {
        sendReq.diary_id = diary_id;
        sendReq.reply_id = reply_id;
        sendReq.content = content;
        sendReq.httpData(mActivity, new DiaryReplyCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; comment index is position - 1.
        if (position < 1) return;
        final DiaryCommentResp comment = adapter.getList().get(position - 1);
        replyLayout.setReplyTarget(String.valueOf(comment.id), diaryId, comment.nickname);
        // After retargeting, the face button is set up for the new reply.
        replyLayout.initFaceButton();
    }


    /*==================  分享的内容      =================================*/

    public DetailShareModel buildShareModel(DiaryInfoResp info){
        // Returns null when info is null.
        DetailShareModel shareModel = null;
        if(info != null){
            shareModel = new DetailShareModel();
            shareModel.id = diaryId;
            shareModel.uid = info.uid;
            shareModel.type = "4";
            shareModel.content = info.content;
            // Takes the first image, so info.images must hold at least one entry.
            shareModel.imageUrl = info.images.get(0);
            shareModel.shareUrl = info.share;
        }
        return shareModel;
    }
    /*==================  分享的内容END      ==============================*/

}
