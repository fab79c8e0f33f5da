/*
 * A list adapter for FollowCommentLikeResp items that renders each row through one of four
 * delegates registered in the constructor. createDelegateManager supplies a
 * DefaultAdapterDelegateManager. The constructor adds to delegateManager right after
 * super(context), so the base class must already have created it by then.
 */
package com.sytalio.forum.ui.message.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.message.FollowCommentLikeResp;
import com.sytalio.forum.ui.message.adapter.delegate.FollowDiaryAdapterDelegate;
import com.sytalio.forum.ui.message.adapter.delegate.FollowFollowAdapterDelegate;
import com.sytalio.forum.ui.message.adapter.delegate.FollowPostAdapterDelegate;
import com.sytalio.forum.ui.message.adapter.delegate.FollowVideoAdapterDelegate;

public class FollowCommentLikeListAdapter extends MultipleTypeListAdapter<FollowCommentLikeResp> {

    public FollowCommentLikeListAdapter(Context context) {
        super(context);

        // Each delegate gets the same context; the manager, not this class, decides which delegate
        // takes a given item.
        delegateManager.addDelegate(new FollowDiaryAdapterDelegate(context));
        delegateManager.addDelegate(new FollowPostAdapterDelegate(context));
        delegateManager.addDelegate(new FollowVideoAdapterDelegate(context));
        // 关注用户
        delegateManager.addDelegate(new FollowFollowAdapterDelegate(context));
    }

    /**
     * Factory hook that lets the base class obtain the delegate manager.
     */
    @Override
    protected IAdapterDelegateManager<FollowCommentLikeResp> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }
}
