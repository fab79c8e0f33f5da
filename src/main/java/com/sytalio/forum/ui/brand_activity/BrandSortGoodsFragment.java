/*
 * Loads one brand activity's goods page by page for one sort page of BrandActivitiesActivity.
 * getInstance stores the activity id and sort type in arguments that getBundleData reads back.
 * getData fills a reused request with the id and page number, while initSort sets its price and
 * sale fields. Load results are posted as LoadingEvent types, and each scroll posts a Boolean that
 * the activity uses for the drag layout's touch mode.
 */
package com.sytalio.forum.ui.brand_activity;

import android.os.Bundle;
import android.widget.AbsListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.brandactivitis.ActivityGoodsReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.event.LoadingEvent;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BrandSortGoodsFragment  extends BaseSortGoodsFragment {
    private String activityId="";
    /**
     * One request is reused for every page, so the price and sale values set by initSort carry
     * over to each later getData call.
     */
    private ActivityGoodsReq goodsReq=new ActivityGoodsReq();

    public static BrandSortGoodsFragment getInstance(int type,String activityId){
        BrandSortGoodsFragment fragment=new BrandSortGoodsFragment();
        Bundle args = new Bundle();
        args.putString(BrandActivitiesActivity.KEY_ACTIVITYID,activityId);
        // The "SORT_TYPE" key must match the one read in getBundleData.
        args.putInt("SORT_TYPE",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        activityId = bundle.getString(BrandActivitiesActivity.KEY_ACTIVITYID);
        // Sets the base class's type field from the arguments.
        type= bundle.getInt("SORT_TYPE");
    }


    @Override
    public void getData(int page) {
        goodsReq.act_id =activityId;
        goodsReq.page = page;
        goodsReq.httpData(mContext, new GMApiHandler<GoodsResp[]>() {
            @Override
            public void onGMSuccess(GoodsResp[] result) {
                ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil.arrayToArrayList(result);
                // A list that fails isListMoreOne is not passed to dealGetedData, yet the success
                // event is still posted.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
                EventBus.getDefault().post(new LoadingEvent.doneSuccess());
            }

            @Override
            public void onGMFail(ResultModel error) {
                stopPullLoad(error);
                // A server failure shows the empty image with the no-more-data message.
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                EventBus.getDefault().post(new LoadingEvent.doneFail());
            }

            @Override
            public void onNetFail(ResultModel error) {
                loadNoNet();
                EventBus.getDefault().post(new LoadingEvent.doneNetFail());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    @Override
    public void initSort(int sortPrice, int sortSale) {
        goodsReq.price = sortPrice;
        goodsReq.sale=sortSale;
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(mContext);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Posts a bare Boolean, which BrandActivitiesActivity.onEvent(Boolean) and any other
        // Boolean subscriber on the default bus receive.
        EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
    }

}
