/*
 * Shows a paged, pull-to-refresh list of special-content summaries. The base fragment calls
 * getListViewAdapter, which also styles the list's dividers and installs the row click handler
 * before returning a new adapter. It calls onRequest with a page number, which reuses one request
 * object. Results pass through the callback into dealGetedData; business failures go to
 * loadNoMoreData and network failures to the error view.
 */
package com.sytalio.forum.ui.special_content;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.special_content.SpecialSummaryModel;
import com.sytalio.forum.entity.special_content.SpecialSummaryReq;
import com.sytalio.forum.ui.special_content.adapter.SpecialContentListAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SpecialContentListFragment extends BasePullToRefreshListFragment<SpecialSummaryModel> {
    SpecialSummaryReq request = new SpecialSummaryReq();

    public static SpecialContentListFragment newInstance() {
        return new SpecialContentListFragment();
    }

    @Override
    public ArrayListAdapter<SpecialSummaryModel> getListViewAdapter() {

        // listView must already exist when the base class asks for the adapter, because the
        // dividers and click listener are set on it here.
        ColorDrawable d = new ColorDrawable(ResourceUtils.getColor(R.color.common_divider));
        listView.setDivider(d);
        // The divider height is 10 dp, converted to pixels by DensityUtils for the current
        // context.
        listView.setDividerHeight(DensityUtils.dip2px(context, 10.0F));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                // The item is looked up from the parent AdapterView; a null item means the click
                // does nothing beyond the agent call.
                SpecialSummaryModel item = (SpecialSummaryModel) ListItemUtils.getItem(parent, position);
                if (item != null) {
                    // String concatenation turns spid into its text form, because launch takes the
                    // id as a String.
                    SpecialContentActivity.launch(context, item.spid + "");
                }
            }
        });
        return new SpecialContentListAdapter(context);
    }

    @Override
    protected void onRequest(int page) {

        // The base onRequest runs first, then the page is set and the fetch is sent.
        super.onRequest(page);
        request.page = page;
        request.httpData(context, new HttpCallback<SpecialSummaryModel[]>() {
            @Override
            public void onGMSuccess(SpecialSummaryModel[] list) {
                showModels(list);
            }

            public void showModels(SpecialSummaryModel[] list) {
                // The cast needs CollectionUtils.toList to return an ArrayList before
                // dealGetedData passes the rows on to the base list handling.
                ArrayList<SpecialSummaryModel> data = (ArrayList<SpecialSummaryModel>) CollectionUtils.toList(list);
                dealGetedData(data);
            }

            @Override
            public void onNetFail(ResultModel result) {
                showErrorView();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Every business failure is passed to loadNoMoreData with its result instead of
                // showing the error view.
                loadNoMoreData(result);
            }
        });
    }
}
