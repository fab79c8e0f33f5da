/*
 * Lists the items under one knowledge tag in two switchable tabs, posts (type 1) and goods (type
 * 2), below a header built from the KnowledgeResp passed in the arguments. onRequest sends
 * reqPosts or reqGoods according to requestType. A reply or failure is ignored when the user has
 * switched tabs while it was in flight. Switching tabs saves the leaving tab's rows from the
 * adapter, restores the target tab's cached rows and recomputes the page counter from their count.
 * Empty and failure states appear in an error header inside the list, not in a separate view.
 */
package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.CategorygoodsReq;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.entity.school.KnowledgeResp;
import com.sytalio.forum.entity.school.SchoolGoodsItemModel;
import com.sytalio.forum.entity.school.SubKnowledgeResp;
import com.sytalio.forum.entity.school.SubknowledgeReq;
import com.sytalio.forum.ui.school.adapter.SchoolKnowledgeDetailAdapter;
import com.sytalio.forum.ui.school.view.KnowledgeDetailTopLayout;
import com.sytalio.forum.views.ExceptionHandlingLayout;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class KnowledgeDetailFragment extends BasePullToRefreshListFragment<KnowledgeDetailWrappModel> {

    public static final String KNOWLEDGERESP = "KNOWLEDGERESP";
    public SchoolKnowledgeDetailAdapter adapter;
    public KnowledgeDetailTopLayout headerView;
    public KnowledgeResp knowledgeResp;

    /**
     * -1 means goods have never been requested. switchByType uses this to send the first goods
     * request only once.
     */
    AtomicInteger goodsReqPage = new AtomicInteger(-1);
    public long tagid;
    // 1: posts, 2: goods
    public int requestType = 1;

    SubknowledgeReq postReq = new SubknowledgeReq();
    CategorygoodsReq goodsReq = new CategorygoodsReq();

    ArrayList<KnowledgeDetailWrappModel> postsData = new ArrayList<>();
    ArrayList<KnowledgeDetailWrappModel> goodsData = new ArrayList<>();
    ExceptionHandlingLayout errorLayout;

    /**
     * The response travels as a Serializable argument, and getBundleData reads it back.
     */
    public static KnowledgeDetailFragment getInstance(KnowledgeResp knowledgeResp) {
        KnowledgeDetailFragment knowledgeDetailFragment = new KnowledgeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KNOWLEDGERESP, knowledgeResp);
        knowledgeDetailFragment.setArguments(bundle);
        return knowledgeDetailFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        knowledgeResp = (KnowledgeResp) bundle.getSerializable(KNOWLEDGERESP);
        // Both requests filter by the same tagId taken from the passed response.
        tagid = knowledgeResp.tagId;
        postReq.tagid = tagid;
        goodsReq.tagid = tagid;
    }

    @Override
    public ArrayListAdapter<KnowledgeDetailWrappModel> getListViewAdapter() {
        adapter = new SchoolKnowledgeDetailAdapter(mContext);
        return adapter;
    }

    @Override
    protected void setupViews(View contentView) {
        super.setupViews(contentView);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        headerView = KnowledgeDetailTopLayout.getView(mContext);
        // Selecting the tab that is already shown is ignored, so the caches are swapped only on a
        // real change.
        headerView.setOnCheckTypeListener(new KnowledgeDetailTopLayout.OnCheckTypeListener() {
            @Override
            public void onCheckByType(int type) {
                if(requestType == type){
                    return;
                }
                switchByType(type);
            }
        });

        listView.addHeaderView(headerView);

        errorLayout = ExceptionHandlingLayout.getView(mContext);

        // The error layout is a second list header and starts hidden; showErrorContent later
        // removes it or adds it back.
        listView.addHeaderView(errorLayout);
        errorLayout.setVisibility(View.INVISIBLE);

        headerView.setData(knowledgeResp);
    }

    public void switchByType(int type) {
        requestType = type;
        if (requestType == 1) {
            currentPage.set(1);
            // A shallow clone keeps the goods rows in their own list after clearData empties the
            // adapter. The goods branch below saves the posts rows the same way.
            goodsData = (ArrayList<KnowledgeDetailWrappModel>) adapter.getList().clone();
            adapter.clearData();
            adapter.setList(postsData);
            LogUtil.d("posts size = %d" ,postsData.size());
            // setState resets the page counter and the loading switches from the restored row
            // count.
            setState(adapter.getList());
            if (CollectionUtil.isListMoreOne(postsData)) {
                showErrorContent(false);
            } else {
                showErrorContent(true);
            }
        } else if (requestType == 2) {
            currentPage.set(1);
            postsData = (ArrayList<KnowledgeDetailWrappModel>) adapter.getList().clone();
            adapter.clearData();
            adapter.setList(goodsData);
            LogUtil.d("goods size = %d" ,goodsData.size());
            setState(adapter.getList());
            // On the first visit to goods, marks them as requested, loads page 1 and hides the
            // error header until the reply arrives. Later visits only show or hide the header
            // according to the cached goods.
            if (goodsReqPage.get() < 0) {
                goodsReqPage.set(1);
                onRequest(1);
                currentPage.set(1);
                showErrorContent(false);
            } else {
                if (CollectionUtil.isListMoreOne(goodsData)) {
                    showErrorContent(false);
                }else{
                    showErrorContent(true);
                }
            }
        }
    }

    @Override
    protected void onRequest(int pager) {
        super.onRequest(pager);
        if (requestType == 1) {
            reqPosts(pager);
        } else if (requestType == 2) {
            reqGoods(pager);
        }
    }

    public void reqPosts(int page) {
        postReq.page = page;

        postReq.httpData(mContext, new GMApiHandler<SubKnowledgeResp[]>() {
            @Override
            public void onGMSuccess(SubKnowledgeResp[] resp) {
                // Drops the reply if the tab changed while it was in flight. Only entries whose
                // isSupport() is true are converted into rows.
                if(requestType != 1) return;
                 ArrayList<KnowledgeDetailWrappModel> knowledgeResps = new ArrayList<>();
                for (SubKnowledgeResp knowledgeResp : resp) {
                    if(knowledgeResp.isSupport()){
                        knowledgeResps.add(knowledgeResp.convert());
                    }
                }
                dealGetedData(knowledgeResps);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                gmFail(resultModel , 1);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                noNet(1);
            }
        });

    }

    public void reqGoods(int page) {
        goodsReq.page = page;

        goodsReq.httpData(mContext, new GMApiHandler<SchoolGoodsItemModel[]>() {
            @Override
            public void onGMSuccess(SchoolGoodsItemModel[] resp) {
                // Drops goods that arrive after the user switched back to posts. Each goods item
                // is wrapped in its own row model.
                if(requestType != 2) return;
                 ArrayList<KnowledgeDetailWrappModel> wrappModels = new ArrayList<>();
                 for (SchoolGoodsItemModel itemModel : resp) {
                     KnowledgeDetailWrappModel wrappModel = new KnowledgeDetailWrappModel();
                     wrappModel.goods = itemModel;
                     wrappModels.add(wrappModel);
                 }
                dealGetedData(wrappModels);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                gmFail(resultModel, 2);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                noNet(2);
            }
        });
    }

    /**
     * Failure handlers receive the tab that sent the request and do nothing if that tab is no
     * longer shown.
     */
    public void noNet(int type){
        if(requestType != type ) return;
        loadNoNet();
    }

    public void gmFail(ResultModel resultModel, int type){
        if(requestType != type ) return;
        stopPullLoad(resultModel);
        // 11112: the server has no data for this request
        if (resultModel.code == 11112) {
            onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_data_empty));
        } else {
            loadNoNet();
        }
    }

    @Override
    protected TextView onLoadFailed(int drableId, int stringResId, String prompt) {
        // Only an empty first page shows the error header. In that case loading ends,
        // showErrorView turns off pull and scroll loading, and the prompt is shown; a stringResId
        // of -1 means only the prompt string is used. In every case the page counter steps back by
        // one and never drops below 1, for example 3 becomes 2 and 1 stays 1.
        if (currentPage.get() == 1 && adapter != null && adapter.getCount() == 0) {
            onLoadFinish();
            showErrorView();
            currentPage.set(Math.max(1, currentPage.decrementAndGet()));
            showErrorContent(true);

            if (-1 == stringResId) {
                return errorLayout.showPromptAndBtn(drableId, prompt);
            } else {
                return errorLayout.showPromptAndBtn(drableId, stringResId, prompt);
            }
        }
        showErrorContent(false);
        onLoadFinish();
        currentPage.set(Math.max(1, currentPage.decrementAndGet()));
        // Returns a detached TextView, so callers get a non-null result even when no prompt is
        // shown.
        return new TextView(mContext);
    }

    @Override
    public void loadNoNet() {
        super.loadNoNet();
    }

    @Override
    public void showErrorView() {
        // Only turns off further loading; the visible error comes from errorLayout.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        listView.setFooterDividersEnabled(false);
    }

    /**
     * Derives the paging from the rows at 20 per page. For example, 40 rows give page 2 with more
     * loading enabled, while 45 rows give page 3 with more loading turned off because the last
     * page is partial. Pull-to-refresh stays on in every branch. A list rejected by isListMoreOne
     * resets the counter to page 1.
     */
    public void setState(ArrayList<KnowledgeDetailWrappModel> mDatas){
        if (CollectionUtil.isListMoreOne(mDatas)) {
            int maxPageCount = 0;
            if (mDatas.size() % 20 == 0) {
                maxPageCount = mDatas.size() / 20;
                refreshListView.setScrollLoadEnabled(true);
                refreshListView.setPullLoadEnabled(true);
                refreshListView.setPullRefreshEnabled(true);
            } else {
                maxPageCount = mDatas.size() / 20 + 1;
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setPullRefreshEnabled(true);
            }
            currentPage.set(maxPageCount);
        } else {
            refreshListView.setScrollLoadEnabled(false);
            refreshListView.setPullLoadEnabled(false);
            refreshListView.setPullRefreshEnabled(true);
            currentPage.set(1);
        }
    }

    public void showErrorContent(boolean show){
        if(show){
            // Adds the layout back only when it has no parent, so it is never added twice. Hiding
            // removes it from the list instead of making it invisible.
            if(errorLayout.getParent() != null){
                errorLayout.setVisibility(View.VISIBLE);
            }else{
                listView.addHeaderView(errorLayout);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }else{
            listView.removeHeaderView(errorLayout);
        }
    }
}
