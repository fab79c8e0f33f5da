/*
 * Renders a knowledge detail list whose KnowledgeDetailWrappModel items mix several row kinds,
 * built on MultipleTypeListAdapter. Instead of overriding getView, the adapter registers one
 * delegate per row kind with a delegate manager. The manager comes from createDelegateManager, and
 * the constructor fills it. Adding a row kind means registering another delegate here.
 */
package com.sytalio.forum.ui.school.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.school.KnowledgeDetailWrappModel;
import com.sytalio.forum.ui.school.adapter.delegate.KnowledgeAskChargeDelegate;
import com.sytalio.forum.ui.school.adapter.delegate.KnowledgeAskFreeDelegate;
import com.sytalio.forum.ui.school.adapter.delegate.KnowledgeDiaryDelegate;
import com.sytalio.forum.ui.school.adapter.delegate.KnowledgePostDelegate;
import com.sytalio.forum.ui.school.adapter.delegate.KnowledgeVideoDelegate;
import com.sytalio.forum.ui.school.adapter.delegate.SchoolGoodsDelegate;

public class SchoolKnowledgeDetailAdapter extends MultipleTypeListAdapter<KnowledgeDetailWrappModel> {
    public SchoolKnowledgeDetailAdapter(Context context) {
        super(context);

        // Six delegates are registered, each built with the adapter's context, and all of them
        // share the one delegateManager.
        delegateManager.addDelegate(new KnowledgeAskChargeDelegate(mContext));
        delegateManager.addDelegate(new KnowledgeAskFreeDelegate(mContext));
        delegateManager.addDelegate(new KnowledgePostDelegate(mContext));
        delegateManager.addDelegate(new KnowledgeDiaryDelegate(mContext));
        delegateManager.addDelegate(new KnowledgeVideoDelegate(mContext));
        delegateManager.addDelegate(new SchoolGoodsDelegate(mContext));
    }

    @Override
    protected IAdapterDelegateManager<KnowledgeDetailWrappModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }
}
