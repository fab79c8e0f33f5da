/*
 * A vertical list of coupon-send entries that loads its data from the server and shows or hides
 * itself depending on the result. refresh takes a JSON packet and reads its integer "id" into a
 * CouponSendReq, then posts the request. Each callback tells the calling CouponSendActivity
 * whether to show its scene area and with how many items. On success the items go through setData,
 * which fills the adapter or hides the view when CollectionUtil.isListMoreOne rejects the list.
 */
package com.sytalio.forum.ui.common.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.coupon.CouponSendReq;
import com.sytalio.forum.entity.coupon.CouponSendResp;
import com.sytalio.forum.ui.common.CouponSendActivity;
import com.sytalio.forum.ui.common.adapter.CouponSendAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送神劵管理
 */
public class CouponWindowView extends RecyclerView {
    /**
     * Column count for the GridLayoutManager; a value of 1 makes the grid a single vertical
     * column.
     */
    public static final int MAX_SCENE_COUNT = 1;
    public boolean status;
    ArrayList<CouponSendResp> list = new ArrayList<>();
    Context mContext;
    GridLayoutManager manager;
    public CouponSendAdapter couponSendAdapter;

    public CouponWindowView(Context context) {
        this(context, null);
        init(context);
    }

    public CouponWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public CouponWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets the layout manager and creates the adapter that setData later fills, so
     * couponSendAdapter is non-null once construction finishes.
     */
    private void init(Context context) {
        this.mContext = context;
        manager = new GridLayoutManager(this.mContext, MAX_SCENE_COUNT);
        setLayoutManager(manager);
        couponSendAdapter = new CouponSendAdapter(mContext);
        setAdapter(couponSendAdapter);
    }

    /**
     * Returns 0 when the packet is not valid JSON or has no integer "id"; for example {"id":42}
     * gives 42, and {"name":"x"} gives 0.
     */
    private int parseIdFromSocketMessage(String packet){
        int id=0;
        try {
            JSONObject jsonObject = new JSONObject(packet);
            id=jsonObject.getInt("id");
        } catch (JSONException e) {
            return 0;
        }
        return id;

    }
    /**
     * The request id comes from the packet, so a malformed packet still sends a request, with id
     * 0.
     */
    public void refresh(String packet, final CouponSendActivity couponSendActivity) {
        CouponSendReq req = new CouponSendReq();
        req.id=parseIdFromSocketMessage(packet);
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CouponSendResp[]>() {
            @Override
            public void onGMSuccess(CouponSendResp[] couponSendResps) {
                // The activity gets the raw count of returned items even if setData goes on to
                // hide this view.
                couponSendActivity.setVisiblityOfRlScene(true,couponSendResps.length);
                ArrayList<CouponSendResp> resps = (ArrayList<CouponSendResp>) CollectionUtil.arrayToArrayList(couponSendResps);
                setData(resps);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {

                // The activity's scene area is always hidden here, but this view hides itself only
                // for result code 11112; for any other code its visibility stays as it was.
                couponSendActivity.setVisiblityOfRlScene(false,0);
                switch (resultModel.code){
                    case 11112:
                        setVisibility(GONE);
                        break;
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                setVisibility(GONE);
                couponSendActivity.setVisiblityOfRlScene(false,0);
            }
        });
    }
    /**
     * Replaces both the held list and the adapter's contents; a list that fails isListMoreOne
     * hides the view and leaves the old data in place.
     */
    public void setData(ArrayList<CouponSendResp> list) {
        if (!CollectionUtil.isListMoreOne(list)) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        this.list = list;
        // Clearing first means the adapter shows only the new list rather than appending to
        // earlier results.
        couponSendAdapter.clearData();
        couponSendAdapter.setData(list);
    }
}
