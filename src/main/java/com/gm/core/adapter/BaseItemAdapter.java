/*
 * Abstract alias of ArrayListAdapter that only forwards the Context constructor, with the item
 * type left generic.
 */
package com.gm.core.adapter;

import android.content.Context;

import com.gm.common.adapter.ArrayListAdapter;

/**
 * 同 ArrayListAdapter。
 */
public abstract class BaseItemAdapter<T> extends ArrayListAdapter<T> {

    public BaseItemAdapter(Context context) {
        super(context);
    }
}
