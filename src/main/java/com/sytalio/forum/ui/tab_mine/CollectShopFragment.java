/*
 * Shows the user's collected brands as a paged list on top of the shared collect-list base, and
 * lets the user open or un-collect a brand. Each page load sets listReq.page and hands the
 * returned array to onLoadSuccess. The base's sameness, click and delete callbacks are cast to
 * CollectBrandlistResp and routed to isSameBrand, openShop and deleteCollect. Collect-change
 * events of type 21 keep the list in step with changes made elsewhere: a collect triggers a pull
 * refresh, and an un-collect removes the row with that brand_id.
 */
package com.sytalio.forum.ui.tab_mine;

import android.view.View;
import android.widget.AbsListView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.collect.CollectBrandlistReq;
import com.sytalio.forum.entity.collect.CollectBrandlistResp;
import com.sytalio.forum.entity.shop.CollectShopReq;
import com.sytalio.forum.event.CollectChangeEvent;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.tab_mine.adapter.ShopCollectAdapter;

import java.util.ArrayList;

/**
 * 商城收藏列表
 */
public class CollectShopFragment extends BaseCollectListFragment {


    /**
     * One request object is reused for every page; only its page field changes per load.
     */
    private CollectBrandlistReq listReq = new CollectBrandlistReq();

    @Override
    public boolean isSameItem(Object o1, Object o2) {
        // Two rows are the same brand when their brand_id values match; no other field is
        // compared.
        return isSameBrand((CollectBrandlistResp) o1, (CollectBrandlistResp) o2);
    }

    @Override
    public void onItemClick(Object o, int position) {
        openShop((CollectBrandlistResp)o, position);
    }

    @Override
    public void onItemDelete(Object o, int position) {
        deleteCollect((CollectBrandlistResp) o, position);
    }

    public static CollectShopFragment newInstance(){
       return new CollectShopFragment();
    }

    @Override
    public BaseListAdapter<CollectBrandlistResp> createAdapter() {
        // Adds an 8dp transparent header above the first brand as top spacing, as a side effect of
        // building the adapter.
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 8.0F)));
        view.setBackgroundColor(ResUtils.getColor(R.color.trans));
        listView.addHeaderView(view);

        return new ShopCollectAdapter(context);
    }

    @Override
    protected void loadPage(int page) {
        listReq.page = page;
        listReq.httpData(context, new HttpCallback<CollectBrandlistResp[]>() {
            @Override
            public void onGMSuccess(CollectBrandlistResp[] collectBrandlistResps) {
                handleBrands(collectBrandlistResps);
            }

            public void handleBrands(CollectBrandlistResp[] collectBrandlistResps){
                // The server array becomes a list and is passed whole to the base as this page's
                // rows.
                ArrayList<CollectBrandlistResp> brands = (ArrayList<CollectBrandlistResp>)CollectionUtils.asList(collectBrandlistResps);
                onLoadSuccess(brands);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // After the default failure handling, code 11112 on the first page clears any rows
                // and shows the empty-collect view; on later pages the rows already loaded are
                // kept.
                handleGMFail(result);
                if (pageNo.get() == 1 && adapter != null && result.code == 11112) {
                    adapter.clear();
                    showCollectEmpty();
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
              showNetFail();
            }

            @Override
            public void onFinish() {
                // onLoadFinish is called from onFinish rather than from each outcome handler, so
                // loading state ends in one place.
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    public void onEvent(CollectChangeEvent event){
        if (event != null && !StringUtils.isEmpty(event.id)) {
            // Only type 21 events with a non-empty id act here. Collecting starts an immediate
            // pull refresh with no delay. Un-collecting builds a probe that holds only brand_id,
            // the one field isSameBrand reads, and removes the matching row.
            if (event.type == 21) {
                if(event.isCollected){
                    pullRefresh.autoRefresh(true, 0L);//刷新
                }else{
                    CollectBrandlistResp collectData = new CollectBrandlistResp();
                    collectData.brand_id = IdUtils.toInt(event.id);
                   removeItem(collectData);
                }
            }
        }
    }

    public void deleteCollect(final CollectBrandlistResp currentData, final int position) {
        CollectShopReq req = new CollectShopReq();
        req.id = currentData.brand_id;

        // The request sends the brand id with type 1. The row is removed only after the server
        // reports success.
        req.type = 1;
        LogUtils.debug("DELETE %s", req.id);

        req.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object o) {
                handleDeleted((ResultModel)o);
            }

            public void handleDeleted(ResultModel result){
                // position was captured when the delete was requested, so the row at that index is
                // removed when the reply arrives.
                removeItemAt(position);
                LogUtils.debug("DELETE %s", result.toString());
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Both failure paths fall through to the default callback handling, and the row
                // stays in place.
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    public void openShop(CollectBrandlistResp data, int position){
        // Opens the brand's shop screen using the brand's id and name.
        ShopActivity.launch(context, data.brand_id, data.brand_name);
    }

    public boolean isSameBrand(CollectBrandlistResp b1, CollectBrandlistResp b2){
        return b1.brand_id == b2.brand_id;
    }
}
