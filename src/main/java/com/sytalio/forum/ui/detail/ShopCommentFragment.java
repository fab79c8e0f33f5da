/*
 * A comment list for a shop post that works like DiaryCommentFragment, with the same
 * pull-to-refresh paging, reply bar and row-tap reply targeting, but its header shows only the
 * comment count. Pages come from a reused SharecomlistReq, and replies go out through a reused
 * SharecommentReq, keyed by the post's id held in shopId. A successful reply clears the input,
 * raises the count, reloads page 1, posts a CommentEvent and logs the shop analytics type. Unlike
 * the diary list, it shows no award toast.
 */
package com.sytalio.forum.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.entity.homepage.SharecomlistReq;
import com.sytalio.forum.entity.homepage.SharecommentReq;
import com.sytalio.forum.event.DetailEvent;
import com.sytalio.forum.ui.detail.adapter.DiaryCommentAdapter;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class ShopCommentFragment extends BasePullToRefreshListFragment<DiaryCommentResp> implements AdapterView.OnItemClickListener {


    ReplyLinearLayout replyLayout;
    LinearLayout headerView;
    DiaryCommentAdapter adapter;
    /**
     * Reused for every page; loadComments overwrites its id and page.
     */
    SharecomlistReq request;

    private String shopId;
    private PreviewImageModel diaryInfo;
    /**
     * Holds only the last page received.
     */
    private ArrayList<DiaryCommentResp> comments;
    private TextView commentCountView;

    /**
     * Reused across sends; each sendComment overwrites id, comid and content.
     */
    SharecommentReq sendRequest = new SharecommentReq();

    public static ShopCommentFragment newInstance(PreviewImageModel model) {
        ShopCommentFragment details = new ShopCommentFragment();
        Bundle bundle = new Bundle();
        // Uses the same diaryInfo key that getBundleData reads back.
        bundle.putSerializable("diaryInfo", model);
        details.setArguments(bundle);
        return details;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.meng_details_fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the fragment pauses.
        KeyboardUtil.hideSoftInput(mContext, replyLayout);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        diaryInfo = (PreviewImageModel) bundle.getSerializable("diaryInfo");
        // A missing diaryInfo argument throws here; the model's id is used as the shop post id.
        shopId = diaryInfo.id;
    }

    @Override
    protected void setupViews(View parentView) {
        super.setupViews(parentView);
        // Parses the list response as an array of DiaryCommentResp, the type the loadComments
        // callback expects, so the shared adapter can show it.
        request = new SharecomlistReq() {
            @Override
            public Class getJsonCls() {
                return DiaryCommentResp[].class;
            }
        };
        initReply(parentView);
        buildHeader();
        // The header sits at list position 0, which is why onItemClick reads position - 1.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
    }

    private void initReply(View parentView) {
        replyLayout = (ReplyLinearLayout) findView(parentView, R.id.replay_details);
        replyLayout.setVisibility(View.VISIBLE);
        replyLayout.setOnClickSendListener(new ReplyLinearLayout.OnClickSendListener() {
            @Override
            public void onSend(String id, String comid, String content) {
                sendComment(id, comid, content);
            }
        });
        // Starts with "0" as the first argument; onItemClick later replaces it with a tapped
        // comment's id.
        replyLayout.init("0", shopId);
    }

    private void buildHeader() {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);

        //多少条评论
        commentCountView = new TextView(getActivity());
        commentCountView.setTextSize(16);
        commentCountView.setTextColor(getResources().getColor(R.color.black));
        // The post's total from the passed model; a sent comment adds one.
        commentCountView.setText(diaryInfo.commentcount + "条评论");
        commentCountView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), 0, 0);
        parent.addView(commentCountView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        headerView = new LinearLayout(getActivity());
        // parent is wrapped in an outer LinearLayout, and unlike the diary header no side margins
        // are set on it.
        headerView.addView(parent);
    }

    private void loadComments(int page) {
        request.id = shopId;
        request.page = page;

        RequestManager.getInstance().request(mContext, request, new HttpCallback<DiaryCommentResp[]>() {
            @Override
            public void onGMSuccess(DiaryCommentResp[] object) {
                handleComments(object);
            }

            public void handleComments(DiaryCommentResp[] object) {

                // A null result leaves the list unchanged, but onLoadFinish still runs.
                comments = (ArrayList<DiaryCommentResp>) CollectionUtil.toList(object);
                if (comments != null) {
                    dealGetedData(comments);
                    // Shows the post's total from diaryInfo, not the page size.
                    commentCountView.setText(diaryInfo.commentcount + "条评论");
                }
                onLoadFinish();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Every code stops the refresh. Only code 11112 ends paging.
                onLoadFinish();
                if (model.code == 11112) {
                    refreshListView.setHasMoreData(false);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // On a network failure this shows the result's message and stops loading, without
                // touching hasMoreData.
                ToastUtil.show(model.message);
                onLoadFinish();
            }
        });
    }

    @Override
    protected void onRequest(int pageIndex) {
        // Page 1 (first load or pull-down) lets scroll loading go on again after an earlier 11112
        // ended it.
        if (pageIndex == 1) {
            refreshListView.setHasMoreData(true);
        }
        loadComments(pageIndex);
    }

    @Override
    public ArrayListAdapter<DiaryCommentResp> getListViewAdapter() {
        // Same adapter class as the diary list, kept in a field for onItemClick.
        adapter = new DiaryCommentAdapter(mContext);
        return adapter;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Only rows below the header retarget the reply, and only when LoginUtil.checkLogin
        // passes.
        if (position > 0 && LoginUtil.checkLogin(getActivity())) {
            DiaryCommentResp model = (DiaryCommentResp) adapter.getList().get(position - 1);
            replyLayout.init(String.valueOf(model.id), shopId);
            // The hint names the author of the comment being answered.
            replyLayout.setTextHint("回复" + model.nickname);
        }
    }

    /**
     * 商店评论用
     * <p/>
     * id	String	是	-	晒单 id
     * <p/>
     * comid	String	是	-	评论 id，若用户对晒单日记进行评论，传值为"0"；否则传被评用户的评论 id
     * <p/>
     * content	String	否	-	评论内容
     */
    public void sendComment(String id, String comid, String content) {

        // Values come from the reply bar's send callback wired in initReply.
        sendRequest.id = id;
        sendRequest.comid = comid;
        sendRequest.content = content;

        // The success body is a plain ResultModel, so no award is shown here.
        sendRequest.httpData(mContext, new HttpCallback<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel object) {
                handleResult(object);
            }

            public void handleResult(ResultModel object) {
                // Clear the input, count the new comment, then reload page 1 so it appears.
                replyLayout.reset(true);
                // Only the local count rises; the header text updates when the page-1 reload
                // returns a list.
                diaryInfo.commentcount++;
                loadComments(1);
                de.greenrobot.event.EventBus.getDefault().post(new DetailEvent().new CommentEvent());
                // Logged under the shop analytics type, where the diary list uses the image type.
                AnalyticsUtil.onEvent(mContext, "COMMENT_CLICK_COUNT",
                        ResUtil.getString(R.string.umeng_type_shop));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Failures use the default HttpCallback handling, and the input and count stay
                // unchanged.
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);

            }
        });

    }

}
