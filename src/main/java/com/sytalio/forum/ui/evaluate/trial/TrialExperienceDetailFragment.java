/*
 * Shows a trial report with its comment thread in a pull-to-refresh list. getInstance packs the
 * report id and its already-loaded detail response into arguments, and getBundleData restores
 * them. getListViewAdapter adds a header view filled from that response. Each page of comments is
 * fetched through getCommentData and routed by dealGetedData, either to onLoadFirstPage, which
 * prepends the report's own comment-info rows and an "all comments" heading, or appended for later
 * pages. Tapping a comment points the reply box at it; a successful reply clears the list and
 * reloads page 1. An EventBus subscription, registered in onCreate and removed in onDestroy,
 * refreshes the header's follow state.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.evaluate.EReportCommentReq;
import com.sytalio.forum.entity.evaluate.EreportCommentReplyReq;
import com.sytalio.forum.entity.evaluate.EreportDetailTypeModel;
import com.sytalio.forum.entity.evaluate.EreportDetailsResp;
import com.sytalio.forum.entity.evaluate.EreportTypeWrapModel;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.evaluate.trial.adapter.EReportDetailAdapter;
import com.sytalio.forum.ui.evaluate.trial.view.TrialExpDetailHeaderView;
import com.sytalio.forum.views.fragment.BaseCommonDetailFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**评论详情页面*/

public class TrialExperienceDetailFragment extends BaseCommonDetailFragment<EreportTypeWrapModel> {

    public static final String REPORT_ID = "report_ID";     //试用报告id
    public static final String REPORT_RESP = "REPORT_RESP";   //试用报告实体

    /**
     * Created only in getListViewAdapter; onEvent checks it for null because events can arrive
     * before it exists.
     */
    TrialExpDetailHeaderView headerView;

    public int report_id;
    /**
     * Read in onLoadFirstPage for its commentinfo rows and passed to the header view.
     */
    public EreportDetailsResp resp;

    //评论列表的参数
    EReportCommentReq commentReq = new EReportCommentReq();

