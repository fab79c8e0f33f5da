/*
 * Comment list for a diary opened with a PreviewImageModel. A built-in header shows the like
 * count, up to eight liker avatars plus a "more" icon, and the comment count, with a
 * pull-to-refresh comment list and reply bar below. Paging runs loadData to loadComments, which
 * reuses one DiaryCommentReq and hands the response to CommentListCallback. Tapping a comment
 * points the reply bar at it. Sending goes through CommentSendListener to sendReply, which reuses
 * one DiaryCommentSendReq with CommentReplyCallback. model and diaryId come from the arguments,
 * and initViews needs both.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.KeyboardUtil;
import com.gm.lib.http.RequestManager;
import com.gm.common.utils.DisplayUtil;
import com.gm.lib.utils.ImageLoaderUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DiaryCommentReq;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.DiaryCommentSendReq;
import com.sytalio.forum.entity.homepage.PraiseAvatarModel;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.ui.tab_homepage.adapter.CommentAdapter;
import com.sytalio.forum.ui.tab_homepage.views.ReplyLinearLayout;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;
import java.util.List;

public class DiaryCommentFragment extends BasePullToRefreshListFragment<DiaryCommentResp> implements AdapterView.OnItemClickListener {
    ReplyLinearLayout replyLayout;
    LinearLayout headerLayout;
    DiaryCommentReq commentReq;
    CommentAdapter commentAdapter;
    private PreviewImageModel model;
    private String diaryId;
    ArrayList<DiaryCommentResp> comments;

    TextView commentCountView;
    /**
     * One request object is reused, so each sendReply overwrites the fields of the one before.
     */
    DiaryCommentSendReq sendReq = new DiaryCommentSendReq();

    // 供回调类按页加载评论
    static void loadCommentsPage(DiaryCommentFragment fragment, int page) {
        fragment.loadComments(page);
    }

    public static DiaryCommentFragment newInstance(PreviewImageModel model) {
        DiaryCommentFragment fragment = new DiaryCommentFragment();
        Bundle bundle = new Bundle();
        // The key "diaryInfo" must match the one readArguments reads.
        bundle.putSerializable("diaryInfo", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meng_details_fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(mActivity, replyLayout);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        model = (PreviewImageModel) savedInstanceState.getSerializable("diaryInfo");
        // diaryId is copied here from the model before initViews uses it for the reply target and
        // the "more" avatar tag.
        diaryId = model.id;
    }

    @Override
    protected void initViews(View v_parent) {
        super.initViews(v_parent);
        // Created before the header and reply bar, then reused for every page request.
        commentReq = new DiaryCommentReq();
        initReply(v_parent);
        initHeader();
        // The header takes list position 0, which is why onItemClick subtracts one from the
        // position.
        listView.addHeaderView(headerLayout);
        listView.setOnItemClickListener(this);
    }

    private void initReply(View v_parent) {
        replyLayout = (ReplyLinearLayout) findView(v_parent, R.id.replay_details);
        replyLayout.setVisibility(View.VISIBLE);
        replyLayout.setOnClickSendListener(new CommentSendListener(this));
        // An empty reply id and nickname point the first reply at the diary rather than at a
        // comment.
        replyLayout.setReplyTarget("", diaryId, "");
    }

    private void initHeader() {
        LinearLayout bigLayout = new LinearLayout(getActivity());
        bigLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = lp.leftMargin = DisplayUtil.dip2px(getActivity(), 10.0F);
        bigLayout.setLayoutParams(lp);
        TextView likeCountView = new TextView(getActivity());
        likeCountView.setTextSize(16.0F);
        likeCountView.setTextColor(getResources().getColor(R.color.black));
        likeCountView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10.0F), 0, DisplayUtil.dip2px(getActivity(), 10.0F));
        // Concatenating gives a String, so the text overload of setText is used whatever the
        // count's type.
        likeCountView.setText(model.likecount + "");
        // The listener makes the view clickable, so taps on it are used up here instead of
        // reaching the list as header clicks.
        likeCountView.setOnClickListener(new NoOpClickListener());
        bigLayout.addView(likeCountView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout avatarLayout = new LinearLayout(getActivity());
        avatarLayout.setOnClickListener(new NoOpClickListener());
        fillLikeAvatars(avatarLayout);
        bigLayout.addView(avatarLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentCountView = new TextView(getActivity());
        commentCountView.setTextSize(16.0F);
        commentCountView.setTextColor(getResources().getColor(R.color.black));
        commentCountView.setText(model.commentcount + "");
        commentCountView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10.0F), 0, 0);
        commentCountView.setOnClickListener(new NoOpClickListener());
        bigLayout.addView(commentCountView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout = new LinearLayout(getActivity());
        headerLayout.addView(bigLayout);
    }

    /**
     * 添加点赞列表
     *
     * @param view
     */
    private void fillLikeAvatars(LinearLayout view) {
        view.removeAllViews();
        List<PraiseAvatarModel> users = model.likeusers;
        if (users != null && users.size() != 0) {
            int spaceright = DisplayUtil.dip2px(mActivity, 6.0F);
            int spaceleft = DisplayUtil.dip2px(mActivity, 10.0F);
            // Nine equal slots (eight avatars plus the "more" icon) share the screen width minus
            // two 10dp side margins and eight 6dp gaps. Example: a 1080px screen at density 3
            // gives (1080 - 60 - 144) / 9 = 97px after integer division.
            int imgw = (DisplayUtil.getScreenWidth(mActivity) - (spaceleft * 2) - 8 * spaceright) / 9;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgw, imgw);
            // Equal to spaceright, so the gaps match the ones taken out of the width.
            lp.rightMargin = DisplayUtil.dip2px(mActivity, 6.0F);

            // 最多显示8个头像
            for (int i = 0; i < users.size(); i++) {
                // Any likers after the eighth are not shown; the "more" icon stands in for them.
                if (i >= 8) break;
                // This local model hides the field of the same name; only its avatar is read.
                PraiseAvatarModel model = users.get(i);
                ImageView iv = new ImageView(mActivity);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtil.display(model.avatar, iv);
                iv.setOnClickListener(new PraiseAvatarClickListener(this));
                view.addView(iv, lp);
            }
            ImageView iv = new ImageView(mActivity);
            iv.setImageResource(R.drawable.ic_other_praise_user);
            // The diary id is stored as the tag for the "more" click listener.
            iv.setTag(diaryId);
            iv.setOnClickListener(new PraiseMoreClickListener(this));

            // The "more" icon is added only when there is at least one liker; an empty or null
            // list leaves the row empty.
            view.addView(iv, lp);
        }
    }

    private void loadComments(int page) {
        commentReq.id = diaryId;
        commentReq.page = page;
        RequestManager.getInstance().request(mActivity, commentReq, new CommentListCallback(this));
    }

    @Override
    protected void loadData(final int page) {
        loadComments(page);
    }

    @Override
    public ArrayListAdapter<DiaryCommentResp> createAdapter() {
        commentAdapter = new CommentAdapter(mActivity);
        return commentAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so comment index is position - 1. A user who is not logged in
        // gets no reply target.
        if (position > 0 && LoginUtil.checkLogin(getActivity())) {
            DiaryCommentResp comment = commentAdapter.getList().get(position - 1);
            replyLayout.setReplyTarget(String.valueOf(comment.id), diaryId, comment.nickname);
        }
    }

    public void sendReply(String diary_id, String reply_id, String content) {
        sendReq.diary_id = diary_id;
        sendReq.reply_id = reply_id;
        sendReq.content = content;
        // The request's result is handled by CommentReplyCallback.
        sendReq.httpData(mActivity, new CommentReplyCallback(this));
    }

    class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 空实现
        }
    }
}
