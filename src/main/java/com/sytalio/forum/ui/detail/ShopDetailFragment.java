/*
 * Shows one shop's detail screen: a header view filled from a detail request, with a paged list of
 * comments under it. Each onRequest call fetches the header and then the comment page named by its
 * request code. A header result is stored, shown in the header and posted as a share event, and
 * ShopDetailsActivity uses that event to add its report button. A new comment or a successful
 * reply clears the adapter and reloads page 1, while a praise event reloads only the header. The
 * three request objects are fields that get new values just before each post, and the EventBus
 * handlers are live only between onCreate and onDestroy.
 */
package com.sytalio.forum.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.base.BaseCommentListModel;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.homepage.EcommerceModel;
import com.sytalio.forum.entity.homepage.SharecomlistReq;
import com.sytalio.forum.entity.homepage.SharecommentReq;
import com.sytalio.forum.entity.homepage.SharedetailReq;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.event.ShareEvent;
import com.sytalio.forum.ui.detail.views.ShopDetailHeaderView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopDetailFragment extends BaseDetailFragment {

    /**
     * Each successful comment response replaces this list with the new page's items; nothing is
     * accumulated here.
     */
    private ArrayList<BaseCommentListModel> commentList = new ArrayList<BaseCommentListModel>();
    SharedetailReq shareInfoReq = new SharedetailReq();
    SharecomlistReq sharecomlistReq = new SharecomlistReq();
    SharecommentReq shopCommentReq = new SharecommentReq();

    private EcommerceModel shopData;


    /**
     * Stores the id under "KEY_ID", the same key getBundleData reads back, so the two must stay in
     * step.
     */
    public static ShopDetailFragment getInstance(String id) {
        ShopDetailFragment f = new ShopDetailFragment();
        Bundle b = new Bundle();
        b.putString("KEY_ID", id);
        f.setArguments(b);
        return f;
    }

    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getString("KEY_ID");
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // The reply box starts out aimed at defaultReplyUserId with this shop's id; onItemClick
        // later re-aims it at a single comment.
        replay_details.init(defaultReplyUserId,id);
        replay_details.setTextHint("发表评论");
        addHeader();
    }

    @Override
    public void addHeader() {
        super.addHeader();
        // getShopHeaderData casts headerView to ShopDetailHeaderView without a check, so the
        // header must be of that type.
        headerView = ShopDetailHeaderView.getHeaderView(mContext);
        if (headerView instanceof ShopDetailHeaderView) {
            ((ShopDetailHeaderView) headerView).initView();
        }
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onRequest(int requestCode) {
        // The request code doubles as the comment page number, so every request reloads the header
        // as well.
        super.onRequest(requestCode);
        getShopHeaderData();
        getCommentData(requestCode);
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

    /**
     * 评论成功回调
     *
     * @param success
     */
    public void onEvent(CommentsEvent.Success success) {
        // A new comment can change the order of the list, so the whole list is reloaded from page
        // 1.
        refreshData();
    }

    /**
     * 赞返回成功的回调
     *
     * @param share
     */
    public void onEvent(PraiseEvent.Shop share) {
        // Only the header is fetched again; the comment list and the current page are left as they
        // are.
        getShopHeaderData();
    }


    /** 选购网店详细  */
    private void getShopHeaderData() {
        // The request object is reused, so the id is set again before every post.
        shareInfoReq.id = id;
        GMNetRequest.getInstance().post(mContext, shareInfoReq, new GMApiHandler<EcommerceModel>() {
            @Override
            public void onGMSuccess(EcommerceModel model) {
                shopData = model;
                ((ShopDetailHeaderView) headerView).setShopData(model);
                // 分享参数
                EventBus.getDefault().post(new ShareEvent().new Share(getShare(model)));
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMToastUtil.showToast(model.message);
            }
        });
    }


    /** 导购网店评论列表  */
    private void getCommentData(final int requestCode) {
        // Page numbers come straight from the caller; refreshData passes 1 after it resets
        // currentPage.
        sharecomlistReq.page = requestCode;
        sharecomlistReq.id = id;

        GMNetRequest.getInstance().post(mContext, sharecomlistReq, new GMApiHandler<BaseCommentListModel[]>() {
            @Override
            public void onGMSuccess(BaseCommentListModel[] array) {
                // The null check skips dealGetedData when the conversion yields no list, but
                // paging is still re-enabled.
                commentList = (ArrayList<BaseCommentListModel>) CollectionUtil.arrayToArrayList(array);
                if (commentList != null) {
                    dealGetedData(commentList);
                }
                ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(true);
                // Paging is turned back on after any success, because the 11112 branch below may
                // have switched it off.
                setPullAndLoadEnable();
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Only code 11112 is handled here: it turns off scroll and pull loading, and on
                // page 1 it also hides the footer divider. Other codes leave the list unchanged.
                if (model.code == 11112) {
                    if (sharecomlistReq.page == 1) {
                        ((ListView) refreshListView.getRefreshableView()).setFooterDividersEnabled(false);
                    }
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
                // Runs on every outcome, so the refresh or load indicator always stops.
                onLoadFinish();
            }
        });
    }


    /**
     * 刷新评论数据
     */
    private void refreshData() {
        // The adapter is cleared before the page is reset, so the fresh page 1 does not get
        // appended after the old rows.
        mAdapter.clearData();
        currentPage.set(1);
        getShopHeaderData();
        getCommentData(currentPage.get());
    }


    @Override
    public void reply(String id, String comid, String content) {
        // The id parameter hides the field id, so this request takes whatever id the reply box
        // passes in.
        shopCommentReq.id = id;
        shopCommentReq.comid = comid;
        shopCommentReq.content = content;
        shopCommentReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // On success the reply box is reset, the header and page 1 are reloaded, and an
                // analytics event is logged with the shop type label.
                replay_details.reset(true);
                refreshData();
                AnalysisUtil.onEvent(mContext, "COMMENT_CLICK_COUNT",
                        ResUtil.getString(R.string.umeng_type_shop));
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
                // The progress dialog is closed on success and on failure alike.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });


    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position 0 is the header view, so list rows are shifted by one; for example, position 3
        // maps to adapter index 2.
        if (position < 1) return;
        BaseCommentListModel model = (BaseCommentListModel) mAdapter.getList().get(position - 1);
        // From here on, replies go to the clicked comment's id; this.id is needed because the
        // parameter id is the row id.
        replay_details.init(String.valueOf(model.id),this.id);
        replay_details.setTextHint("回复" + model.nickname);
        replay_details.showView();
    }

    public DetailShareModel getShare(EcommerceModel model){
        // A null model gives a null share model instead of an exception.
        if(model != null){
            DetailShareModel detailShareModel = new DetailShareModel();
            detailShareModel.type = 9;
            detailShareModel.uid = model.userid;
            detailShareModel.id = id;
            return detailShareModel;
        }else{
            return null;
        }
    }

}
