/*
 * Base for one sortable, paged goods list page: a sort code becomes a GoodsSort, whose price and
 * sale tags reach the subclass through initSort before getData builds and sends the request. Both
 * onRequest and a type change run initSort then getData, so each request carries the current sort.
 * reqData posts it and routes success, server failure and network failure to the list's load,
 * empty and no-network handling.
 */
package com.sytalio.forum.ui.goods_list;

import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.views.fragment.BaseScrollTopFragment;

import java.util.ArrayList;

public abstract class BaseSortGoodsFragment extends BaseScrollTopFragment<GoodsResp> {


    /**
     * Current sort code from OnSortSelectedListener; subclasses may fill it from arguments.
     */
    public int type = 0;

    public static final String KEY_SORT_TYPE = "SORT_TYPE";

    public abstract void getData(int page);

    public abstract void initSort(int postagTag, int saleTag);

    /**
     * 根据 type 进行刷新
     */
    public void refreshByType(int type) {
        // Example: with type 3, refreshByType(4) sets type 4, puts tags price 2 / sale 0, and
        // reloads page 1; a repeat call with 4 does nothing.
        if(this.type==type){
            // 如果是同一种排序， 不刷新
            return ;
        }else {
            this.type = type;
            initReqSortType(this.type);
            getData(1);
        }
    }


    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    public void initReqSortType(int type) {


        GoodsSort sort;

        // Codes without a case, such as 1, fall back to DEFAULT (tags 0, 0).
        switch (type) {
            case OnSortSelectedListener.TYPE_DEFAULT:// 默认
                sort = GoodsSort.DEFAULT;
                break;
            case OnSortSelectedListener.TYPE_SALE:// 销量高

                sort = GoodsSort.SALE;

                break;
            case OnSortSelectedListener.TYPE_PRICE_DOWN:// 价格降序

                sort = GoodsSort.PRICE_UP_TO_DOWN;

                break;
            case OnSortSelectedListener.TYPE_PRICE_UP:// 价格升序

                sort = GoodsSort.PRICE_DOWN_TO_UP;

                break;

            default:
                sort = GoodsSort.DEFAULT;
                break;
        }
        initSort(sort.getPriceTag(), sort.getSaleTag());
    }



    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        initReqSortType(this.type);
        getData(page);
    }

    protected void reqData(final AbsGMRequest req) {
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<GoodsResp[]>() {

            @Override
            public void onGMSuccess(GoodsResp[] arrayData) {
                // Rows are handed on only when isListMoreOne accepts the list; otherwise nothing
                // is added, and onFinish still ends the load.
                ArrayList<GoodsResp> models = (ArrayList<GoodsResp>) CollectionUtil.arrayToArrayList(arrayData);
                if (CollectionUtil.isListMoreOne(models)) {
                    dealGetedData(models);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }


}
