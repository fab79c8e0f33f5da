/*
 * Sets up a multi-type list adapter for CategoryDetailItemWrapperModel items. It registers five
 * delegates (customs, ADs, scenes, goods and titles) with a delegate manager that
 * createDelegateManager supplies.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;
import com.sytalio.forum.ui.tab_shop.adapter.delegate.CategoryDetailListADsDelegate;
import com.sytalio.forum.ui.tab_shop.adapter.delegate.CategoryDetailListCustomsDelegate;
import com.sytalio.forum.ui.tab_shop.adapter.delegate.CategoryDetailListGoodsDelegate;
import com.sytalio.forum.ui.tab_shop.adapter.delegate.CategoryDetailListScenesDelegate;
import com.sytalio.forum.ui.tab_shop.adapter.delegate.CategoryDetailListTitleDelegate;

public class CategoryDetailListAdapter extends MultipleTypeListAdapter<CategoryDetailItemWrapperModel> {

    public CategoryDetailListAdapter(Context context) {
        super(context);

        // These calls need delegateManager to be non-null once super(context) has returned. Each
        // delegate receives the same context.
        delegateManager.addDelegate(new CategoryDetailListCustomsDelegate(mContext));
        delegateManager.addDelegate(new CategoryDetailListADsDelegate(mContext));
        delegateManager.addDelegate(new CategoryDetailListScenesDelegate(mContext));
        delegateManager.addDelegate(new CategoryDetailListGoodsDelegate(mContext));
        delegateManager.addDelegate(new CategoryDetailListTitleDelegate(mContext));
    }

    @Override
    protected IAdapterDelegateManager<CategoryDetailItemWrapperModel> createDelegateManager() {
        // This factory decides which manager type holds the five delegates registered in the
        // constructor.
        return new DefaultAdapterDelegateManager<>();
    }
}
