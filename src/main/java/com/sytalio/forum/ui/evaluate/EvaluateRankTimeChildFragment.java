/*
 * Shows one page-by-page list of ranked goods for one category and one ranking model. getInstance
 * packs the model and category id into a Bundle. getBundleData expects a bundle carrying those
 * same keys and copies them into a single shared request. addHeader shows the model's description
 * above the list. Each onRequest stamps the page number on that request and passes the returned
 * goods to the base class's dealGetedData. Tapping a row launches the tapped goods model.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.ErankingGoodsModel;
import com.sytalio.forum.entity.evaluate.ErankingGoodsReq;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeModel;
import com.sytalio.forum.ui.evaluate.adapter.EvaluateRankGoodsAdapter;
import com.sytalio.forum.views.fragment.HeaderPullRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class EvaluateRankTimeChildFragment extends HeaderPullRefreshListFragment<ErankingGoodsModel> {
    public static final String KEY_MODEL = "KEY_MODEL";
    public static final String KEY_CID = "cid";
    /**
     * One request object serves every page. category_id and pid are set once in getBundleData, and
     * only page changes between calls.
     */
    ErankingGoodsReq rankTimeReq = new ErankingGoodsReq();
    EvaluationRankTimeModel resp;
    int cid;
    public TextView headerView;

    public static EvaluateRankTimeChildFragment getInstance(int cid, EvaluationRankTimeModel resp) {
        EvaluateRankTimeChildFragment frag = new EvaluateRankTimeChildFragment();
        Bundle args = new Bundle();
        // The model is stored as Serializable, so EvaluationRankTimeModel must be Serializable for
        // the Bundle to hold it.
        args.putSerializable(KEY_MODEL, resp);
        args.putInt(KEY_CID, cid);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        // resp must be present. The next line reads resp.pid and addHeader reads resp.descrip, so
        // a bundle without KEY_MODEL ends in a NullPointerException.
        resp = (EvaluationRankTimeModel) savedInstanceState.getSerializable(KEY_MODEL);
        cid = savedInstanceState.getInt(KEY_CID);
        rankTimeReq.category_id = cid;
        rankTimeReq.pid = resp.pid;
    }

    @Override
    public void addHeader(FrameLayout headerLayout) {
        View view = View.inflate(mContext, R.layout.evaluate_rank_time_header, null);
        headerView = (TextView) v(view, R.id.tv_des);
        // The header text comes from the model, so the composite-score tab built by
        // EvaluateRankTimeFragment shows its formatted description here.
        headerView.setText(resp.descrip);
        headerLayout.addView(headerView);

    }

    @Override
    public ArrayListAdapter<ErankingGoodsModel> getListViewAdapter() {
        // The click listener is attached while the base class asks for the adapter, so listView
        // must already exist when getListViewAdapter is called.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                ErankingGoodsModel model = AdapterViewUtil.getItemModel(parent, position);
                // A null model means the position has no item, and the tap is ignored.
                if (model != null) {
                    model.launch(mContext);
                }
            }
        });

        EvaluateRankGoodsAdapter adapter = new EvaluateRankGoodsAdapter(mContext);
        return adapter;
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);
        // The page is written before the request is sent, because the same request object carries
        // it for every page.
        rankTimeReq.page = page;
        rankTimeReq.httpData(mContext, new GMApiHandler<ErankingGoodsModel[]>() {
            @Override
            public void onGMSuccess(ErankingGoodsModel[] result) {
                // The array is turned into an ArrayList because dealGetedData takes a list. The
                // cast relies on arrayToArrayList returning an ArrayList.
                ArrayList<ErankingGoodsModel> goodsModels = (ArrayList<ErankingGoodsModel>) CollectionUtil.arrayToArrayList(result);
                dealGetedData(goodsModels);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-side failure first ends the pull or load indicator, then shows the
                // empty-state icon with the "no more data" text.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.no_more_data));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Network failures take a separate path from server failures and show the
                // no-network state instead.
                loadNoNet();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, any load in progress is ended and paging is marked finished with
        // the page reset to -1.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }
}
