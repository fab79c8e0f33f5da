/*
 * Shows a pull-to-refresh, paged list of evaluation goods under a header with three tabs, chosen
 * by reqType (1, 2 or any other value). Tapping a header tab calls switchByType. That saves the
 * outgoing tab's rows in a per-tab cache, then either restores the new tab's cache or reloads from
 * page 1. onRequest fetches pages filtered by reqType. Replies for a tab that is no longer shown
 * are dropped, and the first successful reply starts a TimeClock that ticks the adapter. EventBus
 * events of type 1 increase addcount on the matching item, in the visible list or in the tab-1
 * cache.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.evaluate.EvaluationGoodsModel;
import com.sytalio.forum.entity.evaluate.EvaluationGoodsReq;
import com.sytalio.forum.event.EvaluateActionEvent;
import com.sytalio.forum.ui.evaluate.adapter.EvaluateGoodsAdapter;
import com.sytalio.forum.ui.evaluate.view.EvaluateHomeHeaderView;
import com.sytalio.forum.utils.TimeClock;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 爆款首页
 */
public class EvaluateHomeFragment extends BasePullToRefreshListFragment<EvaluationGoodsModel> {
    public static EvaluateHomeFragment getInstance() {
        EvaluateHomeFragment fragment = new EvaluateHomeFragment();

        return fragment;
    }

    EvaluateHomeHeaderView headerView;
    EvaluateGoodsAdapter mAdapter;
    TimeClock timeClock;

    /**
     * Selects both the request status and the cache used: 1 uses currentData, 2 uses nextData, and
     * any other value uses preData.
     */
    public int reqType = 1;

