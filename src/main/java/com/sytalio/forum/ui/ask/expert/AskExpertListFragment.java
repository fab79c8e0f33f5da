/*
 * Shows one category of experts in a lazily loaded pull-to-refresh list, and tapping a row opens
 * that expert's user info. getInstance stores the category in the fragment arguments,
 * getBundleData turns it into an ExpertListReq, and onRequest sends that request with the page
 * number. A successful response fills the list, then switches off both scroll and pull loading and
 * shows the "no more experts" footer, so no further pages are requested after the first success.
 * Failures show either an empty state or the no-network view.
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
import com.sytalio.forum.entity.ask.expert.ExpertListReq;
import com.sytalio.forum.ui.ask.expert.adapter.AskExpertListAdapter;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.fragment.LazyPullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class AskExpertListFragment extends LazyPullToRefreshListFragment<ExpertListModel> {
    public final static String TYPE_EXPERT_TYPE = "TYPE_EXPERT_TYPE";
    public int type;
    public AskExpertListAdapter adapter;
    /**
     * Creates the fragment with its category in the arguments under TYPE_EXPERT_TYPE;
     * ExpertsActivity passes 1, 2 or 3.
     */
    public static AskExpertListFragment getInstance(int type) {
        AskExpertListFragment fragment = new AskExpertListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AskExpertListFragment.TYPE_EXPERT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // getInt returns 0 when the key is absent, so a fragment built without getInstance
        // requests category 0.
        type = bundle.getInt(TYPE_EXPERT_TYPE);
        // req stays null until this runs, and onRequest dereferences it, so this must happen
        // before the first request.
        req = new ExpertListReq();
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
                // The row is looked up through AdapterViewUtil rather than by indexing the adapter
                // directly, and a null model is ignored.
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
        // The footer is attached hidden and onGMSuccess reveals it. bottomEmptyDataView is only
        // created here, so onGMSuccess depends on this method having run first.
        listView.addFooterView(bottomEmptyDataView);
        bottomEmptyDataView.shouldShow(false);

        adapter = new AskExpertListAdapter(mContext);
        return adapter;
    }

    public ExpertListReq req;

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        req.page = page;
        req.httpData(mContext, new GMApiHandler<ExpertListModel[]>() {
            @Override
            public void onGMSuccess(ExpertListModel[] result) {
                ArrayList<ExpertListModel> contents = (ArrayList<ExpertListModel>) CollectionUtil.arrayToArrayList(result);
                dealGetedData(contents);

                // Loading is switched off after any success, even a full page, so the list only
                // ever shows the first page returned.
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
                bottomEmptyDataView.shouldShow(true);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // A null result or code 11112 is treated as no data: on page 1 the empty view is
                // shown, and on later pages only stopPullLoad runs. Any other failure code shows
                // the no-network view.
                if (resultModel == null || resultModel.code == 11112) {
                    if (currentPage.get() == 1) {
                        onLoadFailed(R.drawable.ic_empty, "暂无相关专家");
                    }
                } else {
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
