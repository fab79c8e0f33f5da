/*
 * Row view that fills six TextViews with a coupon model's type, title, business, app flag, date
 * and description texts. getView builds it through ProfitListItemView_, which inflates
 * profit_list_item and binds the fields, so setData works only on views made that way.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.InviteCouponInfoModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.profit_list_item)
public class ProfitListItemView extends LinearLayout {

    @ViewById
    TextView tv_coupon_type, tv_coupon_title, tv_coupon_business, tv_coupon_is_app, tv_coupon_date, tv_coupon_describe;

    Context mContext;

    public ProfitListItemView(Context context) {
        this(context, null);
    }

    public ProfitListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfitListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public static ProfitListItemView getView(Context context) {
        ProfitListItemView v = ProfitListItemView_.build(context);
        return v;
    }

    /**
     * Each field takes the model's getter result directly; nothing is hidden, reformatted or
     * checked for null here.
     */
    public void setData(InviteCouponInfoModel model) {
        tv_coupon_type.setText(model.getTypeName());
        tv_coupon_title.setText(model.getTitleDes());
        tv_coupon_business.setText(model.getBusinessDes());
        tv_coupon_is_app.setText(model.getisAppDes());
        tv_coupon_date.setText(model.getDate());
        tv_coupon_describe.setText(model.getDescribe());
    }

}