    /**
     * Besides returning the adapter, this creates headerView, the timer and the item click
     * handler. onRequest calls headerView.refresh() on page 1, so this must run before the first
     * request.
     */
    @Override
    public ArrayListAdapter<EvaluationGoodsModel> getListViewAdapter() {
        headerView = EvaluateHomeHeaderView.getView(mContext);
        listView.addHeaderView(headerView);
        headerView.setOnCheckListener(new EvaluateHomeHeaderView.OnCheckListener() {
            @Override
            public void onCheck(int type) {
                switchByType(type);
            }
        });
        // The adapter gets reqType only at creation; later tab changes reach it through setTabType
        // at the end of switchByType.
        mAdapter = new EvaluateGoodsAdapter(mContext, reqType, listView);

        // 计时器
        timeClock = new TimeClock();
        // The adapter is the timer's listener. The clock is started on the first successful load
        // and stopped in onDestroyView.
        timeClock.setOnTimerListener(mAdapter);

        // ItemClick
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                EvaluationGoodsModel model = (EvaluationGoodsModel) AdapterViewUtil.getItemModel(adapterView, position);
                // A position that yields no model is ignored; otherwise the detail screen opens
                // with that item's evaluation_id.
                if (model != null) {
                    EvaluateDetailActivity.launch(mContext, model.evaluation_id);
                }
            }
        });
        return mAdapter;
    }

    /**
     * One request object is reused, with page and status overwritten on every call.
     */
    EvaluationGoodsReq req = new EvaluationGoodsReq();

    @Override
    protected void onRequest(final int pageIndex) {
        super.onRequest(pageIndex);
        // Only the first page refreshes the header, so pull-to-refresh updates it but loading more
        // pages does not.
        if (pageIndex == 1) {
            headerView.refresh();
        }
        req.page = pageIndex;
        req.status = reqType;
        // Captures the tab at send time. The callback compares it with reqType, which switchByType
        // may have changed while the request was running.
        final int requestType = reqType;
        req.httpData(mContext, new GMApiHandler<EvaluationGoodsModel[]>() {
            @Override
            public void onGMSuccess(EvaluationGoodsModel[] responses) {
                // Responses for a tab that is no longer shown are dropped; models use the requested tab.
                if (requestType != reqType) {
                    onLoadFinish();
                    return;
                }
                ArrayList<EvaluationGoodsModel> result = (ArrayList<EvaluationGoodsModel>) CollectionUtil.arrayToArrayList(responses);
                for (EvaluationGoodsModel evaluationGoodsModel : result) {
                    // Each model is initialised with the tab it was requested for, not the tab
                    // current when the reply arrives.
                    evaluationGoodsModel.init(requestType);
                }
                dealGetedData(result);

                // Starts the clock once; later pages reuse the running clock.
                if(!timeClock.isStart()) timeClock.start();
            }

            @Override
            public void onNetFail(ResultModel result) {
                onLoadFinish();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Only a first-page failure with code 11112 empties the adapter; any other failure
                // keeps the rows already shown.
                if(pageIndex == 1 && result.code == 11112){
                    mAdapter.clearData();
                }
                stopPullLoad(result);

                onLoadFinish();
            }
        });
    }

    /**
     * Per-tab caches: currentData for reqType 1, nextData for 2, and preData for any other value.
     */
    private ArrayList<EvaluationGoodsModel> currentData = new ArrayList<EvaluationGoodsModel>();
    private ArrayList<EvaluationGoodsModel> nextData = new ArrayList<EvaluationGoodsModel>();
    private ArrayList<EvaluationGoodsModel> preData = new ArrayList<EvaluationGoodsModel>();

    /**
     * The outgoing tab's rows are cloned into its cache before reqType changes, so the cache is a
     * separate list object that shares its model items with the adapter's list. For example, on
     * tab 1 with ten rows, switching to tab 2 saves those ten in currentData. If nextData fails
     * CollectionUtil.isListMoreOne, onRefresh reloads page 1 for tab 2. Switching back saves tab
     * 2's rows in nextData and shows currentData again.
     */
    public void switchByType(int type) {
        ArrayList<EvaluationGoodsModel> models = new ArrayList<EvaluationGoodsModel>();
        if (reqType == 1) {
            currentData = (ArrayList<EvaluationGoodsModel>) ((ArrayList<EvaluationGoodsModel>) mAdapter.getList())
                    .clone();
            models = currentData;
        } else if (reqType == 2) {
            nextData = (ArrayList<EvaluationGoodsModel>) ((ArrayList<EvaluationGoodsModel>) mAdapter.getList()).clone();
            models = currentData;
        } else {
            preData = (ArrayList<EvaluationGoodsModel>) ((ArrayList<EvaluationGoodsModel>) mAdapter.getList()).clone();
            models = currentData;
        }
        // reqType changes before clearData and before any reload, so a reply for the old tab that
        // is still in flight fails the requestType check and is dropped.
        reqType = type;
        mAdapter.clearData();
        if (reqType == 1) {
            if (CollectionUtil.isListMoreOne(currentData)) {
                mAdapter.setList(currentData);
                listView.getAdapter();
                if (!CollectionUtil.isListMoreOne(models)) listView.setAdapter(mAdapter);
            } else {
                onRefresh();
            }
        } else if (reqType == 2) {
            if (CollectionUtil.isListMoreOne(nextData)) {
                mAdapter.setList(nextData);
                listView.getAdapter();
                if (!CollectionUtil.isListMoreOne(models)) listView.setAdapter(mAdapter);
            } else {
                onRefresh();
            }
        } else {
            if (CollectionUtil.isListMoreOne(preData)) {
                mAdapter.setList(preData);
                listView.getAdapter();
                if (!CollectionUtil.isListMoreOne(models)) listView.setAdapter(mAdapter);
            } else {
                onRefresh();
            }
        }
        // Runs for every branch, after the list is set or the refresh is started.
        mAdapter.setTabType(reqType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timeClock is null when the adapter was never created.
        if (timeClock != null) {
            timeClock.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EvaluateActionEvent eventModel) {
        // Only events of type 1 change anything; all other types are ignored.
        if (eventModel.type == 1) {
            setSign(eventModel.evaluation_id);
        }
    }

    /**
     * On tab 1 the first item with a matching evaluation_id gains one addcount, and the list
     * redraws. On other tabs only the tab-1 cache, currentData, is updated, so the higher count
     * appears when tab 1 is restored from that cache.
     */
    public void setSign(int eid) {
        if (reqType == 1) {
            for (EvaluationGoodsModel item : (ArrayList<EvaluationGoodsModel>) mAdapter.getList()) {
                if (eid == item.evaluation_id) {
                    item.addcount = item.addcount + 1;
                    break;
                }
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        } else {
            if (CollectionUtil.isListMoreOne(currentData)) {
                for (EvaluationGoodsModel item : currentData) {
                    if (eid == item.evaluation_id) {
                        item.addcount = item.addcount + 1;
                        break;
                    }
                }
            }

        }

    }

}
