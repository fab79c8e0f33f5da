/*
 * Shows a mixed list of ThemeTopicModel items by registering two delegates with the delegate
 * manager held by the base adapter: one for post rows and one for video rows.
 * createDelegateManager supplies a DefaultAdapterDelegateManager, and the constructor adds both
 * delegates to delegateManager after super(context) returns.
 */
package com.sytalio.forum.ui.tab_find.topic.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.find.ThemeTopicModel;
import com.sytalio.forum.ui.tab_find.topic.adapter.deleagte.TopicPostDelegate;
import com.sytalio.forum.ui.tab_find.topic.adapter.deleagte.TopicVideoDelegate;

public class TopicDetailAdapter extends MultipleTypeListAdapter<ThemeTopicModel> {
    public TopicDetailAdapter(Context context) {
        super(context);
        delegateManager.addDelegate(new TopicPostDelegate(mContext));
        delegateManager.addDelegate(new TopicVideoDelegate(mContext));
    }

    @Override
    protected IAdapterDelegateManager<ThemeTopicModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<ThemeTopicModel>();
    }

}