    /**
     * The response travels as a Serializable argument, so it is restored as a copy-free reference
     * only within the same process path the platform uses for arguments.
     */
    public static TrialExperienceDetailFragment getInstance(int report_id, EreportDetailsResp resp) {
        TrialExperienceDetailFragment fragment = new TrialExperienceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(REPORT_ID, report_id);
        bundle.putSerializable(REPORT_RESP, resp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        report_id = bundle.getInt(REPORT_ID);
        resp = (EreportDetailsResp) bundle.getSerializable(REPORT_RESP);
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        // Points the reply box at the report with first argument "0"; onItemClick later calls init
        // again with a tapped comment's id instead.
        replay_details.init("0", String.valueOf(report_id));
        replay_details.setTextHint("发表评论");
        showPriase(false);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getCommentData(page, false);
    }

    private void refreshData() {
        // The adapter is emptied and the page counter reset before fetching, so dealGetedData
        // takes the first-page branch and rebuilds the prefix rows.
        mAdapter.clearData();
        currentPage.set(1);
        getCommentData(1, true);
    }

    @Override
    protected void onLoadFirstPage(ArrayList<EreportTypeWrapModel>  datas) {
        //1.获取评论数据
        ArrayList<EreportTypeWrapModel> datas_total = new ArrayList<>();
        for (EreportDetailTypeModel typrModel : resp.commentinfo) {
            EreportTypeWrapModel  wrapModel = new EreportTypeWrapModel();
            wrapModel.typeModel = typrModel;
            datas_total.add(wrapModel);
        }
        //2.获取全部评论数据
        EreportTypeWrapModel allComment = new EreportTypeWrapModel();
        allComment.allComment = "全部评论";
        datas.add(0, allComment);
        //3.合并评论和全部评论数据
        datas.addAll(0, datas_total);

        super.onLoadFirstPage(datas);
    }

    //获取评论列表
    private void getCommentData(int page, final boolean isAddComment) {
        // The same request object is reused, so page and id are overwritten on every call.
        commentReq.page = page;
        commentReq.id = String.valueOf(report_id);

        commentReq.httpData(mContext, new GMApiHandler<BaseCommentListModel[]>() {

            @Override
            public void onGMSuccess(BaseCommentListModel[] baseCommentListModels) {

                ArrayList<EreportTypeWrapModel>  dateList = new ArrayList<>();
                for (BaseCommentListModel model : baseCommentListModels) {
                    EreportTypeWrapModel wrapModel = new EreportTypeWrapModel();
                    wrapModel.commentResp = model;
                    dateList.add(wrapModel);
                }

                if (dateList != null) {
                    dealGetedData(dateList);
                }

                ((ListView)refreshListView.getRefreshableView()).setFooterDividersEnabled(true);
                setPullAndLoadEnable();

                // Set only by refreshData after a reply. It jumps to list position 1, just past
                // the header view when that header is the list's only header.
                if (isAddComment == true) {
                    listView.setSelection(1);
                }
            }


            @Override
            public void onGMFail(ResultModel resultModel) {

                dealGetedData(new ArrayList<EreportTypeWrapModel>());
                //当评论到达底部的时候
                if (resultModel.code == 11112) {
                    if (commentReq.page == 1) {
                        ((ListView)refreshListView.getRefreshableView()).setFooterDividersEnabled(false);
                    }

                    refreshListView.setScrollLoadEnabled(false);
                    refreshListView.setPullLoadEnabled(false);
                }

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

                // An empty page still goes through dealGetedData so the loading state ends and, on
                // page 1, the prefix rows are still shown.
                dealGetedData(new ArrayList<EreportTypeWrapModel>());
                GMToastUtil.showToast(resultModel.message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    @Override
    protected void dealGetedData(ArrayList<EreportTypeWrapModel> list) {
        onLoadFinish();
        if (isFinished.get()) {
            return;
        }
        if (currentPage.get() == 1) {
            setPullAndLoadEnable();
            onLoadFirstPage(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void reply(String comment_id, String parent_id, String content) {
        // If the user is not logged in, the method returns and no request is sent.
        boolean isLogin = LoginUtil.checkLogin(mContext);
        if (!isLogin) {
            return;
        }

        EreportCommentReplyReq req = new EreportCommentReplyReq();
        req.id = String.valueOf(report_id);
        // The reply's target comes from parent_id; comment_id is not put into the request.
        req.parent_id = parent_id;
        req.content = content;
        req.httpData(mContext, new GMApiHandler<AwardModel>() {

            @Override
            public void onGMSuccess(AwardModel awardModel) {

                replay_details.reset(true);
                // After a successful post, the input is reset and the whole comment list is
                // reloaded from page 1.
                refreshData();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog is closed on every outcome, success or failure.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        EreportTypeWrapModel wrapModel = (EreportTypeWrapModel)AdapterViewUtil.getItemModel(parent, position);
        if (wrapModel != null) {
            // Only rows built from fetched comments set commentResp. The commentinfo rows and the
            // heading built in onLoadFirstPage do not, so tapping them opens no reply box.
            BaseCommentListModel model = wrapModel.commentResp;
            if (model != null) {
                replay_details.init(String.valueOf(model.id), String.valueOf(report_id));
                replay_details.setTextHint("回复" + model.nickname);
                replay_details.showView();
            }
        }
    }

    @Override
    public ArrayListAdapter<EreportTypeWrapModel> getListViewAdapter() {
        // The header must be added before the adapter is returned and attached, and it is filled
        // from resp at creation time.
        headerView = TrialExpDetailHeaderView.getView(mContext);
        listView.addHeaderView(headerView);
        headerView.setData(resp);
        return new EReportDetailAdapter(mContext);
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
    }

    //刷新关注操作
    public void onEvent(FollowEvent event) {
        if (headerView == null) {
            return;
        }
        headerView.refreshFocus(event);
    }
}
