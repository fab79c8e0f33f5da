/*
 * Multi-type adapter that always uses DefaultAdapterDelegateManager, so the row type is the order
 * in which delegates are added. addTypeDelegates returns the adapter itself so that registrations
 * can be chained.
 */
package com.gm.common.adapter;

import android.content.Context;

import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;

import java.util.ArrayList;

/**
 * 用默认 delegate 管理器的多类型适配器，通过 addTypeDelegates 链式添加 delegate。
 */
public abstract class SimpleMultipleTypeAdapter<T> extends MultipleTypeListAdapter<T> {

    public SimpleMultipleTypeAdapter(Context context) {
        super(context);
    }

    public SimpleMultipleTypeAdapter(Context context, ArrayList<T> list) {
        super(context, list);
    }

    @Override
    protected IAdapterDelegateManager<T> createDelegateManager() {
        // This is called from the super constructor, so the manager exists before any
        // addTypeDelegates call.
        return new DefaultAdapterDelegateManager<>();
    }

    /**
     * Delegates are asked in the order added, so add the more specific ones first.
     */
    public SimpleMultipleTypeAdapter<T> addTypeDelegates(IAdapterDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }
}
