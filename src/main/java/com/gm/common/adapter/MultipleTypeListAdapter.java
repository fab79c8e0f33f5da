/*
 * Renders a list with several row layouts by handing each row to whichever delegate the delegate
 * manager picks for it. The manager is built once during construction, and delegates are
 * registered through addDelegate after super(context) has returned. The view type count, the
 * per-row type and the row view all come from the manager. The row type is always computed from
 * the same mList that getView passes along.
 */
package com.gm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;

import java.util.ArrayList;

/**
 * 多种行类型的列表适配器：每一行交给 delegateManager 选出的 delegate 绘制。
 * delegateManager 在构造时由 createDelegateManager 创建，子类在 super(context) 之后添加 delegate。
 */
public abstract class MultipleTypeListAdapter<T> extends ArrayListAdapter<T> {

    protected IAdapterDelegateManager<T> delegateManager;

    /**
     * createDelegateManager runs inside this constructor, before any subclass field initializers,
     * so an override must not read subclass fields.
     */
    public MultipleTypeListAdapter(Context context) {
        super(context);
        delegateManager = createDelegateManager();
    }

    public MultipleTypeListAdapter(Context context, ArrayList<T> list) {
        super(context, list);
        delegateManager = createDelegateManager();
    }

    protected abstract IAdapterDelegateManager<T> createDelegateManager();

    public void addDelegate(IAdapterDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
    }

    /**
     * ListView reads this count when the adapter is set, so every delegate should be registered by
     * then.
     */
    @Override
    public int getViewTypeCount() {
        // The count is at least 1, because a ListView rejects a count of 0, which is what the
        // manager reports before any delegate is added.
        return Math.max(1, delegateManager.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(mList, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on, so delegates inflate rows without a parent.
        return delegateManager.getView(mList, position, convertView);
    }
}
