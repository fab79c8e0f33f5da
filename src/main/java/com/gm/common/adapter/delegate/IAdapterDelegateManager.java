/*
 * Contract between a multi-type adapter and its delegates: registering them, counting view types,
 * and choosing each row's type and view.
 */
package com.gm.common.adapter.delegate;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;

/**
 * 管理一组 IAdapterDelegate，为每一行选出行类型和绘制者。
 */
public interface IAdapterDelegateManager<T> {

    IAdapterDelegateManager<T> addDelegate(@NonNull IAdapterDelegate<T> delegate);

    int getViewTypeCount();

    int getItemViewType(@NonNull ArrayList<T> items, int position);

    View getView(@NonNull ArrayList<T> items, int position, View convertView);
}
