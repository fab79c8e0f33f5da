/*
 * Supplies one row kind for a delegate-driven list of latest content. isForViewType claims an
 * entry when its isChargeAsk flag is set. getView then builds or reuses a NewChargeAskItemView and
 * binds the entry at that position to it.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.deleagte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.homepage.ContentLatestResp;
import com.sytalio.forum.ui.tab_homepage.news.adapter.view.NewChargeAskItemView;

import java.util.ArrayList;

/**
 * desc:最新有偿付费问答delegate
 */
public class NewChargeAskAdapterDelegate implements IAdapterDelegate<ContentLatestResp> {

    /**
     * Used only to build new item views, and held for as long as the delegate lives.
     */
    public Context mContext;

    public NewChargeAskAdapterDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ContentLatestResp> dataSource, int position) {
        // position must be a valid index into dataSource; an out-of-range value throws from
        // ArrayList.get rather than returning false.
        return dataSource.get(position).isChargeAsk();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<ContentLatestResp> dataSource) {
        NewChargeAskItemView itemView;
        // A recycled convertView is cast without a check, so the adapter must only pass back views
        // this delegate built for charge-ask rows; any other view type throws ClassCastException.
        if (convertView == null) {
            itemView = NewChargeAskItemView.getView(mContext);
        } else {
            itemView = (NewChargeAskItemView) convertView;
        }

        itemView.setData(dataSource.get(position), position);
        return itemView;
    }

}
