/*
 * Pull-to-refresh list of ranked goods for one category and one month. The base class hands the
 * arguments to getBundleData, asks getListViewAdapter for the adapter, and calls onRequest to load
 * data. The category is fixed once in getBundleData. The month can change through refresh(), which
 * stores it and calls onRefresh, so the next onRequest sends the new month. Tapping a row opens
 * that item through the model's launch().
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.evaluate.ErankingGoodsModel;
import com.sytalio.forum.entity.evaluate.ErankingHistoryReq;
import com.sytalio.forum.ui.evaluate.adapter.EvaluateRankGoodsAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EvaluateRankHistoryMonthFragment extends BasePullToRefreshListFragment<ErankingGoodsModel> {
    public static final String KEY_MONTH = "month";
    public static final String KEY_CATEGORY_ID = "category_id";

    /**
     * The parent history fragment reads this to restore its selection when it reuses this page.
     */
    int month;
    int category_id;

    /**
     * Both values go into the argument bundle under the keys above and are read back in
     * getBundleData.
     */
    public static EvaluateRankHistoryMonthFragment getInstance(int category_id, int month) {

        EvaluateRankHistoryMonthFragment monthFragment = new EvaluateRankHistoryMonthFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_CATEGORY_ID, category_id);
        monthFragment.setArguments(bundle);
        return monthFragment;
    }

    /**
     * One request object is reused by every load. Its category is set once and its month is set on
     * each load.
     */
    ErankingHistoryReq erankingHistoryReq = new ErankingHistoryReq();

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        category_id = bundle.getInt(KEY_CATEGORY_ID);
        // A missing month key gives 0 from getInt.
        month = bundle.getInt(KEY_MONTH);

        erankingHistoryReq.category_id = category_id;
    }

    @Override
    protected void onRequest(int curPage) {
        super.onRequest(curPage);
        // Copying the month on every request is what makes refresh(month) take effect. The request
        // carries only category_id and month, and curPage goes only to the base class.
        erankingHistoryReq.month = month;
        erankingHistoryReq.httpData(mContext, new GMApiHandler<ErankingGoodsModel[]>() {
            @Override
            public void onGMSuccess(ErankingGoodsModel[] arrayResp) {
                ArrayList<ErankingGoodsModel> resp = (ArrayList<ErankingGoodsModel>) CollectionUtil
                        .arrayToArrayList(arrayResp);

                // The converted list is handed to the base class to fill the adapter.
                dealGetedData(resp);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The base loading state is ended here in onFinish rather than in each outcome
                // handler.
                onLoadFinish();
            }
        });
    }

    @Override
    public ArrayListAdapter<ErankingGoodsModel> getListViewAdapter() {
        // The click listener is set while the base class requests the adapter, so listView must
        // already exist at that point.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                ErankingGoodsModel model = (ErankingGoodsModel) AdapterViewUtil.getItemModel(parent, position);
                // A null model, for example from a header or footer position, is ignored.
                if (model != null)
                    model.launch(mContext);
            }
        });

        return new EvaluateRankGoodsAdapter(mContext);
    }

    public void refresh(int month) {
        // The month is stored before onRefresh, so the request it triggers uses the new month.
        this.month = month;
        onRefresh();
    }
}
