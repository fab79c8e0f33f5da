/*
 * Holds a listener base class that maps RecycleAdapter's onClickImage and onClickAdd callbacks
 * onto onItemClick and onAddClick, for callers written against those names.
 */
package com.gm.photo.choose.ui.recycle;

import android.view.View;

/**
 * 选图条目点击回调(RecycleAdapter 回调的另一种写法)
 */
public class PictureAdapter {

    public static abstract class OnItemClickListener implements RecycleAdapter.OnItemClickListener {

        public abstract void onItemClick(View view, int position);

        public abstract void onAddClick(View view);

        @Override
        public void onClickImage(View view, int position) {
            onItemClick(view, position);
        }

        @Override
        public void onClickAdd(View view) {
            onAddClick(view);
        }
    }
}
