/*
 * Shows the comments on one post in a pull-to-refresh list, with a reply bar below. A header above
 * the list shows the like count, up to eight liker avatars plus a more icon, and the comment
 * count. The post arrives as a PreviewImageModel in the arguments, and its id serves both as the
 * page request id and as the reply target. The base class calls onRequest with a page index, and
 * loadComments fills the shared DiaryCommentReq and passes each result to dealGetedData. Tapping a
 * row aims the reply bar at that comment, and a sent reply reloads page 1 and posts a CommentEvent
 * on EventBus.
 */
package com.sytalio.forum.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.app.ContextHolder;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.common.utils.DisplayUtil;
import com.gm.lib.utils.ImageUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.homepage.DiaryCommentReq;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.DiaryCommentSendReq;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.event.DetailEvent;
import com.sytalio.forum.ui.detail.adapter.DiaryCommentAdapter;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.AwardToast;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class DiaryCommentFragment extends BasePullToRefreshListFragment<DiaryCommentResp> implements AdapterView.OnItemClickListener {


    ReplyLinearLayout replyLayout;
    LinearLayout headerView;
    DiaryCommentAdapter adapter;
    /**
     * One request object is reused for every page; loadComments overwrites its id and page before
     * each call.
     */
    DiaryCommentReq request;

    private String diaryId;
    private PreviewImageModel diaryInfo;
    /**
     * Holds only the most recently loaded page, not the whole list.
     */
    private ArrayList<DiaryCommentResp> comments;
    private TextView commentCountView;

    /**
     * Reused across sends; sendComment overwrites all three fields each time.
     */
    DiaryCommentSendReq sendRequest = new DiaryCommentSendReq();

    /**
     * Stores the model under the diaryInfo key that getBundleData reads back.
     */
    public static DiaryCommentFragment newInstance(PreviewImageModel model) {
        DiaryCommentFragment details = new DiaryCommentFragment();
        Bundle bundle = new Bundle();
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
        // Hides the soft keyboard the reply bar may have opened when the fragment leaves the
        // foreground.
        KeyboardUtil.hideSoftInput(mContext, replyLayout);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        diaryInfo = (PreviewImageModel) bundle.getSerializable("diaryInfo");
        // A missing diaryInfo argument makes this line throw, so instances should come through
        // newInstance.
        diaryId = diaryInfo.id;
    }

    @Override
    protected void setupViews(View parentView) {
        super.setupViews(parentView);
        // Anonymous subclass so the response is parsed as an array of DiaryCommentResp, the type
        // the callback in loadComments expects.
        request = new DiaryCommentReq() {
            @Override
            public Class getJsonCls() {
                return DiaryCommentResp[].class;
            }
        };
        // Needs diaryId and diaryInfo to be set by getBundleData already, since initReply and
        // buildHeader both read them.
        initReply(parentView);
        buildHeader();
        // The header takes list position 0, so comment rows start at 1 and onItemClick subtracts
        // one to index the adapter.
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
        // Starts with "0" as the first argument before any row is tapped; onItemClick later passes
        // a comment id in that place.
        replyLayout.init("0", diaryId);
    }

    private void buildHeader() {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(), 10);
        parent.setLayoutParams(layoutParams);

        //赞几次
        TextView likeTextView = new TextView(getActivity());
        likeTextView.setTextSize(16);
        likeTextView.setTextColor(getResources().getColor(R.color.black));
        likeTextView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), 0, DisplayUtil.dip2px(getActivity(), 10));
        // The like and comment counts come from the passed model. A sent comment adds one to the
        // comment count.
        likeTextView.setText(diaryInfo.likecount + "个赞");
        // ClickListener only reports the click to VdsAgent and has no other action.
        likeTextView.setOnClickListener(new ClickListener());
        parent.addView(likeTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //头像列表
        LinearLayout avatars = new LinearLayout(getActivity());
        avatars.setOnClickListener(new ClickListener());
        fillLikeAvatars(avatars);
        parent.addView(avatars, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //多少条评论
        commentCountView = new TextView(getActivity());
        commentCountView.setTextSize(16);
        commentCountView.setTextColor(getResources().getColor(R.color.black));
        commentCountView.setText(diaryInfo.commentcount + "条评论");
        commentCountView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), 0, 0);
        commentCountView.setOnClickListener(new ClickListener());
        parent.addView(commentCountView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // addView without params keeps the LinearLayout.LayoutParams set on parent above, so this
        // wrapper is what makes the 10dp side margins apply.
        headerView = new LinearLayout(getActivity());
        headerView.addView(parent);
    }

    private void fillLikeAvatars(LinearLayout avatars) {
        // Clears the row first, so calling this again does not stack a second set of avatars.
        avatars.removeAllViews();

        List<PraiseAvatarModel> list = diaryInfo.likeusers;
        // With a null or empty liker list the row stays empty, and no more icon is shown either.
        if (list != null && list.size() != 0) {
            final int distance = DisplayUtil.dip2px(mContext, 6);
            final int padding = DisplayUtil.dip2px(mContext, 10);
            //一行最多8个头像加1个更多图标
            final int avatarWidth = (DisplayUtil.getScreenWidth(mContext) - padding * 2 - distance * 8) / 9;
            // Square avatars; one params object is shared by every view in the row, including the
            // more icon.
            LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(avatarWidth,
                    avatarWidth);
            imgLayoutParams.rightMargin = DisplayUtil.dip2px(mContext, 6);
            // Shows at most the first eight likers, however many the list holds.
            for (int i = 0; i < list.size() && i < 8; i++) {
                PraiseAvatarModel avatarModel = list.get(i);
                AvatarImageView imageView = new AvatarImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.loadAvatar(avatarModel.avatar, imageView);
                imageView.handleAuth(avatarModel.isHaveAuth());
                // Avatar taps are only reported to VdsAgent.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                avatars.addView(imageView, imgLayoutParams);

            }

            // The more icon is appended after the avatars whenever the list is non-empty, and its
            // tag carries the diary id.
            ImageView more = new ImageView(mContext);
            more.setImageResource(R.drawable.ic_other_praise_user);
            more.setTag(diaryId);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            avatars.addView(more, imgLayoutParams);
        }
    }

    private void loadComments(int page) {
        request.id = diaryId;
        request.page = page;

        // Results come back through the callback below, and each branch calls onLoadFinish so the
        // loading indicator stops.
        RequestManager.getInstance().request(mContext, request, new HttpCallback<DiaryCommentResp[]>() {
            @Override
            public void onGMSuccess(DiaryCommentResp[] object) {
                handleComments(object);
            }

            public void handleComments(DiaryCommentResp[] object) {

                // When toList yields null the list is left as it was, but onLoadFinish still runs.
                comments = (ArrayList<DiaryCommentResp>) CollectionUtil.toList(object);
                if (comments != null) {
                    dealGetedData(comments);
                    // The header keeps the diary's total, not the size of this page.
                    commentCountView.setText(diaryInfo.commentcount + "条评论");
                }
                onLoadFinish();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Every code stops the refresh. Only code 11112 turns off further paging.
                onLoadFinish();
                if (model.code == 11112) {
                    refreshListView.setHasMoreData(false);
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // A network failure shows the message from the result and stops loading, without
                // changing hasMoreData.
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
        // Keeps the adapter in a field so onItemClick can read its list.
        adapter = new DiaryCommentAdapter(mContext);
        return adapter;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Retarget the reply only for a comment row and when LoginUtil.checkLogin passes.
        if (position > 0 && LoginUtil.checkLogin(getActivity())) {
            DiaryCommentResp model = (DiaryCommentResp) adapter.getList().get(position - 1);
            // The comment id becomes the reply target in place of "0", and the hint names the
            // comment's author.
            replyLayout.init(String.valueOf(model.id), diaryId);
            replyLayout.setTextHint("回复" + model.nickname);
        }
    }

    /**
     * 评论用
     *
     * @param diary_id 日记ID
     * @param reply_id 回复ID
     * @param content  回复内容
     */
    public void sendComment(String diary_id, String reply_id, String content) {

        // These values come from the reply bar's OnClickSendListener set in initReply, in the
        // order it passes them.
        sendRequest.diary_id = diary_id;
        sendRequest.reply_id = reply_id;
        sendRequest.content = content;

        sendRequest.httpData(mContext, new HttpCallback<AwardModel>() {
            @Override
            public void onGMSuccess(AwardModel object) {
                handleResult(object);
            }

            public void handleResult(AwardModel object) {
                // Shows the award and integral from the response in an AwardToast on the
                // application context.
                AwardToast.show(ContextHolder.getContext(), object.award, object.integral);

                // Clear the input, count the new comment, then reload from page 1 so it shows.
                replyLayout.reset(true);
                // Raises only the local count; the header text changes when the page-1 reload
                // below succeeds with a list.
                diaryInfo.commentcount++;
                loadComments(1);
                // Lets EventBus subscribers elsewhere learn that a comment was added.
                de.greenrobot.event.EventBus.getDefault().post(new DetailEvent().new CommentEvent());
                AnalyticsUtil.onEvent(mContext, "COMMENT_CLICK_COUNT",
                        ResUtil.getString(R.string.umeng_type_image));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // On failure the default HttpCallback handling runs; the input is not cleared and
                // the count stays as it was.
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);

            }
        });

    }

    /**
     * Shared by the like count, avatar row and comment-count views in the header.
     */
    class ClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
        }
    }

}
