/*
 * An abstract adapter that forwards both constructors to BaseListAdapter and adds no behaviour of
 * its own.
 */
package com.gm.common.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 同 BaseListAdapter。
 */
public abstract class ArrayListAdapter<T> extends BaseListAdapter<T> {

    public ArrayListAdapter(Context context) {
        super(context);
    }

    public ArrayListAdapter(Context context, ArrayList<T> list) {
        super(context, list);
    }
}
