/*
 * Base for coupon adapters built on SimpleAdapter. fillData first writes the text shared by every
 * coupon row from the ICouponBaseModel description getters, then calls the subclass hook for the
 * per-list status and click handling.
 */
package com.sytalio.forum.ui.coupon.adapter;

import android.content.Context;

import com.gm.common.adapter.SimpleAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ICouponBaseModel;

public abstract class BaseSimpleCouponAdapter<T extends ICouponBaseModel> extends SimpleAdapter<T> {

    public BaseSimpleCouponAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void fillData(SimpleViewHolder holder, T model, int position, int viewType) {
        // Common data goes first, so setSpecialData can override anything it sets on the same
        // views.
        setCommonData(holder, model, position, viewType);
        setSpecialData(holder, model);
    }

    public void setCommonData(SimpleViewHolder holder, T model, int position, int viewType) {
        holder.findTextViewById(R.id.tv_coupon_type).setText(model.getTypeDes());
        holder.findTextViewById(R.id.tv_coupon_title).setText(model.getPriceDes());
        holder.findTextViewById(R.id.tv_coupon_business).setText(model.getScopeDes());
        holder.findTextViewById(R.id.tv_coupon_is_app).setText(model.getBrandDes());
        holder.findTextViewById(R.id.tv_coupon_date).setText(model.getDateDes());
        holder.findTextViewById(R.id.tv_coupon_describe).setText(model.getDescribe());
    }

    /**
     * Called for every bound row after setCommonData; implementations must reset any state they
     * toggle, because holders are reused across rows.
     */
    abstract public void setSpecialData(SimpleViewHolder holder, T model);

}
