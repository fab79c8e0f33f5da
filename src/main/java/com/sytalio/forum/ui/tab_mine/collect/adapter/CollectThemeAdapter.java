/*
 * Shows the mixed theme collection list by giving each CollectListResp to one of three delegates,
 * for posts, videos and diaries. The delegates are added to a DefaultAdapterDelegateManager that
 * createDelegateManager returns.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.collect.CollectListResp;
import com.sytalio.forum.ui.tab_mine.collect.adapter.delegate.CollectDiaryDelegate;
import com.sytalio.forum.ui.tab_mine.collect.adapter.delegate.CollectPostDelegate;
import com.sytalio.forum.ui.tab_mine.collect.adapter.delegate.CollectVideoDelegate;

/**
 * 我的收藏主题Adapter
 */
public class CollectThemeAdapter extends MultipleTypeListAdapter<CollectListResp> {


    public CollectThemeAdapter(Context context) {
        super(context);

        // Called after super(context), so delegateManager must already exist when this constructor
        // runs.
        delegateManager.addDelegate(new CollectPostDelegate(context));
        delegateManager.addDelegate(new CollectVideoDelegate(context));
        delegateManager.addDelegate(new CollectDiaryDelegate(context));

    }


    @Override
    protected IAdapterDelegateManager<CollectListResp> createDelegateManager() {
        // A new, empty manager that the constructor then fills with three delegates.
        return new DefaultAdapterDelegateManager<CollectListResp>();
    }


}
