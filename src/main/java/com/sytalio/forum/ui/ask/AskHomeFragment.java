/*
 * Lists hot questions under a header view with pull-to-refresh paging. Each page load sends the
 * shared request with the page number and passes a non-null result to the base list. A refresh
 * also refreshes the header, and destroying the view closes out the base paging state.
 */
package com.sytalio.forum.ui.ask;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ListUtils;
import com.gm.common.utils.LogUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.entity.ask.AskHotReq;
import com.sytalio.forum.entity.homepage.AskModel;
import com.sytalio.forum.ui.ask.adapter.AskHomeAdapter;
import com.sytalio.forum.ui.ask.views.AskHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class AskHomeFragment extends BasePullToRefreshListFragment<AskModel> {

    AskHeaderView headerView;

    AskHotReq request = new AskHotReq();

    public static AskHomeFragment newInstance() {
        return new AskHomeFragment();
    }

    /**
     * Must run before the adapter is handed out, since onRefresh calls headerView.refresh and
     * would throw if headerView were still null.
     */
    public void initHeader() {
        headerView = AskHeaderView.create(mContext);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        headerView.refresh();
    }

    @Override
    public ArrayListAdapter<AskModel> getListViewAdapter() {
        initHeader();
        return new AskHomeAdapter(mContext);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        loadData(page);
    }

    public void loadData(int page) {
        request.page = page;
        request.httpData(mContext, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleModels((AskModel[]) obj);
            }

            public void handleModels(AskModel[] models) {
                ArrayList modelList = (ArrayList) ListUtils.toList(models);
                // A null list skips dealGetedData and leaves the rows unchanged.
                if (modelList != null) {
                    dealGetedData(modelList);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                LogUtils.debug("----onFinish----");
                onLoadFinish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the current load, marks paging finished and sets the page to -1 once the view is
        // gone.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }
}
