/*
 * Collected goods list. It fetches pages of collected goods and cancels a collection by goods id.
 * It also listens for goods collection events posted anywhere: a new collection reloads the list,
 * and a cancellation removes the matching row. Rows are identified only by goods_id. A tap opens
 * goods details. Cards are separated by a transparent 8dp divider.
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
import com.sytalio.forum.entity.collect.CollectGoodsReq;
import com.sytalio.forum.entity.collect.CollectGoodslistReq;
import com.sytalio.forum.entity.collect.CollectGoodslistResp;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.tab_mine.collect.adapter.CollectGoodsAdapter;
import com.sytalio.forum.event.CollectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 个人中心 我的收藏 商品
 */
public class CollectGoodsFragment extends BaseCollectListFragment<CollectGoodslistResp> {

    private CollectGoodslistReq listReq = new CollectGoodslistReq();

    public static CollectGoodsFragment getInstance() {
        return new CollectGoodsFragment();
    }

    /**
     * 其他页面收藏后刷新列表，取消收藏后删除对应的一项
     */
    public void onEvent(CollectEvent event) {
        // Ignores events of other types and events without an id, since the probe below needs one.
        if (event == null || event.type != CollectEvent.TYPE_ACT_GOODS || event.id == null) {
            return;
        }
        if (event.isCollect) {
            onRefresh();
        } else {
            // A throwaway item that carries only the id is enough, because isEquals compares
            // goods_id alone. For example, event id "15" removes the row whose goods_id is 15.
            CollectGoodslistResp probe = new CollectGoodslistResp();
            probe.goods_id = FormatUtil.str2Int(event.id);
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
    public ArrayListAdapter<CollectGoodslistResp> getListViewAdapter() {
        return new CollectGoodsAdapter(mContext);
    }

    private void getData(int page) {
        listReq.page = page;
        listReq.httpData(mContext, new GMApiHandler<CollectGoodslistResp[]>() {
            @Override
            public void onGMSuccess(CollectGoodslistResp[] datas) {
                ArrayList<CollectGoodslistResp> list = CollectionUtil.arrayToArrayList(datas);
                // Rows are added only when CollectionUtil.isListMoreOne accepts the converted
                // list; otherwise the page adds nothing.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel rm) {
                stopPullLoad(rm);
                // Only on the first page with failure code 11112 are the old rows cleared and the
                // empty prompt shown. Other failures just stop the loading state.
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
    public boolean isEquals(CollectGoodslistResp old, CollectGoodslistResp newItem) {
        // Null on either side counts as not equal, so a null item never matches.
        return old != null && newItem != null && old.goods_id == newItem.goods_id;
    }

    @Override
    public void onItemClick(CollectGoodslistResp itemData, int position) {
        GoodsDetailsActivity.launch(mContext, itemData.goods_id);
    }

    @Override
    public void cancelCollect(final CollectGoodslistResp item, int position) {
        final CollectGoodsReq req = new CollectGoodsReq();
        // The id is sent as a string.
        req.good_ids = item.goods_id + "";
        req.type = CollectGoodsReq.TYPE_CANCEL;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // This fragment is registered too, so with EventBus's default posting-thread
                // delivery its own onEvent gets this event and deletes the row by id. The
                // following delete(item) then finds no match and only rechecks the empty state.
                // Other registered screens get the same cancellation.
                EventBus.getDefault().post(new CollectEvent(false, req.good_ids, CollectEvent.TYPE_ACT_GOODS));
                GMToastUtil.showToast(ResUtil.getString(R.string.collect_cancel));
                delete(item);
            }
        });
    }
}
