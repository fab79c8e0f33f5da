/*
 * Pull-to-refresh list of knowledge items for one category and sub-category. newInstance packs
 * cid, subCid and type into arguments, and getBundleData reads them back into fields and the
 * request. onRequest fetches pages of 20 through SubcategoryReq. The callback hands each page to
 * onPageLoaded, and an empty result shows the search-empty image and text.
 */
package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResourceHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeItemModel;
import com.sytalio.forum.entity.school.SubcategoryReq;
import com.sytalio.forum.ui.school.adapter.SubCategoryKnowledgeAdapter;

import java.util.ArrayList;

public class SubCategoryFragment extends SchoolBasePullFragment<KnowledgeItemModel> {


    /**
     * The argument keys must match those read in getBundleData.
     */
    static SubCategoryFragment newInstance(int cid, int subCid, int type) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("CID_KEY", cid);
        args.putInt("SUB_CID_KEY", subCid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public SubCategoryKnowledgeAdapter adapter;
    public int cid;
    public int subCid;
    public int type;
    public SubcategoryReq request = new SubcategoryReq();

    @Override
    public ArrayListAdapter<KnowledgeItemModel> getListViewAdapter() {
        // The adapter gets type as it is when this runs, so it sees the value set in getBundleData
        // only if that has already run.
        adapter = new SubCategoryKnowledgeAdapter(context, type);
        return adapter;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        cid = bundle.getInt("CID_KEY");
        subCid = bundle.getInt("SUB_CID_KEY");
        // A missing "type" defaults to 2. A subCid of 0 then forces type 1, so newInstance(5, 0,
        // 2) ends with type 1.
        type = bundle.getInt("type", 2);
        request.cid = cid;
        request.sub_cid = subCid;
        if (subCid == 0) {
            type = 1;
        }
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        request.page = page;
        // Every page asks for 20 items, and page comes from the base class.
        request.count = 20;
        request.httpData(context, new SubCategoryDataCallback(this));
    }

    // 回调在基类的包外，取回的一页经这里交给基类
    public void onPageLoaded(ArrayList<KnowledgeItemModel> list) {
        dealGetedData(list);
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        // An empty list is shown through the failure view, with the search-empty image and text.
        onLoadFailed(R.drawable.search_empty, ResourceHelper.getString(R.string.school_search_empty));
    }

}
