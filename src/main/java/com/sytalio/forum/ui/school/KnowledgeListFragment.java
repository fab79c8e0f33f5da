/*
 * Lists the knowledge entries of one category id, passed in the arguments, in a pull-to-refresh
 * list with one-pixel divider lines. Each request sends the same category request and hands the
 * whole result array to dealGetedData. When a request finishes, pull-to-refresh stays on while
 * pull and scroll loading are turned off, so the list behaves as a single page.
 */
package com.sytalio.forum.ui.school;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeListReq;
import com.sytalio.forum.entity.school.KnowledgeListResp;
import com.sytalio.forum.ui.school.adapter.KnowledgeListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class KnowledgeListFragment extends BasePullToRefreshListFragment<KnowledgeListResp> {
    public static final String CID = "CID";
    public KnowledgeListAdapter adapter;
    public long cid;
    KnowledgeListReq knowledgeListReq = new KnowledgeListReq();

    public ArrayList<KnowledgeListResp> data;

    /**
     * The category id travels in the arguments under CID, and getBundleData copies it into the
     * request.
     */
    public static KnowledgeListFragment getInstance(long cid) {
        KnowledgeListFragment knowledgeListFragment = new KnowledgeListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KnowledgeListFragment.CID, cid);
        knowledgeListFragment.setArguments(bundle);
        return knowledgeListFragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        cid = bundle.getLong(CID);
        knowledgeListReq.cid = cid;
    }

    @Override
    protected void setupViews(View contentView) {
        super.setupViews(contentView);
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.common_deep_divider)));
        listView.setDividerHeight(1);
        // Footer dividers are off so that no line is drawn under the last entry.
        listView.setFooterDividersEnabled(false);
    }

    @Override
    public ArrayListAdapter<KnowledgeListResp> getListViewAdapter() {
        adapter = new KnowledgeListAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(int pager) {
        // The pager argument is not sent, so every request asks for the category's full list.
        knowledgeListReq.httpData(mContext, new GMApiHandler<KnowledgeListResp[]>() {
            @Override
            public void onGMSuccess(KnowledgeListResp[] resp) {
                // The latest result is kept in data as well as passed to the base list handling.
                data = (ArrayList<KnowledgeListResp>) CollectionUtil.arrayToArrayList(resp);
                dealGetedData(data);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // 11112: the server has no data for this request
                if (resultModel.code == 11112) {
                    // An empty result shows the empty prompt; other server codes show the
                    // no-network view.
                    onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_data_empty));
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Paging switches are set after the base handling, so whatever the request
                // produced, only pull-to-refresh stays available.
                super.onFinish();
                refreshListView.setPullRefreshEnabled(true);
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the base teardown, ends the loading state and leaves isFinished true and
        // currentPage at -1.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }
}
