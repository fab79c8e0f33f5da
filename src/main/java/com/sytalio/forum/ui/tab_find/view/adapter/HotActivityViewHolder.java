/*
 * Holds the single image view that is also the item view, and lets the adapter give it a fixed
 * size.
 */
package com.sytalio.forum.ui.tab_find.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

public class HotActivityViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView activityImage;

    /**
     * activityImage is not set here; it must be assigned before fixSize is called.
     */
    public HotActivityViewHolder(View itemView) {
        super(itemView);
    }

    public void fixSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        activityImage.setLayoutParams(layoutParams);
    }

}
