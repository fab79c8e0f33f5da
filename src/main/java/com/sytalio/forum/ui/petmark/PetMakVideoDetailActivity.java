/*
 * Shows one pet-circle video post: a list header with the post, a paged comment list below it, a
 * reply bar and a title-bar menu for sharing or deleting. The base list class calls
 * onRequest(page), which goes to reqDetail. Page 1 fetches the post first and then its comments;
 * later pages fetch only comments and reload the liked-users row. The stored petMarkVideoResp
 * feeds the header, the share dialog and the count sync in onDestroy. getBundleData must run
 * before any request, because it sets id and the comment request's object_id.
 */
package com.sytalio.forum.ui.petmark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.petmark.PetMarkCommentListReq;
import com.sytalio.forum.entity.petmark.PetMarkCommentModel;
import com.sytalio.forum.entity.petmark.PetMarkCommentReq;
import com.sytalio.forum.entity.petmark.PetMarkVideoReq;
import com.sytalio.forum.entity.petmark.PetMarkVideoResp;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.sytalio.forum.ui.petmark.adapter.PetMarkVideoCommentAdapter;
import com.sytalio.forum.ui.petmark.view.PetMarkShareDialog;
import com.sytalio.forum.ui.petmark.view.PetMarkVideoHeaderView;
import com.sytalio.forum.utils.data.CommentUtil;
import com.sytalio.forum.utils.data.DeleteUtil;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.PublishToast;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 宠物圈-详情
 */
public class PetMakVideoDetailActivity extends BasePullToRefreshListActivity<PetMarkCommentModel> implements AdapterView.OnItemClickListener {

    /**
     * Bundle key that launch writes the post id under and getBundleData reads it back from.
     */
    public static final String KEY_ID = "KEY_ID";

