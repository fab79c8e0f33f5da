/*
 * Comment list for a shared item, with a header that shows the comment count and a reply bar under
 * the list. The item model arrives serialized in the arguments. Its id is used to point the reply
 * bar at the item and is sent with every comment-page request. Tapping a comment row, once the
 * login check passes, points the reply bar at that comment. sendComment posts the text and passes
 * the result to ShopCommentSendCallback.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.base.adapter.BaseArrayAdapter;
import com.gm.common.utils.KeyboardUtil;
import com.gm.lib.http.RequestManager;
import com.gm.common.utils.DisplayUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.entity.homepage.SharecomlistReq;
import com.sytalio.forum.entity.homepage.SharecommentReq;
import com.sytalio.forum.ui.tab_homepage.adapter.CommentAdapter;
import com.sytalio.forum.ui.tab_homepage.views.ReplyLinearLayout;
import com.sytalio.forum.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

/**
 * 分享详情评论Fragment
 */
public class ShopCommentFragment extends BasePullToRefreshListFragment<DiaryCommentResp> implements AdapterView.OnItemClickListener {

    private PreviewImageModel model;

    private String diaryId;

    ReplyLinearLayout replyLayout ;
    LinearLayout headerLayout ;
    TextView countView;
    /**
     * A single request object serves every send; sendComment overwrites its id, comid and content
     * each time.
     */
    SharecommentReq sendRequest =new SharecommentReq();//发送评论
    SharecomlistReq listRequest ;//评论列表
    ArrayList<DiaryCommentResp> comments;//数据列表
    CommentAdapter commentAdapter;//数据适配器

    public static ShopCommentFragment newInstance(PreviewImageModel model) {
        ShopCommentFragment fragment = new ShopCommentFragment();
        Bundle bundle = new Bundle();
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
        // Hides the soft keyboard attached to the reply bar whenever the fragment pauses.
        KeyboardUtil.hideKeyboard(context,replyLayout);
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // The id is copied out once, so later page loads and reply targets read diaryId rather
        // than the model.
        model = (PreviewImageModel) bundle.getSerializable("diaryInfo");
        diaryId = model.id;

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // loadPage only sets fields on listRequest, so it has to exist before any page is loaded.
        listRequest =new SharecomlistReq();
        initReplyView(view);
        initHeader();
        // The header takes list position 0, so onItemClick subtracts one to find the matching
        // adapter item.
        listView.addHeaderView(headerLayout);
        listView.setOnItemClickListener(this);
    }

    private void initReplyView(View view) {
        replyLayout =findView(view,R.id.replay_details);
        replyLayout.setVisibility(view.VISIBLE);
        replyLayout.setOnClickSendListener(new ShopCommentSendListener(this));
        // Starts with no comment chosen; onItemClick later puts a tapped comment's id and nickname
        // in place of the empty values.
        replyLayout.setReplyTarget("", diaryId, "");
    }


    private void initHeader() {
        LinearLayout header =new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.VERTICAL);

        countView =new TextView(getActivity());
        countView.setTextSize(16);
        countView.setTextColor(getResources().getColor(R.color.black));
        // Appending an empty string turns the count into text; the count is set once from the
        // model and is not changed in this class.
        countView.setText(model.commentcount+"");
        countView.setPadding(0,DisplayUtil.dip2px(getActivity(),10),0,0);
        header.addView(countView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        headerLayout =new LinearLayout(getActivity());
        headerLayout.addView(header);
    }

    private void loadPage(int page) {
        listRequest.id = diaryId;
        listRequest.page = page;
        RequestManager.getInstance().request(context, listRequest, new ShopCommentLoadCallback(this));
    }

    @Override
    protected void loadData(int i) {
        this.loadPage(i);
    }

    @Override
    public BaseArrayAdapter<DiaryCommentResp> createAdapter() {
        commentAdapter = new CommentAdapter(context);
        return commentAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored. A tap at position 3 reads data index 2. The
        // reply target changes only when checkLogin passes.
        if(position > 0 && LoginUtil.checkLogin(getActivity())){
            DiaryCommentResp resp =commentAdapter.getData().get(position -1);
            replyLayout.setReplyTarget(String.valueOf(resp.id), diaryId,resp.nickname);
        }
    }
    /**
     * The ids are passed through unchanged, and the callback receives this fragment.
     */
    public void sendComment(String id,String comid,String content){
        sendRequest.id =id;
        sendRequest.comid =comid;
        sendRequest.content =content;
        sendRequest.httpData(context,new ShopCommentSendCallback(this));
    }
}
