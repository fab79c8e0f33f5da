/*
 * Detail page for a shop item, built on BaseDetailFragment. The item id comes from the arguments,
 * and each load requests both the item detail and one page of comments, each through its own
 * request object and callback. Between onCreate and onDestroy the fragment is registered on the
 * EventBus: a RefreshEvent reloads both the detail and the comments, while a ReloadEvent reloads
 * only the detail. On destroy it posts a DataChangeEvent built from the stored product, if there
 * is one. Tapping a comment makes it the reply target.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.base.utils.ConvertUtil;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.homepage.DiaryCommentResp;
import com.sytalio.forum.entity.homepage.EcommerceModel;
import com.sytalio.forum.entity.homepage.HomeDataChangeModel;
import com.sytalio.forum.entity.homepage.SharecomlistReq;
import com.sytalio.forum.entity.homepage.SharecommentReq;
import com.sytalio.forum.entity.homepage.SharedetailReq;
import com.sytalio.forum.event.HomeEvents;
import com.sytalio.forum.event.RefreshEvents.RefreshEvent;
import com.sytalio.forum.event.ReloadEvents.ReloadEvent;
import com.sytalio.forum.ui.tab_homepage.views.ShopDetailHeaderView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商品详情页
 */
public class ShopDetailFragment extends BaseDetailFragment implements AdapterView.OnItemClickListener {

    /**
     * Null until a detail result is stored; hideReplyBox posts nothing while it is null.
     */
    EcommerceModel product;

    ArrayList<DiaryCommentResp> comments = new ArrayList<DiaryCommentResp>();

    /**
     * Each of the three request objects is reused, with its fields overwritten before every send.
     */
    SharedetailReq detailRequest = new SharedetailReq();
    SharecomlistReq commentListRequest =new SharecomlistReq();
    SharecommentReq sendCommentRequest =new SharecommentReq();

    public static ShopDetailFragment newInstance(String detailId) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", detailId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        diaryId = bundle.getString("KEY_ID");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Points the reply bar at the item itself before the header is built.
        replyLayout.setReplyTarget(replyId, diaryId, "");
        setupHeader();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setupHeader() {
        super.setupHeader();

        commentHeader = ShopDetailHeaderView.create(context);

        // Only a ShopDetailHeaderView is set up and linked to the reply bar's praise button, but
        // the header is added to the list in every case.
        if (commentHeader instanceof ShopDetailHeaderView) {
            commentHeader.initView();
            commentHeader.setLikeButton(replyLayout.getPraiseButton());
        }

        listView.addHeaderView(commentHeader);
    }

    @Override
    protected void loadData(int page) {
        // Every page load also requests the detail again, not just the first load.
        super.loadData(page);
        loadDetail();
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
        // Called after unregistering, because posting does not need this fragment to be
        // subscribed.
        hideReplyBox();
    }

    /** 内容刷新事件 */
    public void onEvent(RefreshEvent event) {
        refresh();
    }

    private void hideReplyBox() {
        if (product == null)
            return;

        HomeDataChangeModel changeModel = new HomeDataChangeModel();
        changeModel.id = diaryId;
        changeModel.flag = 2;
        changeModel.uid = product.userid + "";
        // Copies the last stored counts and states from the product, so listeners on other screens
        // can update their copies of this item.
        changeModel.commentcount = product.comcount;
        changeModel.is_follow = product.is_follow;
        changeModel.is_liked = product.isPraised();
        changeModel.likecount = ConvertUtil.convert(product.likecount);
        changeModel.views = product.viewcount + "";
        EventBus.getDefault().post(new HomeEvents().new DataChangeEvent(changeModel));
    }

    /**
     * 详情更新事件
     */
    public void onEvent(ReloadEvent event) {// 刷新
        this.loadDetail();
    }

    private void loadDetail() {
        detailRequest.id = diaryId;
        RequestManager.getInstance().request(context, detailRequest, new ShopDetailLoadCallback(this));
    }

    private void loadPage(int page) {
        commentListRequest.page = page;
        commentListRequest.id = diaryId;
        RequestManager.getInstance().request(context, commentListRequest, new ShopDetailCommentCallback(this));
    }
    /**
     * Resets to the first page: it clears the rows shown, sets the shared page counter back to 1
     * so later pages count from there, then requests the detail and page 1.
     */
    final void refresh() {
        adapter.clearData();
        currentPage.set(1);
        loadDetail();
        loadPage(1);
    }

    @Override
    public void sendReply(String id,String comid,String content) {
        sendCommentRequest.id =id;
        sendCommentRequest.comid =comid;
        sendCommentRequest.content =content;
        sendCommentRequest.httpData(context, new ShopDetailSendCallback(this));
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are skipped; a tap at position 4 maps to comment index 3.
        if (position < 1) return;
        DiaryCommentResp resp = adapter.getData().get(position - 1);
        replyLayout.setReplyTarget(String.valueOf(resp.id), diaryId,resp.nickname);
        replyLayout.initFaceButton();

    }
    /**
     * Returns null when product is null; otherwise type is always "9" here, and the id is taken
     * from diaryId, not from the product.
     */
    public DetailShareModel buildShareModel(EcommerceModel product) {
        DetailShareModel shareModel = null;
        if (product != null) {
            shareModel = new DetailShareModel();
            shareModel.type = "9";
            shareModel.uid = product.userid;
            shareModel.id = diaryId;
        }

        return shareModel;
    }
}
