/*
 * Lists goods for one scene category and subcategory, page by page, and opens a goods detail page
 * on tap. getInstance stores both ids in the arguments, and getBundleData builds scenegoodsReq
 * from them. Each onRequest from the base list fragment goes through getSceneGoods, which sends
 * the page and a page size of 20. Results become an ArrayList for dealGetedData, and failures map
 * to an empty or server-error view. Every scroll callback posts the result of
 * AttachUtil.isAdapterViewAttach to the default EventBus.
 */
package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.ScenegoodsReq;
import com.sytalio.forum.entity.school.SchoolGoodsItemModel;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.school.adapter.SchoolGoodsListAdapter;
import com.sytalio.forum.views.drag.AttachUtil;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SchoolGoodsFragment extends BasePullToRefreshListFragment<SchoolGoodsItemModel> {

    public static final String KEY_SUB_SID = "KEY_SUB_SID";
    public static final String KEY_SID = "KEY_SID";
    public int type = -1;
    public SchoolGoodsListAdapter schoolGoodsListAdapter;
    /**
     * Null until getBundleData runs, so requests depend on the arguments having been read first.
     */
    public ScenegoodsReq scenegoodsReq;

    static SchoolGoodsFragment getInstance(long subSid, long sid) {
        SchoolGoodsFragment fragment = new SchoolGoodsFragment();
        Bundle bundle = new Bundle();
        // Note the parameter order: subSid goes under KEY_SUB_SID and sid under KEY_SID.
        bundle.putLong(KEY_SUB_SID, subSid);
        bundle.putLong(KEY_SID, sid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayListAdapter<SchoolGoodsItemModel> getListViewAdapter() {
        schoolGoodsListAdapter = new SchoolGoodsListAdapter(mContext);
        return schoolGoodsListAdapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        scenegoodsReq = new ScenegoodsReq();
        // Bundle.getLong returns 0 when a key is absent, so a fragment created without getInstance
        // requests with ids 0.
        scenegoodsReq.sid = bundle.getLong(KEY_SID);//场景分类id
        scenegoodsReq.sub_sid = bundle.getLong(KEY_SUB_SID);//场景子分类id
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(false);

        initViews();
    }

    public void initViews() {
        // The listener is added to refreshListView rather than to listView.
        refreshListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Posted on every onScroll call, which happens many times during a single scroll,
                // so subscribers receive frequent events.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The raw click position is resolved by AdapterViewUtil.getItemModel; a null
                // result is ignored.
                SchoolGoodsItemModel currentModel = (SchoolGoodsItemModel) AdapterViewUtil.getItemModel(listView, position);
                if (currentModel != null) {

                    GoodsDetailsActivity.launch(mContext, currentModel.goodsid);
                }
            }
        });
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getSceneGoods(page);
    }

    public void getSceneGoods(final int page) {
        // The request object is reused, so page is overwritten on each call while sid and sub_sid
        // stay fixed.
        scenegoodsReq.page = page;
        scenegoodsReq.count = 20;
        scenegoodsReq.httpData(mContext, new GMApiHandler<SchoolGoodsItemModel[]>() {
            @Override
            public void onGMSuccess(SchoolGoodsItemModel[] modelBags) {
                ArrayList<SchoolGoodsItemModel> modelList = (ArrayList<SchoolGoodsItemModel>) CollectionUtil.arrayToArrayList(modelBags);
                dealGetedData(modelList);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Server failures go to onLoadFailView; network failures show the no-network
                // state.
                onLoadFailView(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_search_empty));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view is destroyed, loading is ended, isFinished is set and currentPage becomes
        // -1 in the base-class paging state.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }

    public void onLoadFailView(ResultModel model) {
        // Pull loading is stopped first. A code of 11112 then shows the data-empty message, and a
        // null model or any other code shows the server-error message.
        stopPullLoad(model);
        if (model != null && model.code == 11112) {
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_data_empty));
        } else {
            onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.school_server_error));
        }

    }


}
