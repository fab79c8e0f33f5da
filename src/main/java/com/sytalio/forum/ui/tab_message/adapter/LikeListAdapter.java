/*
 * List adapter for LikeCollectResp items in which every row is drawn by a single
 * LikeCollectAdapterDelegate, added to delegateManager in the constructor. createDelegateManager
 * returns a new DefaultAdapterDelegateManager, and further row types would be added with more
 * addDelegate calls.
 */
package com.sytalio.forum.ui.tab_message.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.message.LikeCollectResp;
import com.sytalio.forum.ui.tab_message.adapter.delegate.LikeCollectAdapterDelegate;

public class LikeListAdapter extends MultipleTypeListAdapter<LikeCollectResp> {
    public LikeListAdapter(Context context) {
        super(context);
        delegateManager.addDelegate(new LikeCollectAdapterDelegate(context));
    }

    @Override
    protected IAdapterDelegateManager<LikeCollectResp> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }
}