    public static void launch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID,id);
        ActivityUtil.startActivity(context, PetMakVideoDetailActivity.class, bundle);
    }

    PetMarkVideoResp petMarkVideoResp;

    /**
     * One request object is reused for every page: object_id is set once in getBundleData, and
     * reqComment changes only page.
     */
    PetMarkCommentListReq petMarkCommentReq = new PetMarkCommentListReq();

    public String id;

    ReplyLinearLayout replay_details;
    PetMarkShareDialog petMarkVideoShareDialog;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getString(KEY_ID);
        // Copying id here makes every later comment page query this same post.
        petMarkCommentReq.object_id = id;
    }
    PetMarkVideoHeaderView headerView;

    @Override
    public ArrayListAdapter<PetMarkCommentModel> getListViewAdapter() {
        // headerView stays null until the base class asks for the adapter, and reqDetail and reply
        // both dereference it.
        headerView = PetMarkVideoHeaderView.getView(mContext);
        listView.addHeaderView(headerView);
        return new PetMarkVideoCommentAdapter(mContext,id);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // Detail and comments are both loaded by reqDetail, which branches on the page number.
        reqDetail(page);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_commont_detail;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        replay_details = v(R.id.replay_details);

        // The bar stays hidden until the post detail loads successfully, so no reply can be sent
        // for a post that failed to open.
        replay_details.setVisibility(View.GONE);
        replay_details.setOnClickSendListener(new ReplyLinearLayout.OnClickSendListener() {
            @Override
            public void onSend(String objectId, final String replayId, final String value) {
                GMProgressDialogUtil.showProgressDialog(mContext);
                PetMakVideoDetailActivity.this.reply(objectId, replayId, value);
            }
        });

        // The first argument is an empty string and the second is the post id.
        replay_details.init("", id);

        listView.setOnItemClickListener(this);
    }

    public void reply(final String object_id, final String replyId, final String value) {
        // Empty text is rejected with a toast before any request is built.
        if (GMStrUtil.isEmpty(value)) {
            GMToastUtil.showToast("请输入内容");
            return;
        }
        PetMarkCommentReq req = new PetMarkCommentReq();
        req.object_id = object_id;
        req.content = value;
        req.httpReq(mContext, new GMApiHandler<AwardModel>() {
            @Override
            public void onGMSuccess(AwardModel value) {
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), value.award, value.integral);
                // reset gets true only on success; both failure callbacks pass false.
                replay_details.reset(true);
                // The list reloads from page 1 so the new comment appears, and the header's
                // comment counter is bumped locally instead of refetching the detail.
                refreshData();
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_video));
                headerView.addComment();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                replay_details.reset(false);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                replay_details.reset(false);
            }
        });

    }

    private void refreshData() {
        // Resets the base class's page counter to match the page-1 request that follows.
        currentPage.set(1);
        reqComment(1);
    }

    ImageView shareCIv;

    public void initShare() {
        // The right layout is cleared first, so each successful page-1 detail load, such as a
        // pull-to-refresh, does not stack another icon; with no response the bar is left empty.
        title_bar.getRightLayout().removeAllViews();
        if (petMarkVideoResp == null) return;
        shareCIv = new ImageView(mContext);
        shareCIv.setImageResource(R.drawable.meng_details_titlebar_more);
        shareCIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shareCIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //分享
                if(petMarkVideoShareDialog == null){
                    petMarkVideoShareDialog = new PetMarkShareDialog(PetMakVideoDetailActivity.this,id,petMarkVideoResp.isCanDelete());
                    petMarkVideoShareDialog.setShareParam(petMarkVideoResp.getShare());
                    petMarkVideoShareDialog.setOnDeleteListener(new PetMarkShareDialog.OnDeleteListener() {
                        @Override
                        public void onDelete() {
                            // The post's tid is passed as a string, and the activity finishes as
                            // soon as the call returns.
                            DeleteUtil.deletePetMarkVideo(""+petMarkVideoResp.tid);
                            finish();
                        }
                    });
                }
                petMarkVideoShareDialog.show();
                VdsAgent.showDialog((Dialog) petMarkVideoShareDialog);
            }
        });
        title_bar.addRightView(shareCIv);
    }

    public void reqDetail(final int pageIndex) {
        // Pages above 1 skip the detail request, for example page 2 sends only a comment request
        // with page = 2.
        if (pageIndex > 1) {
            reqComment(pageIndex);
            headerView.reqLikeUsers(id);
            return;
        }
        PetMarkVideoReq req = new PetMarkVideoReq();
        req.id = id;
        req.httpReq(mContext, new GMApiHandler<PetMarkVideoResp>() {
            @Override
            public void onGMSuccess(PetMarkVideoResp petMarkVideoResp) {
                // Stored before initShare, which returns early while this field is null.
                PetMakVideoDetailActivity.this.petMarkVideoResp = petMarkVideoResp;
                headerView.setDetailData(petMarkVideoResp);
                // Comments for page 1 are requested only after the detail succeeds, so a failed
                // detail leaves the list empty.
                reqComment(pageIndex);
                replay_details.setVisibility(View.VISIBLE);


                initShare();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // For these two codes a dialog replaces the default failure handling; any other
                // code goes to the base handler.
                if (model.code == 11112 || model.code == 20229) {
                    //内容不存在或者已删除
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("内容无法打开");
                    builder.setMessage("该内容已被删除或者没有权限查看");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The positive button only reports the click to the analytics agent;
                            // closing the screen happens in the dismiss listener.
                            VdsAgent.onClick(this, dialogInterface, i);
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Finishing on dismiss closes the screen whether the dialog ends by
                            // its button or by being cancelled.
                            finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                } else {
                    super.onGMFail(model);
                }
            }
        });
    }

    public void reqComment(int page) {
        // The page is written into the shared request object just before it is sent.
        petMarkCommentReq.page = page;
        petMarkCommentReq.httpReq(mContext, new GMApiHandler<PetMarkCommentModel[]>() {
            @Override
            public void onGMSuccess(PetMarkCommentModel[] values) {
                // The array is converted to a list and handed to the base class's dealGetedData.
                dealGetedData(array2List(values));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // This code turns off both pull and scroll loading instead of showing an error;
                // every other failure, and any network failure, shows the no-network state.
                if (model.code == 11112) {
                    // no further comments: stop loading more
                    refreshListView.setPullLoadEnabled(false);
                    refreshListView.setScrollLoadEnabled(false);
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The reply bar gets the first chance to consume the back press.
        if (onMineBackPressed()) return;
        super.onBackPressed();
    }

    public boolean onMineBackPressed() {
        // Returns false when the reply bar has not been bound yet.
        return replay_details != null && replay_details.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Counts are synced only when a detail with posts was loaded; the comment count comes from
        // the adapter, so only comments loaded into the list are counted.
        if(petMarkVideoResp!=null && petMarkVideoResp.posts !=null){
            // The string id is converted with FormatUtil.str2Long for the sync calls.
            CommentUtil.commentPetMarkVideo(FormatUtil.str2Long(id), mAdapter.getCount());
            PraiseUtil.praisePetMarkVideo(FormatUtil.str2Long(id),petMarkVideoResp.posts.islike,petMarkVideoResp.posts.count);
        }

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped row is only reported to the analytics agent; no other action follows.
        VdsAgent.onItemClick(this, parent, view, position, id);
    }
}
