/*
 * Row click handler for the knowledge list in SubCategoryFragment. AdapterViewUtil turns the
 * clicked position into a KnowledgeItemModel, and a non-null model opens KnowledgeDetailActivity
 * with its kid, started from the fragment's context.
 */
package com.sytalio.forum.ui.school;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.AdapterViewUtil;
import com.sytalio.forum.entity.school.KnowledgeItemModel;

/**
 * 二级分类知识列表：点一行打开这条知识的详情
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final SubCategoryFragment mFragment;

    ItemClickListener(SubCategoryFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点到列表头等没有数据的位置时不处理
        KnowledgeItemModel itemModel = AdapterViewUtil.getItemModel(parent, position);
        if (itemModel != null) {
            KnowledgeDetailActivity.launch(mFragment.context, itemModel.kid);
        }
    }
}
