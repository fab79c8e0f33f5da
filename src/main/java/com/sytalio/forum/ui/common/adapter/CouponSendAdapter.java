/*
 * RecyclerView adapter that shows CouponSendResp entries, one coupon_send_item row each, with five
 * text fields per row. setData stores the caller's list and refreshes the whole list. ViewHolder
 * looks up the five TextViews once per row, so binding only sets text.
 */
package com.sytalio.forum.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponSendResp;

import java.util.ArrayList;

public class CouponSendAdapter extends RecyclerView.Adapter<CouponSendAdapter.ViewHolder> {
    Context context;
    /**
     * setData keeps the given reference, so the caller's later changes to that list reach the
     * adapter without a notify. Passing null makes getItemCount throw NullPointerException.
     */
    public ArrayList<CouponSendResp> data=new ArrayList<>();

    public CouponSendAdapter(Context context)
    {
        this.context=context;
    }
    public void setData(ArrayList<CouponSendResp> d) {
        data=d;  notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return data.size();
    }
    public void clearData() {
        // The list is cleared and the view refreshed only when CollectionUtil.isListMoreOne
        // accepts it; otherwise data is left unchanged.
        if (CollectionUtil.isListMoreOne(data)) {
            data.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated without a parent, so the root layout params from the item XML are not applied
        // to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_send_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        loadData(holder, position);
    }

    private void loadData(ViewHolder viewHolder, final int position) {
        // position indexes data directly, so data must not shrink without notifying the adapter,
        // or get throws IndexOutOfBoundsException.
        CouponSendResp item = data.get(position);
        viewHolder.tv_coupon_type.setText(item.getTypeName());
        viewHolder.tv_coupon_title.setText(item.getTitleDes());
        viewHolder.tv_coupon_business.setText(item.getBusinessDes());
        viewHolder.tv_coupon_is_app.setText(item.getisAppDes());
        viewHolder.tv_coupon_date.setText(item.getDateData());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_coupon_type;
        public TextView tv_coupon_title;
        public TextView tv_coupon_date;
        public TextView tv_coupon_business;
        public TextView tv_coupon_is_app;

        public ViewHolder(View v) {
            super(v);
            tv_coupon_type = ViewUtil.find(v, R.id.tv_coupon_type);
            tv_coupon_title = ViewUtil.find(v, R.id.tv_coupon_title);
            tv_coupon_business = ViewUtil.find(v, R.id.tv_coupon_business);
            tv_coupon_is_app = ViewUtil.find(v, R.id.tv_coupon_is_app);
            tv_coupon_date = ViewUtil.find(v, R.id.tv_coupon_date);
        }
    }
}
