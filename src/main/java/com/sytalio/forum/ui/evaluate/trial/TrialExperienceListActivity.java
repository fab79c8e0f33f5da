/*
 * Lists trial reports for either an evaluation id or a goods id in a pull-to-refresh list. The
 * launch methods guard against repeated starts and put one of the two ids into the extras.
 * getBundleData copies both into the shared request object. Each page request reuses that object
 * and hands results to dealGetedData, while failures show a no-network or empty state. Tapping a
 * row opens the detail screen for that report.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportListModel;
import com.sytalio.forum.entity.evaluate.EreportListReq;
import com.sytalio.forum.ui.evaluate.trial.adapter.TrialExpAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**试用报告列表*/

public class TrialExperienceListActivity extends BasePullToRefreshListActivity<EreportListModel> {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_GOODS_ID = "KEY_GOODS_ID";
    int eid = -1;
    int goodsId = -1;
    /**
     * Shared across all page loads; only its page field changes between requests after
     * getBundleData fills the ids.
     */
    EreportListReq req = new EreportListReq();

    public static void launch(Context c, int eid) {
        // If ActivityOnlyOneUtil.isOne() returns false, nothing is started.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ID, eid);
            ActivityUtil.startActivity(c, TrialExperienceListActivity.class, bundle);
        }
    }

    public static void launchByGoodsId(Context c, int goodsId){
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_GOODS_ID, goodsId);
            ActivityUtil.startActivity(c, TrialExperienceListActivity.class, bundle);
        }

    }


    @Override
    public ArrayListAdapter<EreportListModel> getListViewAdapter() {

        // The click listener is attached here because this is where the base class asks for the
        // adapter; a tapped row opens the report detail by its ereport_id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                EreportListModel  itemModel = (EreportListModel)AdapterViewUtil.getItemModel(parent, position);
                if (itemModel != null) {
                    TrialExperienceDetailActivity.launch(mContext,itemModel.ereport_id);
                }

            }
        });

        return new TrialExpAdapter(mContext);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText("试用报告");
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Only one key is put in by each launch method, and Bundle.getInt returns 0 for a missing
        // key. For example, launchByGoodsId(c, 42) gives evaluation_id 0 and goods_id 42.
        req.evaluation_id = bundle.getInt(KEY_ID);
        req.goods_id = bundle.getInt(KEY_GOODS_ID);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        req.page = page;
        req.httpData(mContext, new GMApiHandler<EreportListModel[]>() {
            @Override
            public void onGMSuccess(EreportListModel[] ereportListModels) {
                // The response array is turned into an ArrayList so the base class's dealGetedData
                // can take the page.
                ArrayList<EreportListModel> list = (ArrayList<EreportListModel>) CollectionUtil.arrayToArrayList(ereportListModels);
                dealGetedData(list);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // A server-side failure stops the pull-load state and then replaces the list with
                // the empty image and the "no data" string.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty, getString(R.string.club_type_no_data));
            }
        });
    }

}
