/*
 * Renders hot questions as a multi-type list. The constructor registers a charged-question
 * delegate and a free-question delegate, and createDelegateManager supplies the
 * DefaultAdapterDelegateManager that holds them and matches each row to one of them.
 */
package com.sytalio.forum.ui.ask.home.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.ask.home.HotAskQstModel;
import com.sytalio.forum.ui.ask.home.adapter.delegate.HotChargeAskDelegate;
import com.sytalio.forum.ui.ask.home.adapter.delegate.HotFreeAskDelegate;

public class HotAskQstAdapter extends MultipleTypeListAdapter<HotAskQstModel> {

    public HotAskQstAdapter(Context context) {
        super(context);

        // Delegates are registered in this order, charged first, then free.
        addDelegate(new HotChargeAskDelegate(mContext));
        addDelegate(new HotFreeAskDelegate(mContext));
    }

    @Override
    protected IAdapterDelegateManager<HotAskQstModel> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }
}
