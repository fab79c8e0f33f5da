/*
 * Per-row view cache. The holder stores itself as the root view's tag, so a recycled convertView
 * can give it back. It also remembers child views by id, so findViewById walks the layout tree
 * only once per id.
 */
package com.gm.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用的 ViewHolder：保存在行 View 的 tag 中，按 id 缓存找到的子 View。
 */
public class SimpleViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mRootView;

    public SimpleViewHolder(View rootView) {
        mRootView = rootView;
        // Setting the tag is what lets getViewHolder find this holder again when the row is
        // recycled.
        mRootView.setTag(this);
    }

    /**
     * convertView 为空时按 layoutId 新建一行，否则取回它保存的 ViewHolder。
     */
    public static SimpleViewHolder getViewHolder(Context context, int layoutId, View convertView) {
        // A recycled view whose tag holds something else is not reused, and a fresh row is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof SimpleViewHolder)) {
            return new SimpleViewHolder(View.inflate(context, layoutId, null));
        }
        return (SimpleViewHolder) convertView.getTag();
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = mViews.get(id);
        // A null result is never cached, because SparseArray returns null for it too, so a missing
        // id is searched again on every call.
        if (view == null) {
            view = mRootView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public ImageView findImageViewById(int id) {
        return (ImageView) findViewById(id);
    }

    public Button findButtonById(int id) {
        return (Button) findViewById(id);
    }

    public LinearLayout findLinearLayoutById(int id) {
        return (LinearLayout) findViewById(id);
    }
}
