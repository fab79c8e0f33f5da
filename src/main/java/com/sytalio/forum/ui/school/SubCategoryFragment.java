package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;

import com.gm.core.adapter.BaseItemAdapter;
import com.gm.common.utils.ResourceHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeItemModel;
import com.sytalio.forum.entity.school.SubcategoryReq;
import com.sytalio.forum.ui.school.adapter.KnowledgeItemAdapter;

/**
 * Paged list of knowledge items for one category and sub-category.
 */
public class SubCategoryFragment extends SchoolBasePullFragment<KnowledgeItemModel> {


    static SubCategoryFragment newInstance(int cid, int subCid, int type) {
        SubCategoryFragment settingsFragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        // Keys must match those read in readArguments.
        args.putInt("CID_KEY", cid);
        args.putInt("SUB_CID_KEY", subCid);
        args.putInt("type", type);
        settingsFragment.setArguments(args);
        return settingsFragment;
    }

    public KnowledgeItemAdapter adapter;
    public int cid;
    public int subCid;
    public int type;
    public SubcategoryReq request = new SubcategoryReq();

    @Override
    public BaseItemAdapter<KnowledgeItemModel> createAdapter() {
        // The adapter gets the type resolved in readArguments.
        adapter = new KnowledgeItemAdapter(context, type);
        return adapter;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        cid = bundle.getInt("CID_KEY");
        subCid = bundle.getInt("SUB_CID_KEY");
        // A missing type defaults to 2. A subCid of 0 then forces type 1: newInstance(5, 0, 2)
        // ends with type 1.
        type = bundle.getInt("type", 2);
        request.cid = cid;
        request.sub_cid = subCid;
        if (subCid == 0) {
            type = 1;
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        pullListView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        request.page = page;
        // Every request asks for 20 items. page comes from the base class.
        request.count = 20;
        request.httpData(context, new SubCategoryDataCallback(this));
    }

    @Override
    protected void showEmptyState() {
        super.showEmptyState();
        // Replaces the base empty state with the search-empty image and text.
        setEmptyView(R.drawable.search_empty, ResourceHelper.getString(R.string.school_search_empty));
    }

}
