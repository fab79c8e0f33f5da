/*
 * List adapter for FollowListResp items in which every row is drawn by a single
 * FollowListAdapterDelegate, added to delegateManager in the constructor. createDelegateManager
 * returns a new DefaultAdapterDelegateManager, and further row types would be added with more
 * addDelegate calls.
 */
package com.sytalio.forum.ui.tab_message.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.message.FollowListResp;
import com.sytalio.forum.ui.tab_message.adapter.delegate.FollowListAdapterDelegate;

public class FollowListAdapter extends MultipleTypeListAdapter<FollowListResp> {

    public FollowListAdapter(Context context) {
        super(context);
        delegateManager.addDelegate(new FollowListAdapterDelegate(context));
    }

    @Override
    protected IAdapterDelegateManager<FollowListResp> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }
}
