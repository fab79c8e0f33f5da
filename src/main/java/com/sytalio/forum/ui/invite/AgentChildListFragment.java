/*
 * Loads a paged list of agent children for the type given at creation. getBundleData reads that
 * type and creates one of two request objects, AgentChildTypeReq for TYPE_FIRST_AGENT and
 * AgentSubListReq for any other type. onRequest routes each page to the loader for that request,
 * and each loader returns early if its request is null. Both loaders send results, server errors
 * and network failures to the same base-class hooks. refresh, called from the activity's popup,
 * sets a filter type on the first-agent request, clears the adapter and starts a pull refresh.
 */
package com.sytalio.forum.ui.invite;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildListResp;
import com.sytalio.forum.entity.invite.AgentChildTypeReq;
import com.sytalio.forum.entity.invite.AgentSubListReq;
import com.sytalio.forum.ui.invite.adapter.AgentChildListAdapter;

public class AgentChildListFragment extends BaseAgentChildListFragment<AgentChildListResp> {
    public static final String KEY_TYPE = "TYPE";
    /**
     * Read from arguments in getBundleData; 0 when the key is absent, which takes the
     * AgentSubListReq path.
     */
    int type;
    AgentSubListReq agentSubListReq;
    AgentChildTypeReq agentChildTypeReq;
    AgentChildListAdapter adapter;

    public static AgentChildListFragment getInstance(int type) {

        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);

        AgentChildListFragment fragmemt = new AgentChildListFragment();
        fragmemt.setArguments(args);

        return fragmemt;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        type = bundle.getInt(KEY_TYPE);
        // Only one request is created, and the other stays null, which is what the guards in the
        // two loaders rely on.
        if (type == AgentChildListActivity.TYPE_FIRST_AGENT) {
            agentChildTypeReq = new AgentChildTypeReq();
        } else {
            agentSubListReq = new AgentSubListReq();
        }
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // Uses the same type check as getBundleData, so each page goes to the request that exists.
        if (type == AgentChildListActivity.TYPE_FIRST_AGENT) {
            onReqChildList(page);
        } else {
            onReqSubList(page);
        }
    }


    /***
     * 我的推广员列表(一级代理)
     */
    public void onReqChildList(int page) {
        // Returns without loading when this fragment was created for a non-first-agent type.
        if (agentChildTypeReq == null)
            return;
        agentChildTypeReq.page = page;
        agentChildTypeReq.httpData(mContext, new GMApiHandler<AgentChildListResp[]>() {
            @Override
            public void onGMSuccess(AgentChildListResp[] objects) {
                AgentChildListFragment.this.onLoadData(objects);
            }

            @Override
            public void onGMFail(ResultModel result) {
                AgentChildListFragment.this.onLoadError(result);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                AgentChildListFragment.this.onLoadNoNet(resultModel);
            }
        });
    }

    /**
     * 我的用户列表(二级代理)
     */
    public void onReqSubList(int page) {
        // Returns without loading when this fragment was created for TYPE_FIRST_AGENT.
        if (agentSubListReq == null)
            return;
        agentSubListReq.page = page;
        agentSubListReq.httpData(mContext, new GMApiHandler<AgentChildListResp[]>() {
            @Override
            public void onGMSuccess(AgentChildListResp[] objects) {
                AgentChildListFragment.this.onLoadData(objects);
            }

            @Override
            public void onGMFail(ResultModel result) {
                AgentChildListFragment.this.onLoadError(result);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                AgentChildListFragment.this.onLoadNoNet(resultModel);
            }
        });
    }

    @Override
    public ArrayListAdapter<AgentChildListResp> getListViewAdapter() {
        // Kept in a field so refresh can clear it; stays null until the base class asks for the
        // adapter.
        adapter = new AgentChildListAdapter(mContext, type);
        return adapter;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider)));
        listView.setDividerHeight(ResUtil.getDimen(R.dimen.global_common_margin_1px));
        // The header is set to the first-agent type whatever type this fragment was created with.
        agentChildListHeaderView.setType(AgentChildListActivity.TYPE_FIRST_AGENT);

    }

    /*3  -普通用户代理 2-二级代理 1-一级代理*/
    public void refresh(int index) {
        // Maps popup index to request type: 0 becomes 1, 1 becomes 3, and 2 or any other index
        // becomes 2. It writes agentChildTypeReq, which exists only for TYPE_FIRST_AGENT, the only
        // type for which the popup is built.
        if (index == 0) {
            agentChildTypeReq.type = 1;
        } else if (index == 1) {
            agentChildTypeReq.type = 3;
        } else {
            agentChildTypeReq.type = 2;
        }
        if (adapter != null) {
            // Old rows are removed before the reload, so rows from the previous filter are not
            // shown during it.
            adapter.clearData();
        }
        isShowHeader(false);
        // Starts a pull refresh, which requests data again with the new type value.
        refreshListView.doPullRefreshing(true, 0);
    }
}
