/*
 * Keeps only the Context constructor, so subclasses start with an empty list.
 */
package com.gm.base.adapter;

import android.content.Context;

import com.gm.common.adapter.ArrayListAdapter;

/**
 * 同 ArrayListAdapter。
 */
public abstract class BaseArrayAdapter<T> extends ArrayListAdapter<T> {

    public BaseArrayAdapter(Context context) {
        super(context);
    }
}
