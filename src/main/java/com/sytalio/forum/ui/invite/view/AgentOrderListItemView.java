/*
 * One order row of the agent earnings list, laid out through AndroidAnnotations and created by
 * getView. setData copies strings from an AgentChildOrderResp into eight text fields, and passes
 * the list type only to the earning time. The row must already be inflated and the data must be
 * non-null.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildOrderResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.invite_order_list_item)
public class AgentOrderListItemView extends LinearLayout {

    Context mContext;

    /**
     * Bound by AgentOrderListItemView_ after inflation and null until then.
     */
    @ViewById
    TextView tv_earn_price, tv_earn_time;
    @ViewById
    TextView tv_earn_order_num, tv_earn_order_status, tv_earn_order_rate;
    @ViewById
    TextView tv_earn_order_time, tv_earn_order_price, tv_earn_order_tel;

    public static AgentOrderListItemView getView(Context context) {
        return AgentOrderListItemView_.build(context);
    }

    public AgentOrderListItemView(Context context) {
        this(context, null);
    }

    public AgentOrderListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentOrderListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * All eight fields are written on every call, so a recycled row keeps nothing from the item it
     * showed before.
     */
    public void setData(AgentChildOrderResp data, int type) {
        tv_earn_price.setText(data.getEaringPriceStr());
        // Only the earning time depends on type; every other string comes from the item alone.
        tv_earn_time.setText(data.getEaringTimeStr(type));
        tv_earn_order_num.setText(data.getOrderNumStr());
        tv_earn_order_status.setText(data.getOrderStatusStr());
        tv_earn_order_rate.setText(data.getOrderPercentRateStr());
        tv_earn_order_time.setText(data.getAgentOrderTime());
        tv_earn_order_price.setText(data.getOrderTotalPriceStr());

        tv_earn_order_tel.setText(data.getPhoneStr());
    }
}
