/*
 * List adapter for CommentAtResp items in which every row is drawn by a single
 * CommentPostAdapterDelegate, added to delegateManager in the constructor. createDelegateManager
 * returns a new DefaultAdapterDelegateManager, and further row types would be added with more
 * addDelegate calls.
 */
package com.sytalio.forum.ui.tab_message.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.message.CommentAtResp;
import com.sytalio.forum.ui.tab_message.adapter.delegate.CommentPostAdapterDelegate;

public class CommentListAdapter extends MultipleTypeListAdapter<CommentAtResp> {

    public CommentListAdapter(Context c) {
        super(c);
        delegateManager.addDelegate(new CommentPostAdapterDelegate(c));
    }

    @Override
    protected IAdapterDelegateManager<CommentAtResp> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }
}
