/*
 * A paged, pull-to-refresh list of topic summaries, with paging driven by the base activity.
 * getListViewAdapter styles the list and supplies SpecialContentListAdapter. onRequest fetches the
 * given page with a reused request and passes the results to dealGetedData. Tapping a row opens
 * SpecialContentActivity for that summary's spid.
 */
package com.sytalio.forum.ui.special_content;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialSummaryModel;
import com.sytalio.forum.entity.special_content.SpecialSummaryReq;
import com.sytalio.forum.ui.special_content.adapter.SpecialContentListAdapter;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SpecialContentListActivity extends BasePullToRefreshListActivity<SpecialSummaryModel> {
    /**
     * One request object is reused for every page, and only its page field is set before each
     * call.
     */
    SpecialSummaryReq specialSummaryReq = new SpecialSummaryReq();

    /**
     * Opens the list only when ActivityOnlyOneUtil.isOne allows it.
     */
    public static void launch(Context context) {
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, SpecialContentListActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Sets the bar title after the base class has set up its views.
        title_bar.setTitleText("专题汇总");

    }

    @Override
    public ArrayListAdapter<SpecialSummaryModel> getListViewAdapter() {
        // Rows are separated by a 10dp band in the common divider color, converted with dip2px.
        ColorDrawable drawable = new ColorDrawable(ResUtil.getColor(R.color.common_divider));
        listView.setDivider(drawable);
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 10));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The row model is looked up by position through AdapterViewUtil, and a null model
                // ignores the tap.
                SpecialSummaryModel item = (SpecialSummaryModel) AdapterViewUtil.getItemModel(parent, position);
                if (item == null) {
                    return;
                }
                // spid is converted to a string because SpecialContentActivity.launch takes the id
                // as a String.
                SpecialContentActivity.launch(mContext, item.spid + "");
            }
        });
        return new SpecialContentListAdapter(mContext);
    }

    @Override
    protected void onRequest(int page) {
        // The base handling runs first, then the page number is set before the request is sent.
        super.onRequest(page);

        specialSummaryReq.page = page;
        specialSummaryReq.httpData(mContext, new GMApiHandler<SpecialSummaryModel[]>() {
            @Override
            public void onGMSuccess(SpecialSummaryModel[] result) {
                // The result array is converted to an ArrayList and handed to the base class's
                // dealGetedData.
                ArrayList<SpecialSummaryModel> list = (ArrayList<SpecialSummaryModel>) CollectionUtil.arrayToArrayList(result);
                dealGetedData(list);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network failure switches the list to the base class's no-network state.
                loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server failure is passed to loadNoMoreData together with its result model.
                loadNoMoreData(resultModel);
            }
        });
    }
}
