/*
 * Shows the goods of one order as OrderDetailGoodsItemView rows, and each row gets the same
 * order-level values stored by setData. Those values live in static fields, so every instance of
 * this adapter shares them and the last setData call applies to all of them. setData has to run
 * before the list draws its rows, or the rows get the defaults, 0 or null.
 */
package com.sytalio.forum.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.order.GoodsInOrder;
import com.sytalio.forum.ui.order.view.OrderDetailGoodsItemView;

public class OrderDetailGoodsAdapter extends ArrayListAdapter<GoodsInOrder> {

    public static String groupon_num;  // 拼团编号

    public static String created;
    public static Float total_price;
    public static Float ship_price;
    public static int order_id; //订单id
    public static int order_status, groupon_status;

    public OrderDetailGoodsAdapter(Context context) {
        super(context);
    }


    /**
     * Only stores the values and does not notify the list, so rows already on screen keep the old
     * values until the list redraws them.
     */
    public void setData(int order_id, int order_status, String groupon_num,
                        int groupon_status, String created, Float ship_price, Float total_price) {

        OrderDetailGoodsAdapter.order_id = order_id;

        OrderDetailGoodsAdapter.groupon_num = groupon_num;
        OrderDetailGoodsAdapter.created = created;
        OrderDetailGoodsAdapter.ship_price = ship_price;
        OrderDetailGoodsAdapter.order_status = order_status;
        OrderDetailGoodsAdapter.total_price = total_price;
        OrderDetailGoodsAdapter.groupon_status = groupon_status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsInOrder data = getItem(position);

        OrderDetailGoodsItemView view = null;
        if (convertView == null) {
            view = OrderDetailGoodsItemView.getView(mContext);
        } else {
            view = (OrderDetailGoodsItemView) convertView;
        }

        // Passes 2 as the last argument where OrderListAdapter passes 1 to the same method.
        view.setOrderGoodsItem(data, order_id, order_status, groupon_num,
                groupon_status, created, ship_price, total_price, 2);

        return view;
    }
}
