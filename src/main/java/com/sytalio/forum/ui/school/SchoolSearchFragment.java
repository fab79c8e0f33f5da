/*
 * Shows paged search results for one keyword in a pull-to-refresh list. getInstance stores the
 * keyword in the arguments under WORDS, and getBundleData copies it into the request. onRequest
 * sends that request for the given page at 20 items a page, passing results to dealGetedData and
 * failures to the empty, error or no-network views. setupViews adds a header labelled with the
 * knowledge string and makes a tapped row open that item's detail screen and finish the host
 * activity.
 */
package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeItemModel;
import com.sytalio.forum.entity.school.SchoolsearchReq;
import com.sytalio.forum.ui.school.adapter.SubCategoryKnowledgeAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 学问搜索
 */
public class SchoolSearchFragment extends BasePullToRefreshListFragment<KnowledgeItemModel> {

    /**
     * Argument key for the keyword: getInstance writes it and getBundleData reads it.
     */
    public static final String WORDS = "words";

    public SubCategoryKnowledgeAdapter subCategoryKnowledgeAdapter;

    /**
     * One request object is reused for every page. Only page and count change per call, and words
     * is set once from the arguments.
     */
    SchoolsearchReq schoolsearchReq = new SchoolsearchReq();

    static SchoolSearchFragment getInstance(String keyword) {
        SchoolSearchFragment searchFragment = new SchoolSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WORDS, keyword);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Override
    public ArrayListAdapter<KnowledgeItemModel> getListViewAdapter() {
        // The adapter is kept in the public field as well as returned to the base list fragment.
        subCategoryKnowledgeAdapter = new SubCategoryKnowledgeAdapter(mContext, 3);
        return subCategoryKnowledgeAdapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // words is null when the arguments lack the key, as when the fragment is created without
        // getInstance.
        schoolsearchReq.words = bundle.getString(WORDS);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null model is skipped. Otherwise the item's detail opens by kid and the host
                // activity finishes.
                KnowledgeItemModel itemModel = (KnowledgeItemModel) AdapterViewUtil.getItemModel(listView, position);
                if (itemModel != null) {
                    KnowledgeDetailActivity.launch(mContext, itemModel.kid);
                    mContext.finish();
                }
            }
        });
        initHeader();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        schoolsearchReq.page = page;
        // Page size is fixed at 20 for every page.
        schoolsearchReq.count = 20;
        schoolsearchReq.httpData(mContext, new GMApiHandler<KnowledgeItemModel[]>() {
            @Override
            public void onGMSuccess(KnowledgeItemModel[] knowledgeItemModels) {
                ArrayList<KnowledgeItemModel> list = (ArrayList<KnowledgeItemModel>) CollectionUtil.arrayToArrayList(knowledgeItemModels);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel error) {
                stopPullLoad(error);

                // An error with code 11112 shows the empty-result message. Any other failure,
                // including a null error, shows the server-error message, and both use the same
                // image.
                if (error != null && error.code == 11112) {
                    onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_search_empty));
                } else {
                    onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_server_error));
                }
            }

            @Override
            public void onNetFail(ResultModel error) {
                // Network failures go to the no-network view instead of the messages above.
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    public void initHeader() {
        // Inflated without a parent, with its search_src_text set to the knowledge string, and
        // added as a header row above the results.
        View header = View.inflate(mContext, R.layout.school_search_header, null);
        TextView tvSourceName = (TextView) v(header, R.id.search_src_text);
        tvSourceName.setText(R.string.knowledge);
        listView.addHeaderView(header);
    }

    @Override
    protected void onLoadEmpty() {
        // An empty result shows the same image and message as the 11112 error.
        super.onLoadEmpty();
        onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.school_search_empty));
    }
}
