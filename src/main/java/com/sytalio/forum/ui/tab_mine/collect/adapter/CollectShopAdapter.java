/*
 * Binds collected shops, as CollectBrandlistResp entries, to CollectShopItemView rows and flags
 * the last row. It also holds a private cancelCollect, which posts a CollectShopReq of type
 * TYPE_CANCEL through GMNetRequest and, on success, drops the entry at the given position and
 * redraws the list.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.collect.CollectBrandlistResp;
import com.sytalio.forum.entity.shop.CollectShopReq;
import com.sytalio.forum.ui.tab_mine.collect.adapter.view.CollectShopItemView;

public class CollectShopAdapter extends ArrayListAdapter<CollectBrandlistResp> {


    public CollectShopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectShopItemView collectShopItemView = null;
        // Inflates a new row only when there is none to recycle; any recycled view is assumed to
        // be a CollectShopItemView.
        if (convertView == null) {
            collectShopItemView = CollectShopItemView.getView(mContext);
        } else {
            collectShopItemView = (CollectShopItemView) convertView;
        }
        CollectBrandlistResp entity = mList.get(position);

        // Passes true only when position equals size minus one, for example position 1 of 2
        // entries.
        collectShopItemView.setData(mList.get(position), position == mList.size() - 1);

        return collectShopItemView;
    }


    /**
     * The position is captured when the request is sent, so the list must not change before the
     * response arrives, or a different entry is removed.
     */
    private void cancelCollect(int id, final int position) {
        CollectShopReq req = new CollectShopReq();
        req.id = id;
        req.type = CollectShopReq.TYPE_CANCEL;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                // Removes by index and then notifies the list, so the remaining rows shift up by
                // one.
                mList.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onNetFail(ResultModel rm) {
                super.onNetFail(rm);
            }

            // Server-side failures are ignored here, leaving the list unchanged.
            @Override
            public void onGMFail(ResultModel rm) {

            }
        });
    }
}
