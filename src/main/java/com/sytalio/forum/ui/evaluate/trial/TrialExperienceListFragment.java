/*
 * Paged list of trial experience reports, filtered by either an evaluation or a goods item, where
 * tapping a row opens that report's detail. Each factory writes only one of the two argument keys,
 * and getBundleData copies both into a request that lives as long as the fragment. Each onRequest
 * sets the page and sends that request. Results go to dealGetedData, and failures switch to the
 * no-network state or the empty state.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportListModel;
import com.sytalio.forum.entity.evaluate.EreportListReq;
import com.sytalio.forum.ui.evaluate.trial.adapter.TrialExpAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class TrialExperienceListFragment extends BasePullToRefreshListFragment<EreportListModel> {
    /**
     * Reused for every page; only page changes after getBundleData has filled in the two ids.
     */
    EreportListReq request = new EreportListReq();

    public static TrialExperienceListFragment newInstance(int evaluationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", evaluationId);
        TrialExperienceListFragment f = new TrialExperienceListFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Writes only KEY_GOODS_ID, so the request's evaluation_id ends up as getInt's default of 0.
     */
    public static TrialExperienceListFragment newInstanceByGoods(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_GOODS_ID", goodsId);
        TrialExperienceListFragment f = new TrialExperienceListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public ArrayListAdapter<EreportListModel> getListViewAdapter() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                EreportListModel model = (EreportListModel) ListItemUtils.getItem(parent, position);
                // Null items are skipped, so a tap on a row with no model does nothing.
                if(model != null) {
                    TrialExperienceDetailActivity.launch(context, model.ereport_id);
                }
            }
        });

        return new TrialExpAdapter(context);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Both keys are read whichever factory was used; a missing key gives 0. For example,
        // newInstance(12) sends evaluation_id=12 and goods_id=0.
        request.evaluation_id = bundle.getInt("KEY_ID");
        request.goods_id = bundle.getInt("KEY_GOODS_ID");
    }

    @Override
    protected void onRequest(int nextPage) {
        super.onRequest(nextPage);
        // Only the page number changes between requests; for example, page 2 sends the same ids
        // with page=2.
        request.page = nextPage;
        request.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                handleModels((EreportListModel[]) result);
            }

            public void handleModels(EreportListModel[] result) {
                // The cast requires arrayToList to return an ArrayList.
                ArrayList<EreportListModel> list = (ArrayList<EreportListModel>) CollectionUtils.arrayToList(result);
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
                // Ends the pull/load state before showing the empty image and the no-data text.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty, getString(R.string.club_type_no_data));
            }

        });
    }
}
