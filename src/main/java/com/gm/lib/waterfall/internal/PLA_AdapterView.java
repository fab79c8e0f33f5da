/*
 * AdapterView base that adds its own item click interface, whose callback receives the list typed
 * as PLA_AdapterView.
 */
package com.gm.lib.waterfall.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 瀑布流列表的基类：点击回调带上本列表
 */
public abstract class PLA_AdapterView<T extends Adapter> extends AdapterView<T> {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            // With this listener set, the click is consumed here and the base class's handling is
            // skipped, including any listener set through AdapterView's own setter; without it,
            // the base class runs.
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return super.performItemClick(view, position, id);
    }
}
