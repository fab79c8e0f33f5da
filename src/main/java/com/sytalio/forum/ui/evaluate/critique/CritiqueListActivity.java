/*
 * Lists the critiques of one evaluation with pull-to-refresh paging, built on
 * BasePullToRefreshListActivity. The evaluation id from the bundle goes into a shared request,
 * each page request sets the page number, and results reach the base class through dealGetedData.
 * Tapping a row opens CritiqueDetailActivity for that comment.
 */
package com.sytalio.forum.ui.evaluate.critique;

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
import com.sytalio.forum.entity.evaluate.EdetailsCommentModel;
import com.sytalio.forum.entity.evaluate.EdetailsCommentReq;
import com.sytalio.forum.ui.evaluate.adapter.EvaluateDetailCommentAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CritiqueListActivity extends BasePullToRefreshListActivity<EdetailsCommentModel> {
    EdetailsCommentReq req = new EdetailsCommentReq();

    public final static String KEY_ID = "KEY_ID";

    public static void launch(Context context, int id) {
        // Starts nothing when ActivityOnlyOneUtil.isOne() is false; the id travels in the bundle
        // under KEY_ID.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ID, id);
            ActivityUtil.startActivity(context, CritiqueListActivity.class, bundle);
        }
    }

    int eid = -1;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle.getInt returns 0 when KEY_ID is absent, so the request would then carry
        // evaluation id 0.
        req.evaluation_id = bundle.getInt(KEY_ID);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText("点评");
        title_bar.setLeftVisible();
    }

    @Override
    public ArrayListAdapter<EdetailsCommentModel> getListViewAdapter() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A tap that resolves to no item, where getItemModel returns null, does nothing.
                EdetailsCommentModel item = (EdetailsCommentModel) AdapterViewUtil.getItemModel(parent, position);
                if (item != null) {
                    CritiqueDetailActivity.launch(mContext, item.ecomment_id);
                }
            }
        });

        return new EvaluateDetailCommentAdapter(mContext);
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);
        // The page is written into the shared req before each call, so the request carries the
        // page being loaded.
        req.page = page;
        req.httpData(mContext, new GMApiHandler<EdetailsCommentModel[]>() {
            @Override
            public void onGMSuccess(EdetailsCommentModel[] result) {
                // The response array is turned into a list for dealGetedData.
                ArrayList<EdetailsCommentModel> list = (ArrayList) CollectionUtil.arrayToArrayList(result);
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
                // A server-side failure ends the pull or load state and shows the empty
                // placeholder with the no-data text, while a network failure only shows the
                // no-network view.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.ic_empty, getString(R.string.club_type_no_data));
            }
        });
    }
}
