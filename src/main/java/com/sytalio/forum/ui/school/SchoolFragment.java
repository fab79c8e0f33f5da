/*
 * Shows a pull-to-refresh list of topics under a header layout and opens a post's detail page when
 * a row is tapped. The base list fragment calls setupViews, which creates and adds the header, and
 * calls onRequest for each page. Page 1 also refreshes the header and hands it the filtered
 * response, and every page passes model.hottopic to dealGetedData.
 */
package com.sytalio.forum.ui.school;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.HotTopPicItemModel;
import com.sytalio.forum.entity.school.PetschoolReq;
import com.sytalio.forum.entity.school.PetschoolResp;
import com.sytalio.forum.ui.school.adapter.SchoolAdapter;
import com.sytalio.forum.ui.school.view.SchoolTopLayout;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 宠物学堂
 */
public class SchoolFragment extends BasePullToRefreshListFragment<HotTopPicItemModel> {

    SchoolAdapter schoolAdapter;
    SchoolTopLayout schoolTopLayout; // 头部view
    PetschoolReq petschoolReq = new PetschoolReq();

    public static SchoolFragment getInstance() {
        return new SchoolFragment();
    }

    @Override
    public ArrayListAdapter<HotTopPicItemModel> getListViewAdapter() {
        schoolAdapter = new SchoolAdapter(mContext);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        return schoolAdapter;
    }

    @Override
    protected void onRequest(final int page) {
        super.onRequest(page);
        // Only the first page refreshes the header, so loading further pages leaves it untouched;
        // schoolTopLayout must already exist from setupViews.
        if (page == 1) {
            schoolTopLayout.onRefresh();
        }

        // The same request object is reused, with page and a page size of 20 overwritten for each
        // call.
        petschoolReq.page = page;
        petschoolReq.count = 20;
        petschoolReq.httpData(mContext, new GMApiHandler<PetschoolResp>() {
            @Override
            public void onGMSuccess(PetschoolResp model) {
                if (page == 1) {
                    // filter runs before the header gets the model; later pages only append
                    // topics.
                    model.filter();
                    schoolTopLayout.setData(model);
                }
                dealGetedData(model.hottopic);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server failure stops the pull loading with its result, while a network failure
                // shows the no-network state.
                stopPullLoad(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onLoadFinish is called from onFinish along with the handler's own onFinish.
                onLoadFinish();
            }
        });
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
        schoolTopLayout = SchoolTopLayout.getView(mContext);
        // The header takes the first list positions, so clicks pass the raw position to
        // AdapterViewUtil.getItemModel, and a null result is ignored.
        listView.addHeaderView(schoolTopLayout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                HotTopPicItemModel currentModel = (HotTopPicItemModel) AdapterViewUtil.getItemModel(listView, position);

                if (currentModel != null)
                    ClubPostDetailActivity.launch(getActivity(), String.valueOf(currentModel.pid));

            }
        });
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // An empty result shows the search_empty image with the school_data_empty text.
        onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_data_empty));
    }
}
