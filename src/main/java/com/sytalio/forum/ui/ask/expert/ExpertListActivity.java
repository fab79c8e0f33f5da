/*
 * Full-screen list of experts in one category, chosen by an int passed to launch through the
 * intent extras. getBundleData reads and checks the category and builds the request, and onRequest
 * sends it for the requested page. Response handling matches AskExpertListFragment except that no
 * footer is shown, and one successful response turns off further loading, so only the first page
 * appears.
 */
package com.sytalio.forum.ui.ask.expert;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.entity.ask.expert.ExpertListReq;
import com.sytalio.forum.ui.ask.expert.adapter.AskExpertListAdapter;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import java.util.ArrayList;

public class ExpertListActivity extends BasePullToRefreshListActivity<ExpertListModel> {

    /**
     * Only type values 1 to 3 pass the check in getBundleData.
     */
    public static void launch(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_EXPERT_TYPE, type);
        ActivityUtil.startActivity(context, ExpertListActivity.class, bundle);
    }

    public final static String TYPE_EXPERT_TYPE = "TYPE_EXPERT_TYPE";

    public int type;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        type = bundle.getInt(TYPE_EXPERT_TYPE);
        req = new ExpertListReq();
        req.type = type;

        // 检测数据合法性
        if (type <= 0 || type > 3) {
            GMToastUtil.showToast("数据异常");
            finish();
        }
    }

    @Override
    public ArrayListAdapter<ExpertListModel> getListViewAdapter() {
        return new AskExpertListAdapter(mContext);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.ask_select_expert_list);
        title_bar.setLeftVisible();
    }

    /**
     * Initialised here so it is never null; getBundleData replaces it with a request that carries
     * the type.
     */
    public ExpertListReq req = new ExpertListReq();
    @Override
    protected void onRequest(int page) {
        super.onRequest(page);

        req.page = page;

        req.httpData(mContext, new GMApiHandler<ExpertListModel[]>() {
            @Override
            public void onGMSuccess(ExpertListModel[] result) {
                ArrayList<ExpertListModel> contents = (ArrayList<ExpertListModel>) CollectionUtil.arrayToArrayList(result);
                dealGetedData(contents);

                // Disabling both load modes after the first success means later pages are never
                // requested.
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // A null result or code 11112 counts as no data, and the empty view appears only
                // when the first page fails; other codes show the no-network view.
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
}
