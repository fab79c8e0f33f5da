/*
 * Collected shops (brands) list. It fetches pages of collected brands and cancels a collection by
 * brand id. It also reacts to shop collection events: a new collection reloads the list, and a
 * cancellation removes the row with that brand_id. A tap opens the shop by its id and name. Cards
 * are separated by a transparent 8dp divider.
 */
package com.sytalio.forum.ui.tab_mine.collect;

import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectBrandlistReq;
import com.sytalio.forum.entity.collect.CollectBrandlistResp;
import com.sytalio.forum.entity.shop.CollectShopReq;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.tab_mine.collect.adapter.CollectShopAdapter;
import com.sytalio.forum.event.CollectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 个人中心 我的收藏 店铺
 */
public class CollectShopFragment extends BaseCollectListFragment<CollectBrandlistResp> {

    private CollectBrandlistReq listReq = new CollectBrandlistReq();

    public static CollectShopFragment getInstance() {
        return new CollectShopFragment();
    }

    /**
     * 其他页面收藏后刷新列表，取消收藏后删除对应的一项
     */
    public void onEvent(CollectEvent event) {
        // Only shop events that carry an id are handled.
        if (event == null || event.type != CollectEvent.TYPE_ACT_SHOP || event.id == null) {
            return;
        }
        if (event.isCollect) {
            onRefresh();
        } else {
            // The probe needs only brand_id, since isEquals compares nothing else. An id that
            // str2Int can't match removes nothing and only rechecks the empty state.
            CollectBrandlistResp probe = new CollectBrandlistResp();
            probe.brand_id = FormatUtil.str2Int(event.id);
            delete(probe);
        }
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getData(page);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        int space = GMViewUtil.dip2px(mContext, 8);
        setDivider(space, ResUtil.getColor(R.color.trans));
    }

    @Override
    public ArrayListAdapter<CollectBrandlistResp> getListViewAdapter() {
        return new CollectShopAdapter(mContext);
    }

    private void getData(int page) {
        listReq.page = page;
        listReq.httpData(mContext, new GMApiHandler<CollectBrandlistResp[]>() {
            @Override
            public void onGMSuccess(CollectBrandlistResp[] datas) {
                ArrayList<CollectBrandlistResp> list = CollectionUtil.arrayToArrayList(datas);
                // A page that CollectionUtil.isListMoreOne rejects is not added.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
                // First-page failure code 11112 clears the rows and shows the empty prompt. Any
                // other failure only stops the loading state.
                if (currentPage.get() == 1 && mAdapter != null && rm.code == 11112) {
                    mAdapter.clearData();
                    refreshEmpty();
                }
            }

            @Override
            public void onNetFail(ResultModel rm) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }

    @Override
    public boolean isEquals(CollectBrandlistResp old, CollectBrandlistResp newItem) {
        // Rows are equal only when both are non-null and share a brand_id.
        return old != null && newItem != null && old.brand_id == newItem.brand_id;
    }

    @Override
    public void onItemClick(CollectBrandlistResp itemData, int position) {
        ShopActivity.launch(mContext, itemData.brand_id, itemData.brand_name);
    }

    @Override
    public void cancelCollect(final CollectBrandlistResp item, int position) {
        final CollectShopReq req = new CollectShopReq();
        // The request takes the numeric id, which is turned back into a string for the event
        // below.
        req.id = item.brand_id;
        req.type = CollectShopReq.TYPE_CANCEL;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // This fragment receives the event as well, so its onEvent deletes the row by
                // brand_id first. The delete(item) after it then finds nothing and only refreshes
                // the empty state.
                EventBus.getDefault().post(new CollectEvent(false, String.valueOf(req.id), CollectEvent.TYPE_ACT_SHOP));
                GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
                delete(item);
            }
        });
    }
}
