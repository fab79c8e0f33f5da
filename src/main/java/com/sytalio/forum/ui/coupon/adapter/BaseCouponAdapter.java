/*
 * Renders CouponBaseModel items into receive_coupon_item rows for a ListView, reusing recycled
 * rows through a cached holder. getView inflates a row only when none is recycled, looks up every
 * child view once, stores them in a ViewHolder set as the row's tag, and then hands off to
 * loadData. loadData fills the text fields shared by all coupon lists. Subclasses override
 * loadData, call super first and then change the status and selection views, so whatever the base
 * sets can be overridden afterwards.
 */
package com.sytalio.forum.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponBaseModel;
import com.sytalio.forum.views.CheckImageView;

/**
 * 优惠券  基类
 */
public class BaseCouponAdapter<T extends CouponBaseModel> extends ArrayListAdapter<T> {

    public BaseCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in the tag, so findViewById-style
        // lookups happen once per inflated row, not once per bind.
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied against the ListView.
            convertView = View.inflate(mContext, R.layout.receive_coupon_item, null);
            holder = new ViewHolder();

            holder.rl_root = (LinearLayout) ViewUtil.find(convertView, R.id.rl_root);

            holder.iv_new_check = (CheckImageView) ViewUtil.find(convertView, R.id.iv_new_check);
            holder.fl_coupon_container = (FrameLayout) ViewUtil.find(convertView, R.id.fl_coupon_container);

            holder.tv_coupon_type = (TextView) ViewUtil.find(convertView, R.id.tv_coupon_type);
            holder.tv_coupon_title = (TextView) ViewUtil.find(convertView, R.id.tv_coupon_title);
            holder.tv_coupon_business = (TextView) ViewUtil.find(convertView, R.id.tv_coupon_business);
            holder.tv_coupon_is_app = (TextView) ViewUtil.find(convertView, R.id.tv_coupon_is_app);
            holder.tv_coupon_date = (TextView) ViewUtil.find(convertView, R.id.tv_coupon_date);
            holder.tv_coupon_describe = (TextView) ViewUtil.find(convertView, R.id.tv_coupon_describe);
            holder.btn_coupon_status = (Button) ViewUtil.find(convertView, R.id.btn_coupon_status);
            holder.tv_fail_reason = (TextView) ViewUtil.find(convertView, R.id.tv_fail_reason);
            holder.iv_coupon_use_status = (ImageView) ViewUtil.find(convertView, R.id.iv_coupon_use_status);
            holder.rl_container = (RelativeLayout) ViewUtil.find(convertView, R.id.rl_container);

            // Storing the holder here is what lets the else branch below recover it; without it a
            // recycled row would have no views to bind.
            convertView.setTag(holder);
        } else {
            holder = (BaseCouponAdapter<T>.ViewHolder) convertView.getTag();
        }

        loadData(holder, position);

        return convertView;
    }

    /**
     * Subclasses override this rather than getView, and must call super first so that their status
     * and visibility changes land on top of the shared text.
     */
    public void loadData(BaseCouponAdapter<T>.ViewHolder holder, int position) {
        CouponBaseModel model = getItem(position);

        //是否选择
        holder.iv_new_check.setChecked(model.isSelected);
        // The check state is set but the view is hidden here; adapters that show selection, such
        // as UseCouponValidAdapter, make it visible again after super.loadData.
        holder.iv_new_check.setVisibility(View.GONE);

        //优惠券内容
        holder.tv_coupon_type.setText(model.getTypeName());
        holder.tv_coupon_title.setText(model.getTitleDes());
        holder.tv_coupon_business.setText(model.getBusinessDes());
        holder.tv_coupon_is_app.setText(model.getisAppDes());
        holder.tv_coupon_date.setText(model.getDate());
        holder.tv_coupon_describe.setText(model.getDescribe());

        // Only the last row gets 10dp bottom padding, and every other row gets 0. For example,
        // with 3 items, positions 0 and 1 get 0 and position 2 gets 10. Both branches set padding
        // because a recycled row keeps whatever padding it had before.
        if (position == getCount() - 1) {
            holder.rl_root.setPadding(GMViewUtil.dip2px(mContext, 8), GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 8), GMViewUtil.dip2px(mContext, 10));
        } else {
            holder.rl_root.setPadding(GMViewUtil.dip2px(mContext,8),GMViewUtil.dip2px(mContext,10),GMViewUtil.dip2px(mContext,8),GMViewUtil.dip2px(mContext,0));
        }

    }

    /**
     * A non-static inner class, so it is referenced as BaseCouponAdapter<T>.ViewHolder. It holds
     * every view in the row, including the button, status image, fail-reason text and containers
     * that only subclasses change.
     */
    public class ViewHolder {
        public LinearLayout rl_root;
        public CheckImageView iv_new_check;
        public TextView tv_coupon_type;
        public TextView tv_coupon_title;
        public TextView tv_coupon_business;
        public TextView tv_coupon_is_app;
        public TextView tv_coupon_date;
        public TextView tv_coupon_describe;
        public TextView tv_fail_reason;
        public FrameLayout fl_coupon_container;
        public Button btn_coupon_status;
        public ImageView iv_coupon_use_status;
        public RelativeLayout rl_container;
    }
}
