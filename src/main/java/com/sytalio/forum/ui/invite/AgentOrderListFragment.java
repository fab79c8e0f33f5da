/*
 * Shows a pull-to-refresh list of orders loaded page by page with AgentChildOrderReq and filtered
 * by a status taken from the fragment arguments. getInstance stores the type and request type in
 * the arguments. getBundleData reads the request type and creates the request object, which
 * onRequest fills with the page and status before each call. Results go to dealGetedData, and a
 * failure picks an empty-state message. refresh sets a user id and restarts loading from a cleared
 * list.
 */
package com.sytalio.forum.ui.invite;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildOrderReq;
import com.sytalio.forum.entity.invite.AgentChildOrderResp;
import com.sytalio.forum.ui.invite.adapter.AgentChildOrderListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

/**
 * 推荐订单Fragment
 */
public class AgentOrderListFragment extends BasePullToRefreshListFragment<AgentChildOrderResp> {
    public static final String KEY_TYPE = "TYPE";
    public static final String KEY_REQ_TYPE = "REQ_TYPE";
    /**
     * Status sent with every request; it stays 2 until getBundleData reads KEY_REQ_TYPE.
     */
    int reqType = 2;
    AgentChildOrderReq req;
    AgentChildOrderListAdapter adapter;

    @Override
    public ArrayListAdapter<AgentChildOrderResp> getListViewAdapter() {
        // The adapter receives whatever reqType holds when this runs, so it sees 2 unless
        // getBundleData has already run.
        adapter = new AgentChildOrderListAdapter(mContext, reqType);
        return adapter;
    }

    public static AgentOrderListFragment getInstance(int type, int reqType) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_REQ_TYPE, reqType);

        AgentOrderListFragment fragment = new AgentOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        req = new AgentChildOrderReq();
        // Bundle.getInt returns 0 when KEY_REQ_TYPE is absent, which replaces the default of 2.
        reqType = bundle.getInt(KEY_REQ_TYPE);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

    }

    @Override
    protected void onRequest(int page) {
        // The same request object is reused for every page, so a uid set by refresh stays in
        // effect for later pages.
        req.page = page;
        req.status = reqType;
        req.httpData(mContext, new GMApiHandler<AgentChildOrderResp[]>() {

            @Override
            public void onGMSuccess(AgentChildOrderResp[] list) {
                dealGetedData((ArrayList<AgentChildOrderResp>) CollectionUtil.arrayToArrayList(list));
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // Result code 11112 shows the no-more-data message; a null result or any other
                // code shows the server-error message.
                if (resultModel != null && resultModel.code == 11112) {
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                } else {
                    onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.school_server_error));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }
        });
    }

    public void refresh(int uid) {
        // Returns without doing anything until getBundleData has created req and the base class
        // has a list view.
        if (req == null || refreshListView == null) {
            return;
        }
        req.uid = uid;
        // Clearing first keeps rows for the previous uid off screen while the pull refresh
        // reloads.
        adapter.clearData();
        refreshListView.doPullRefreshing(true, 0L);
    }
}
