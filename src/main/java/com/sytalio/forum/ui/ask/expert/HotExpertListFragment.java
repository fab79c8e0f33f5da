/*
 * Lists hot experts of one category in a lazily loaded pull-to-refresh list, and tapping a row
 * opens the expert's user info. The category goes from getInstance's arguments into a
 * HotExpertListReq in getBundleData, and onRequest sends it with the page number. Unlike
 * AskExpertListFragment, a success keeps paging enabled. Loading stops only when a later page
 * fails with no data, and at that point the "no more experts" footer appears.
 */
package com.sytalio.forum.ui.ask.expert;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.entity.ask.expert.HotExpertListReq;
import com.sytalio.forum.ui.ask.expert.adapter.AskExpertListAdapter;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HotExpertListFragment extends LazyPullToRefreshListFragment<ExpertListModel> {
    public final static String TYPE_EXPERT_TYPE = "TYPE_EXPERT_TYPE";
    public int type;
    public AskExpertListAdapter adapter;
    public static HotExpertListFragment getInstance(int type) {
        HotExpertListFragment fragment = new HotExpertListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_EXPERT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        type = bundle.getInt(TYPE_EXPERT_TYPE);
        // onRequest uses req without a null check, so this must run before any request.
        req = new HotExpertListReq();
        req.type = type;
    }

    @Override
    protected void setupViews(View contentView) {
        super.setupViews(contentView);
        // 列表item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null model for the tapped position is skipped.
                ExpertListModel model = (ExpertListModel) AdapterViewUtil.getItemModel(listView, position);
                if (model == null) {
                    return;
                }
                model.launchUserInfo(mContext);
            }
        });
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 10));
    }

    BottomEmptyDataView bottomEmptyDataView;

    @Override
    public ArrayListAdapter<ExpertListModel> getListViewAdapter() {
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("没有更多专家了");
        bottomEmptyDataView.setMargin(0, GMViewUtil.dip2px(mContext, 15));
        listView.addFooterView(bottomEmptyDataView);
        // Hidden at first; it is shown once a page after the first returns no data.
        bottomEmptyDataView.shouldShow(false);

        adapter = new AskExpertListAdapter(mContext);
        return adapter;
    }

    public HotExpertListReq req;

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        req.page = page;
        req.httpData(mContext, new GMApiHandler<ExpertListModel[]>() {
            @Override
            public void onGMSuccess(ExpertListModel[] result) {
                ArrayList<ExpertListModel> contents = (ArrayList<ExpertListModel>) CollectionUtil.arrayToArrayList(result);
                // Loading stays enabled here, so the next scroll or pull asks for the following
                // page.
                dealGetedData(contents);

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // A null result or code 11112 means no data. If currentPage is 1 the empty view is
                // shown. Otherwise, say on page 3, the rows already loaded stay, scroll and pull
                // loading are turned off and the footer is shown.
                if (resultModel == null || resultModel.code == 11112) {
                    if (currentPage.get() == 1) {
                        onLoadFailed(R.drawable.ic_empty, "暂无相关专家");
                    } else {
                        refreshListView.setScrollLoadEnabled(false);
                        refreshListView.setPullLoadEnabled(false);
                        bottomEmptyDataView.shouldShow(true);
                    }
                } else {
                    // Any other failure code is handled like a network failure and shows the
                    // no-network view.
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }
        });
    }
}
