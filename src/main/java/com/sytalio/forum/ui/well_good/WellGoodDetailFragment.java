/*
 * Shows one item's content header above a paged list of its comments and handles replying to them.
 * onRequest loads the header and a comment page side by side. Comment, praise, collect and follow
 * events reload the relevant part. The last loaded content is kept so onDestroy can post it as an
 * UpdateWellGoodListEvent, which the list screen uses to refresh its counts.
 */
package com.sytalio.forum.ui.well_good;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.well_good.WellGoodCommentReplyReq;
import com.sytalio.forum.entity.well_good.WellGoodCommentReq;
import com.sytalio.forum.entity.well_good.WellGoodContentReq;
import com.sytalio.forum.entity.well_good.WellGoodContentResp;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.event.ShareEvent;
import com.sytalio.forum.event.UpdateWellGoodListEvent;
import com.sytalio.forum.ui.detail.BaseDetailFragment;
import com.sytalio.forum.ui.well_good.views.WellGoodContentHeaderView;
import com.sytalio.forum.views.PublishToast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WellGoodDetailFragment extends BaseDetailFragment {

    WellGoodContentResp mWellGoodContentResp;
    /**
     * Replaced by each successful comment page, so it holds only the latest page, not all loaded
     * comments.
     */
    private ArrayList<BaseCommentListModel> commentList = new ArrayList<BaseCommentListModel>();

    WellGoodContentHeaderView wellGoodContentHeaderView;
    /**
     * Both request objects are reused; id and page are written into them just before each post.
     */
    WellGoodContentReq wellGoodContentReq = new WellGoodContentReq();
    WellGoodCommentReq wellGoodCommentReq = new WellGoodCommentReq();

    public static WellGoodDetailFragment getInstance(String id, String showStatus) {
        WellGoodDetailFragment mFragment = new WellGoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", showStatus);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getString("KEY_ID");
        showStatus = bundle.getString("KEY_STATUS");
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // By default the reply box targets defaultReplyUserId for this item; onItemClick retargets
        // it to a tapped comment.
        replay_details.init(defaultReplyUserId, id);
        replay_details.setTextHint("发表评论");
        // The content header must be added here, before any comment rows, because onItemClick
        // assumes it sits at position 0.
        addHeader();
        showPriase(false);
    }

    @Override
    public void addHeader() {
        super.addHeader();
        wellGoodContentHeaderView = WellGoodContentHeaderView.getView(mContext);
        listView.addHeaderView(wellGoodContentHeaderView);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getMengHeaderData();
        getCommentData(page, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Posted only if the header loaded at least once, and before unregistering, so the list
        // screen gets the latest view and comment counts.
        if (mWellGoodContentResp != null) {
            EventBus.getDefault().post(new UpdateWellGoodListEvent(mWellGoodContentResp));
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(CommentsEvent.Success event) {
        // A successful new comment reloads the comments from the first page.
        refreshData();
    }

    /**
     * 刷新评论数据
     */
    private void refreshData() {
        // Clears the rows, resets paging to 1 and bumps the header's comment count locally, then
        // reloads page 1 with scrolling to the first comment.
        mAdapter.clearData();
        currentPage.set(1);
        if (wellGoodContentHeaderView != null) {
            wellGoodContentHeaderView.addCommentCount();
        }
        getCommentData(1, true);
    }

    public void onEvent(PraiseEvent.WellGoods event) {
        // Praise, collect and follow all change header data, so each reloads the whole content
        // instead of patching fields.
        getMengHeaderData();
    }

    public void onEvent(CollectEvent event) {
        getMengHeaderData();
    }

    public void onEvent(FollowEvent event) {
        getMengHeaderData();
    }



    private void getMengHeaderData() {
        wellGoodContentReq.id = id;
        GMNetRequest.getInstance().post(mContext, wellGoodContentReq, new GMApiHandler<WellGoodContentResp>() {

            @Override
            public void onGMSuccess(WellGoodContentResp wellGoodContentResp) {
                // Stored for onDestroy, which forwards it to the list screen.
                mWellGoodContentResp = wellGoodContentResp;
                wellGoodContentHeaderView.setData(wellGoodContentResp);
                // Publishes the item's share data to other subscribers, such as a share control.
                EventBus.getDefault().post(new ShareEvent().new Share(wellGoodContentResp.getShare()));
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMToastUtil.showToast(model.message);
            }

            @Override
            public void onFinish() {
                // The display style is applied after the request ends, whether it succeeded or
                // failed, unless isRest() returns true.
                if (!isRest()) {
                    showStyle(showStatus);
                }
            }

        });
    }

    private void getCommentData(int page, final boolean isAddComment) {
        wellGoodCommentReq.page = page;
        wellGoodCommentReq.id = id;
        GMNetRequest.getInstance().post(mContext, wellGoodCommentReq, new GMApiHandler<BaseCommentListModel[]>() {

            @Override
            public void onGMSuccess(BaseCommentListModel[] baseCommentListModels) {
                commentList = (ArrayList<BaseCommentListModel>) CollectionUtil.arrayToArrayList(baseCommentListModels);
                if (commentList != null) {
                    dealGetedData(commentList);
                }
                ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(true);
                setPullAndLoadEnable();
                if (isAddComment) {
                    // Position 1 is the first comment under the header at position 0, so a fresh
                    // comment or reply is brought into view.
                    listView.setSelection(1);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                // 11112: no more comment data
                if (model.code == 11112) {
                    // With no comments at all, the footer divider is hidden; later pages only turn
                    // off loading.
                    if (wellGoodCommentReq.page == 1) {
                        ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(false);
                    }
                    // Both scroll and pull loading are turned off so no further empty pages are
                    // requested.
                    refreshListView.setScrollLoadEnabled(false);
                    refreshListView.setPullLoadEnabled(false);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMToastUtil.showToast(model.message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the refresh indicator always stops.
                onLoadFinish();
            }

        });
    }



    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        VdsAgent.onItemClick(this, parent, view, position, itemId);
        // The header takes position 0, so comment rows are offset by one, e.g. position 3 reads
        // list index 2.
        if (position < 1) {// 点击头时，return
            return;
        }
        BaseCommentListModel model = (BaseCommentListModel) mAdapter.getList().get(position - 1);
        // The reply now targets this comment's id instead of the item default, and the hint shows
        // its author's nickname.
        replay_details.init(String.valueOf(model.id), id);
        replay_details.setTextHint("回复" + model.nickname);
        replay_details.showView();
    }

    /**
     * Reused for every reply; id, parent_id and content are overwritten on each call.
     */
    WellGoodCommentReplyReq dsendReq = new WellGoodCommentReplyReq();

    /**
     * 回复评论
     *
     * @param commentId 要回复的评论id
     * @param relayId   要回复的回复id
     * @param content   回复内容
     */
    @Override
    public void reply(String commentId, String relayId, String content) {
        dsendReq.id = commentId;
        dsendReq.parent_id = relayId;
        dsendReq.content = content;
        dsendReq.httpData(mContext, new GMApiHandler<AwardModel>() {

            @Override
            public void onGMSuccess(AwardModel model) {
                // On success the reply box is reset, the award toast shown, comments reloaded from
                // page 1, and an analytics event recorded.
                replay_details.reset(true);
                PublishToast.showReplyAwardToast(GlobalContext.getContext(), model.award, model.integral);
                refreshData();
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT", ResUtil.getString(R.string.umeng_type_image));
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog is cancelled in onFinish, so it closes after both success
                // and failure.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }
}
