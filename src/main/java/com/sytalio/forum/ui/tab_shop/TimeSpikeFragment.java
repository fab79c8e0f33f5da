/*
 * Lists the goods of one flash-sale scene in a paged pull-to-refresh list. getInstance packs the
 * scene, pid and an optional goods model into arguments. getBundleData unpacks them and, when the
 * scene's id equals pid and a goods model was given, presets goods_id and sku_id on the request.
 * onRequest adds the page and scene id to each call and appends the results, and a tapped item
 * calls launch on its model. refreshTime advances the scene's now_time by one per call. The
 * fragment listens on EventBus from onCreate to onDestroy and reloads when a matching order update
 * arrives.
 */
package com.sytalio.forum.ui.tab_shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.BaseTimeSpikeGoodsModel;
import com.sytalio.forum.entity.time_spike.PurchaseSceneGoodsReq;
import com.sytalio.forum.entity.time_spike.PurchaseSceneModel;
import com.sytalio.forum.entity.time_spike.TimeSpikeGoodsModel;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.tab_shop.adapter.TimeSpikeAdapter;
import com.sytalio.forum.ui.tab_shop.views.TimeSpikeHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TimeSpikeFragment extends BasePullToRefreshListFragment<TimeSpikeGoodsModel> {

    /**
     * These argument keys are read back in getBundleData.
     */
    public static final String KEY_PARAMS = "KEY_PARAMS";
    public static final String KEY_PID = "KEY_PID";
    public static final String KEY_GOODS = "KEY_GOODS";
    PurchaseSceneModel model;
    int pid;
    BaseTimeSpikeGoodsModel baseTimeSpikeGoodsModel;

    TimeSpikeHeaderView headerView;
    /**
     * Reused across pages, so goods_id and sku_id, once set, are sent with every page.
     */
    PurchaseSceneGoodsReq purchaseSceneGoodsReq = new PurchaseSceneGoodsReq();

    public static TimeSpikeFragment getInstance(PurchaseSceneModel model, int pid, BaseTimeSpikeGoodsModel baseTimeSpikeGoodsModel) {
        TimeSpikeFragment fragment = new TimeSpikeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PARAMS, model);
        bundle.putInt(KEY_PID, pid);
        bundle.putSerializable(KEY_GOODS, baseTimeSpikeGoodsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        model = (PurchaseSceneModel) bundle.getSerializable(KEY_PARAMS);
        pid = bundle.getInt(KEY_PID);
        baseTimeSpikeGoodsModel = (BaseTimeSpikeGoodsModel) bundle.getSerializable(KEY_GOODS);
        // The arguments must contain a scene, because model.id is read here without a null check.
        if (pid == model.id && baseTimeSpikeGoodsModel != null) {
            purchaseSceneGoodsReq.goods_id = baseTimeSpikeGoodsModel.goods_id;
            purchaseSceneGoodsReq.sku_id = String.valueOf(baseTimeSpikeGoodsModel.sku_id);
        }
    }

    @Override
    protected void onRequest(int rows) {
        super.onRequest(rows);

        // Whatever value the base class passes as rows is sent as the page number.
        purchaseSceneGoodsReq.page = rows;
        purchaseSceneGoodsReq.pid = model.id;

        purchaseSceneGoodsReq.httpData(mContext, new GMApiHandler<TimeSpikeGoodsModel[]>() {

            @Override
            public void onGMSuccess(TimeSpikeGoodsModel[] resps) {
                ArrayList<TimeSpikeGoodsModel> list = (ArrayList) CollectionUtil.arrayToArrayList(resps);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                // A business failure stops the pull and then shows the empty image with the error
                // text.
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
            }

            @Override
            public void onNetFail(ResultModel result) {
                // A network failure only shows the no-network view.
                loadNoNet();
            }
        });
    }

    @Override
    public ArrayListAdapter<TimeSpikeGoodsModel> getListViewAdapter() {
        // The click listener is attached here, while the base class asks for the adapter. The
        // adapter receives the scene model.
        listView.setOnItemClickListener(onItemClickListener);
        return new TimeSpikeAdapter(mContext, model);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Positions for which getItemModel returns null are ignored.
            TimeSpikeGoodsModel itemModel = (TimeSpikeGoodsModel) AdapterViewUtil.getItemModel(parent, position);
            if (itemModel != null) {
                itemModel.launch(mContext);
            }
        }
    };

    public void refreshTime() {
        if (model != null) {
            // Each call adds one to now_time. Once isFinish becomes true, every later call redraws
            // the list.
            model.now_time += 1;
            if (model.isFinish() && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        // Resets paging to finished with page -1, so a recreated view starts loading from scratch.
        isFinished.set(true);
        currentPage.set(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's life rather than its view's, so onEvent can run with
        // no list view. That is why it checks refreshListView for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(OrderStatusUpdateEvent event) {
        // Only status 1 with a valid orderId triggers a reload; other events are ignored.
        if (event.status == 1 && GMStrUtil.isValid(event.orderId)) {
            if (refreshListView != null) refreshListView.doPullRefreshing(true, 0);
        }
    }
}
