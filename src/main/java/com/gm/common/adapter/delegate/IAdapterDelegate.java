package com.gm.common.adapter.delegate;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;

/**
 * 列表中一种行类型的绘制者。
 */
public interface IAdapterDelegate<T> {

    /**
     * 该位置的数据是否由本 delegate 绘制。
     */
    boolean isForViewType(@NonNull ArrayList<T> items, int position);

    /**
     * convertView 只会是本 delegate 之前生成的行（或 null）。
     */
    View getView(int position, View convertView, @NonNull ArrayList<T> items);
}
