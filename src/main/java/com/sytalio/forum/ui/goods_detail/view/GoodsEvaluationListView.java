/*
 * Shows the evaluations for a goods detail. getData joins the detail's sku ids, sends one request
 * and passes the returned array, turned into a list, to setData. setData makes the view visible
 * and attaches the adapter only when CollectionUtil.isListMoreOne accepts the list. Either failure
 * callback hides the view. The adapter is created in every constructor, while nlv_evaluation is
 * filled in by the layout binding of GoodsEvaluationListView_.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.GoodsEvaluationReq;
import com.sytalio.forum.entity.goods.GoodsEvaluationResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.goods_detail.adapter.GoodsEvaluationAdapter;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_evaluation_view)
public class GoodsEvaluationListView extends RelativeLayout {
    Context mContext;

    @ViewById
    NoScrollListView nlv_evaluation;

    GoodsEvaluationAdapter adapter;

    /**
     * The same request object is reused on every getData call, and each call overwrites sku_id.
     */
    private GoodsEvaluationReq goodsEvaluationReq = new GoodsEvaluationReq();

    public GoodsEvaluationListView(Context context) {
        super(context);
        init(context);
    }

    public GoodsEvaluationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsEvaluationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        adapter = new GoodsEvaluationAdapter(mContext);
    }

    public void setData(ArrayList<GoodsEvaluationResp> datetmp) {
        // When the check fails nothing changes: the visibility and any earlier list stay as they
        // were.
        if (CollectionUtil.isListMoreOne(datetmp)) {
            this.show();
            adapter.setList(datetmp);
            // The same adapter instance is attached again on every successful setData.
            nlv_evaluation.setAdapter(adapter);
        }
    }

    public void getData(GoodsDetailResp mData) {
        // The request is sent even when dealData returns an empty id.
        goodsEvaluationReq.sku_id = dealData(mData);
        goodsEvaluationReq.httpData(mContext, new GMApiHandler<GoodsEvaluationResp[]>() {
            @Override
            public void onGMSuccess(GoodsEvaluationResp[] data) {
                // This cast assumes arrayToArrayList returns an ArrayList; any other List type
                // would throw ClassCastException here.
                ArrayList<GoodsEvaluationResp> datetmp = (ArrayList<GoodsEvaluationResp>) CollectionUtil.arrayToArrayList(data);
                setData(datetmp);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                hide();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                hide();
            }
        });
    }

    // Joins the sku ids of all goods skus with commas
    private String dealData(GoodsDetailResp mData) {
        String id = "";
        StringBuilder buffer = new StringBuilder();
        // When the sku list fails the check, the initial empty id is returned unchanged.
        if (CollectionUtil.isListMoreOne(mData.goods_sku)) {
            for (SkuModel m : mData.goods_sku) {
                buffer.append(m.sku_id).append(",");
            }
            id = buffer.toString();
            // Drops the trailing comma. For skus 11 and 12 the buffer holds "11,12,", and cutting
            // at the last comma gives "11,12".
            id = id.substring(0, id.lastIndexOf(","));
        }
        return id;
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    private void hide() {
        setVisibility(GONE);
    }

}
