/*
 * Holds the ImageCloseView found by id in an inflated recycle_item row, which RecycleAdapter fills
 * when binding.
 */
package com.gm.photo.choose.ui.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gm.photo.choose.R;

public class RecycleViewHolder extends RecyclerView.ViewHolder {
    public  ImageCloseView icv_image;
    public RecycleViewHolder(View itemView) {
        super(itemView);
        icv_image = (ImageCloseView) itemView.findViewById(R.id.icv_image);
    }
}
