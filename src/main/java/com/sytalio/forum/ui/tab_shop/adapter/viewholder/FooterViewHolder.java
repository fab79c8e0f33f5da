/*
 * Holds the see-more footer row of a list; a click anywhere on the row goes to the listener given
 * through setOnClickListener.
 */
package com.sytalio.forum.ui.tab_shop.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表尾部“查看更多”
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
