/*
 * Multiple-type list adapter for the search results of one page type. The constructor registers
 * seven delegates, each given the context and pageType, with the delegate manager that
 * createDelegateManager supplies as a DefaultAdapterDelegateManager.
 */
package com.sytalio.forum.ui.search.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.search.SearchResultModel;
import com.sytalio.forum.ui.search.adapter.delegate.SearchAskChargeDelegate;
import com.sytalio.forum.ui.search.adapter.delegate.SearchAskFreeDelegate;
import com.sytalio.forum.ui.search.adapter.delegate.SearchDiaryDelegate;
import com.sytalio.forum.ui.search.adapter.delegate.SearchGoodsDelegate;
import com.sytalio.forum.ui.search.adapter.delegate.SearchPostDelegate;
import com.sytalio.forum.ui.search.adapter.delegate.SearchUserDelegate;
import com.sytalio.forum.ui.search.adapter.delegate.SearchVideoDelegate;

/**
 * 描 述：按类型搜索结果列表adapter
 */
public class SearchByTypeAdapter extends MultipleTypeListAdapter<SearchResultModel> {

    /**
     * The page type passed at construction, kept public; the delegates also receive it as a
     * constructor argument.
     */
    public int pageType;

    public SearchByTypeAdapter(Context context, int pageType) {
        super(context);
        this.pageType = pageType;

        // delegateManager is used right after super(context), so the superclass constructor must
        // already have set it.
        delegateManager.addDelegate(new SearchDiaryDelegate(context, pageType));
        delegateManager.addDelegate(new SearchVideoDelegate(context, pageType));
        delegateManager.addDelegate(new SearchPostDelegate(context, pageType));
        delegateManager.addDelegate(new SearchAskFreeDelegate(context, pageType));
        delegateManager.addDelegate(new SearchAskChargeDelegate(context, pageType));
        delegateManager.addDelegate(new SearchUserDelegate(context, pageType));
        delegateManager.addDelegate(new SearchGoodsDelegate(context, pageType));
    }

    @Override
    protected IAdapterDelegateManager<SearchResultModel> createDelegateManager() {
        // A fresh manager per adapter, so delegates added by one adapter are not shared with
        // another.
        return new DefaultAdapterDelegateManager<>();
    }
}
