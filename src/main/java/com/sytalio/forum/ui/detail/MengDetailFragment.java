/*
 * Shows one diary post and its comment thread. A header view built in setupViews gets the post
 * info from getMengHeaderData, and getCommentData pages comments into the adapter through
 * dealGetedData; onRequest fires both requests for every page. refreshData clears the adapter and
 * reruns both from page 1. The fetched DiaryInfoResp is shared state: praise, collect and follow
 * events patch it in place and redraw the header through updateData, and onDestroy hands its final
 * comment and like counts to CommentUtil and PraiseUtil. Replies go through reply, which resets
 * the input and refreshes the thread on success, or asks the user to bind a phone on code 25901
 * and then resends.
 */
package com.sytalio.forum.ui.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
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
import com.sytalio.forum.entity.homepage.DiaryCommentReq;
import com.sytalio.forum.entity.homepage.DiaryCommentSendReq;
import com.sytalio.forum.entity.homepage.DiaryInfoReq;
import com.sytalio.forum.entity.homepage.DiaryInfoResp;
import com.sytalio.forum.entity.homepage.LikeUsersReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.event.ShareEvent;
import com.sytalio.forum.ui.detail.adapter.MengDetailsAdapter;
import com.sytalio.forum.ui.detail.views.DiaryDetailHeaderView;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MengDetailFragment extends BaseDetailFragment {

    /**
     * Stays null until the first header request succeeds, so every reader (event handlers,
     * updateData, reply, onDestroy) checks it for null first.
     */
    private DiaryInfoResp diaryInfoResp;

    /**
     * Replaced on each successful comment request, so it holds only the latest fetched page, not
     * the whole thread.
     */
    private ArrayList<BaseCommentListModel> commentList = new ArrayList<>();


    /**
     * The argument keys written here must match the ones getBundleData reads back.
     */
    public static MengDetailFragment getInstance(String id, String type) {

        MengDetailFragment fragment = new MengDetailFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ID", id);
        args.putString("KEY_STATUS", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle args) {
        super.getBundleData(args);
        id = args.getString("KEY_ID");
        showStatus = args.getString("KEY_STATUS");
    }

    @Override
    public ArrayListAdapter<BaseCommentListModel> getListViewAdapter() {
        return new MengDetailsAdapter(mContext,id);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // The first argument is the reply target. Starting with defaultReplyUserId addresses a new
        // comment to the post itself until onItemClick retargets it to a comment.
        replay_details.init(defaultReplyUserId, id);
        replay_details.setTextHint("发表评论");
        addHeader();
    }

    /**
     * The request objects below are reused across calls, and their fields are overwritten before
     * each post. dsendReq keeps the last reply's fields so the bind-phone retry can resend them
     * unchanged.
     */
    DiaryInfoReq diaryInfoReq = new DiaryInfoReq();

    DiaryCommentReq diaryCommentReq = new DiaryCommentReq();

    DiaryCommentSendReq dsendReq = new DiaryCommentSendReq();

    @Override
    public void addHeader() {
        super.addHeader();
        // Every later use of headerView casts it only after an instanceof DiaryDetailHeaderView
        // check.
        headerView = DiaryDetailHeaderView.getHeaderView(mContext);

        if(headerView instanceof DiaryDetailHeaderView){
            ((DiaryDetailHeaderView) headerView).initView();
        }
        // The header sits at list position 0, which is why onItemClick shifts positions down by
        // one.
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        // The header is reloaded for every page, not only for page 1, so post counts stay current
        // while paging.
        getMengHeaderData();
        getCommentData(page);

    }

    private void refreshData(){
        // Clearing the adapter and resetting the page counter to 1 makes the next comment page
        // replace the old thread instead of being appended to it.
        mAdapter.clearData();

        currentPage.set(1);

        getMengHeaderData();
        getCommentData(1);
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Like avatars load only on pull-to-refresh, not on every page request.
        reqLikeUsers();
    }

    public void reqLikeUsers() {
        LikeUsersReq req = new LikeUsersReq();
        req.id = id;
        // Type 2 with page 1 and count 6 asks for the first six likers, and setPraiseUser receives
        // the same type 2.
        req.type = 2;
        req.page = 1;
        req.count = 6;
        GMNetRequest.getInstance().post(mContext,req,new GMApiHandler<PetGotTalentResp[]>() {
            @Override
            public void onGMSuccess(PetGotTalentResp[] models) {
                if(headerView instanceof DiaryDetailHeaderView){
                    ArrayList<PraiseAvatarModel> list = new ArrayList<>();

                    // Each liker becomes a PraiseAvatarModel with a fixed id of "0" and its user
                    // fields copied across.
                    for (PetGotTalentResp res : models) {
                        PraiseAvatarModel model = new PraiseAvatarModel();
                        model.id = "0";
                        model.avatar = res.avatar;
                        model.uid = res.uid;
                        model.is_follow = res.is_follow;
                        model.username = res.username;
                        model.user_extend = res.user_extend;
                        model.grouptitle = res.grouptitle;
                        model.nickname = res.nickname;
                        list.add(model);
                    }
                    ((DiaryDetailHeaderView)headerView).setPraiseUser(list, 2);
                }
            }
            // Failures are ignored, so the header keeps whatever avatars it already shows.
            @Override
            public void onGMFail(ResultModel resultModel) { }
            @Override
            public void onNetFail(ResultModel resultModel) { }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the onEvent handlers below
        // only run while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // If the post never loaded, there are no counts to hand on.
        if(diaryInfoResp == null){
            return ;
        }
        CommentUtil.commentDiary(FormatUtil.str2Long(id), diaryInfoResp.commentcount);
        // Pushes the final counts for other screens. For example, is_liked true with likecount 5
        // is passed as 1 and 5.
        PraiseUtil.praiseVideo(FormatUtil.str2Long(id), diaryInfoResp.is_liked?1:0, diaryInfoResp.likecount);

    }

    /**
     * Fires for any successful comment event, with no id filter, and reloads the post and page 1
     * of comments.
     */
    public void onEvent(CommentsEvent.Success success) {
        refreshData();
    }


    public void onEvent(PraiseEvent.Diary pe) {
        // diaryid holds the request id as a string (set in getMengHeaderData), so the numeric
        // event id is turned into a string to compare.
        if (diaryInfoResp != null && diaryInfoResp.diaryid.equals(pe.id+"")) {
            diaryInfoResp.is_liked = pe.like == 1;
            diaryInfoResp.likecount = pe.likeCount;

            updateData();
        }
    }

    public void onEvent(CollectEvent event) {
        if (diaryInfoResp != null && diaryInfoResp.diaryid.equals(event.id)) {
            // Only collect events with type 4 change this post.
            if (event.type == 4) {
                diaryInfoResp.is_collect = event.isCollect?1:0;

                updateData();
            }
        }
    }


    public void updateData(){
        if(headerView instanceof DiaryDetailHeaderView){
            if(null != diaryInfoResp) {
                ((DiaryDetailHeaderView) headerView).setDiaryData(diaryInfoResp);
            }
        }
    }




    public void onEvent(FollowEvent followEvent) {
        // Stops at the first matching uid, since the post has a single author.
        for (String fid : followEvent.uids) {
            if (diaryInfoResp != null && diaryInfoResp.uid.equals(fid)) {
                diaryInfoResp.is_follow = followEvent.currentFollow;
                updateData();
                break;
            }
        }
    }


    private void getMengHeaderData() {
        diaryInfoReq.did = id;
        GMNetRequest.getInstance().post(mContext, diaryInfoReq, new GMApiHandler<DiaryInfoResp>() {

            @Override
            public void onGMSuccess(DiaryInfoResp resp) {
                diaryInfoResp = resp;
                // Overwrites diaryid with the requested id so that the event handlers can match
                // against it.
                diaryInfoResp.diaryid = id;

                if(headerView instanceof DiaryDetailHeaderView){
                    DiaryDetailHeaderView header = (DiaryDetailHeaderView) headerView;
                    header.setDiaryData(resp);
                }
                // 需要回调url,分享使用
                ShareEvent.Share shareEvent = (new ShareEvent()).new Share(resp.getShare(id));
                EventBus.getDefault().post(shareEvent);
            }


            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 10001 shows a blocking dialog. Its button does nothing itself, but the
                // dismiss listener finishes the host activity however the dialog closes.
                if (resultModel.code == 10001){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("内容无法浏览");
                    builder.setMessage("内容已被删除或者没有权限查看");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mContext.finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                }else {
                    // Any other failure code gets the handler's default treatment.
                    super.onGMFail(resultModel);
                }
            }

            @Override
	        public void onNetFail(ResultModel resultModel) {
				GMToastUtil.showToast(resultModel.message);
	        }

	        @Override
	        public void onFinish() {
	            // showStyle(showStatus) runs after every header request, whatever its outcome,
	            // unless isRest() returns true.
	            if (!isRest()) {
                    showStyle(showStatus);
                }
	        }

		});
    }

    //返回评论信息
    private void getCommentData(int page) {
        diaryCommentReq.page = page;
        diaryCommentReq.id = id;
        GMNetRequest.getInstance().post(mContext,diaryCommentReq,new GMApiHandler<BaseCommentListModel[]>() {
            @Override
            public void onGMSuccess(BaseCommentListModel[] data) {
                commentList = (ArrayList<BaseCommentListModel>) CollectionUtil.arrayToArrayList(data);
                if (commentList != null) {
                    dealGetedData(commentList);
                }
                ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(true);

                setPullAndLoadEnable();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Code 11112 turns off both scroll loading and pull loading. On page 1 the footer
                // dividers are also hidden.
                if (model.code == 11112) {
                    if (diaryCommentReq.page == 1) {
                        ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(false);
                    }
                    refreshListView.setScrollLoadEnabled(false);
                    refreshListView.setPullLoadEnabled(false);
                }
	        }

	        @Override
	        public void onNetFail(ResultModel resultModel) {
				GMToastUtil.showToast(resultModel.message);
	        }

	        @Override
	        public void onFinish() {
				// Runs after success and failure alike, so the list's loading state always ends.
				onLoadFinish();
	        }


		});
    }


    @Override
    public void reply(final String id, String replyId, String content) {
        dsendReq.diary_id = id;
        dsendReq.reply_id = replyId;
        dsendReq.content = content;
        dsendReq.httpData(mContext, new GMApiHandler<AwardModel>() {

            @Override
            public void onGMSuccess(final AwardModel model) {
                replay_details.reset(true);
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), model.award, model.integral);
                refreshData();
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_image));

                if(diaryInfoResp != null){
                    // refreshData has only started its requests at this point, so this keeps the
                    // local count in step until the new header arrives, and onDestroy reports it
                    // if none does.
                    diaryInfoResp.commentcount++;
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
                // Code 25901 starts phone binding, but only while the activity is still running. A
                // successful bind resends the same diary id, reply id and content saved in
                // dsendReq.
                if (model.code == 25901 && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone(mContext,new BindPhoneActivity.OnAuthListener(){
                        @Override
                        public void onSuccess() {
                            reply(dsendReq.diary_id, dsendReq.reply_id, dsendReq.content);
                        }
                        @Override
                        public void onFail() { }
                    });
                }

            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog is cancelled whatever the outcome.
                GMProgressDialogUtil.cancelProgressDialog();
            }

        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position 0 is the header, so clicks on it are ignored. Position n maps to adapter item
        // n-1; for example, position 3 reads item 2.
        if(position < 1){
            return ;
        }
        BaseCommentListModel model = (BaseCommentListModel) mAdapter.getList().get(position - 1);
        // MengDetailFragment.this.id is required because the long id parameter shadows the field.
        // The reply is retargeted to the clicked comment.
        replay_details.init(String.valueOf(model.id), MengDetailFragment.this.id);
        replay_details.setTextHint("回复" + model.nickname);
        replay_details.showView();
    }
}
