/*
 * Binds OrderListResp records into order_list_item rows, each showing shop name, a status label,
 * the goods, the price and the action buttons that status allows. getView keeps a ViewHolder in
 * the row's tag, and loadViewHolderData rewrites every field and listener on each bind because
 * rows are recycled. One item goes into an embedded OrderDetailGoodsItemView_, while several go
 * into a horizontal RecyclerView backed by a new OrderListGoodsAdapter. refreshOrder applies an
 * OrderStatusUpdateEvent: with type 0 it redraws the visible row in place, otherwise it drops the
 * row and may post an OrderListAddItemEvent.
 */
package com.sytalio.forum.ui.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.GoodsInOrder;
import com.sytalio.forum.entity.order.OrderListResp;
import com.sytalio.forum.entity.order.OrderStatus;
import com.sytalio.forum.event.OrderListAddItemEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.order.OrderDetailActivity;
import com.sytalio.forum.ui.order.UserOrderDoUtil;
import com.sytalio.forum.ui.order.view.OrderDetailGoodsItemView_;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.utils.MoneyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 订单列表适配器
 *
 */
public class OrderListAdapter extends ArrayListAdapter<OrderListResp> {

    /**
     * Most goods thumbnails shown per order. With 13 goods, the first 10 are shown plus a footer
     * that opens the order detail.
     */
    public static final int MAX_COUNT = 10;

    /**
     * 订单列表type 0标识全部订单 非0标识按照订单类型进行条目刷新
     */
    public int type;

    /**
     * Defaults to type 0, the all-orders behaviour in refreshOrder.
     */
    public OrderListAdapter(Context context) {
        this(context, 0);
    }

    public OrderListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the layout is inflated and its children are looked up into a ViewHolder
        // kept as the tag, so later binds of the same row skip both steps.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.order_list_item, null);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        loadViewHolderData(viewHolder, position);
        return convertView;
    }

    private void loadViewHolderData(ViewHolder viewHolder, int position) {
        // Final so the click listeners created below capture this order and not whatever the row
        // shows later.
        final OrderListResp orderListResp = getItem(position);

        // 店名
        viewHolder.tv_shop_name.setText(orderListResp.shop_name);

        //订单状态
        int status = orderListResp.status;
        // 带拼团状态的订单，已支付状态，有拼团状态(只有已支付状态存在成团状态)
        if (!StringUtils.isEmpty(orderListResp.groupon_num) &&
                orderListResp.groupon_status != -1 &&
                status == 2) {
            // Only groupon_status 0, 1 and 2 have labels. Any other value leaves the text empty,
            // which falls back to the plain status label.
            String orderStatus = "";
            if (orderListResp.groupon_status == 0) {
                orderStatus = "\u5f85\u6210\u56e2";
            } else if (orderListResp.groupon_status == 1) {
                orderStatus = "\u5df2\u6210\u56e2";
            } else if (orderListResp.groupon_status == 2) {
                orderStatus = "\u62fc\u56e2\u5931\u8d25";
            }

            if (!StringUtils.isEmpty(orderStatus)) {
                viewHolder.tv_order_status.setText(orderStatus);
            } else {
                // 带拼团的订单没有拼团状态，使用普通的状态
                viewHolder.tv_order_status.setText(OrderStatus.getOrderStatus(orderListResp.status));
            }
        } else {
            // 普通订单
            viewHolder.tv_order_status.setText(OrderStatus.getOrderStatus(orderListResp.status));
        }

        //显示商品item
        if (orderListResp.isHaveGoodsInfo()) {
            // Both goods views get a visibility in every branch, so a recycled row never shows the
            // single view and the list together.
            if (orderListResp.isSingle()) {
                GoodsInOrder goodsInOrder = orderListResp.goods_info.get(0);
                // The order id is held as a string and converted to an int here.
                viewHolder.order_goods_item.setOrderGoodsItem(goodsInOrder, FormatUtil.str2Int(orderListResp.id), status,
                        orderListResp.groupon_num, orderListResp.groupon_status, orderListResp.getCreatedTime(),
                        orderListResp.ship_price, orderListResp.total_price, 1);
                viewHolder.order_goods_item.setVisibility(View.VISIBLE);
                viewHolder.rlv_goods.setVisibility(View.GONE);
            } else {
                viewHolder.order_goods_item.setVisibility(View.GONE);
                viewHolder.rlv_goods.setVisibility(View.VISIBLE);

                // A new adapter is built on every bind so the recycled RecyclerView shows this
                // order's goods. Its footer flag is true only when the list was cut to MAX_COUNT.
                OrderListGoodsAdapter orderListGoodsAdapter;
                if (orderListResp.goods_info.size() > MAX_COUNT) {
                    List<GoodsInOrder> subGoodsList = orderListResp.goods_info.subList(0, MAX_COUNT);
                    orderListGoodsAdapter = new OrderListGoodsAdapter(subGoodsList, false, true, mContext);
                } else {
                    orderListGoodsAdapter = new OrderListGoodsAdapter(orderListResp.goods_info, false, false, mContext);
                }
                orderListGoodsAdapter.setMoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.launch(mContext, orderListResp.id);
                    }
                });

                // Both listeners are set before the adapter is attached below, because
                // GoodsItemViewHolder reads the item listener only in its constructor.
                orderListGoodsAdapter.setOnClickItemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.launch(mContext, orderListResp.id);
                    }
                });

                viewHolder.rlv_goods.setAdapter(orderListGoodsAdapter);
            }

        } else {
            // An order with no goods info hides both goods views.
            viewHolder.order_goods_item.setVisibility(View.GONE);
            viewHolder.rlv_goods.setVisibility(View.GONE);
        }

        // Hidden on every bind, whatever the order's status.
        viewHolder.btn_order_groupon_detail.setVisibility(View.GONE);

        //订单价格
        String price = String.format(ResUtil.getString(R.string.goods_unit_price), MoneyUtil.getFormatMoney(orderListResp.getShowPrice()));
        // Fills the goods_unit_price format string with the formatted value of getShowPrice.
        viewHolder.tv_order_price.setText(price);

        //显示订单处理操作栏
        if (status == 1) {
            // Status 1 shows only the pay button; 2 hides the whole bar; 3 shows the bar with
            // confirm receipt (the express button is hidden again below); 5 shows only comment;
            // any other status hides the bar.
            viewHolder.ll_bottom_order_handle.setVisibility(View.VISIBLE);
            viewHolder.btn_order_go_pay.setVisibility(View.VISIBLE);
            viewHolder.btn_order_see_express.setVisibility(View.GONE);
            viewHolder.btn_order_confirm_receive_goods.setVisibility(View.GONE);
            viewHolder.btn_order_comment.setVisibility(View.GONE);

        } else if (status == 2) {
            viewHolder.ll_bottom_order_handle.setVisibility(View.GONE);
            viewHolder.btn_order_go_pay.setVisibility(View.GONE);
            viewHolder.btn_order_see_express.setVisibility(View.GONE);
            viewHolder.btn_order_confirm_receive_goods.setVisibility(View.GONE);
            viewHolder.btn_order_comment.setVisibility(View.GONE);
        } else if (status == 3) {
            viewHolder.ll_bottom_order_handle.setVisibility(View.VISIBLE);
            viewHolder.btn_order_go_pay.setVisibility(View.GONE);
            viewHolder.btn_order_see_express.setVisibility(View.VISIBLE);
            viewHolder.btn_order_confirm_receive_goods.setVisibility(View.VISIBLE);
            viewHolder.btn_order_comment.setVisibility(View.GONE);

        } else if (status == 5) {
            viewHolder.ll_bottom_order_handle.setVisibility(View.VISIBLE);
            viewHolder.btn_order_go_pay.setVisibility(View.GONE);
            viewHolder.btn_order_see_express.setVisibility(View.GONE);
            viewHolder.btn_order_confirm_receive_goods.setVisibility(View.GONE);
            viewHolder.btn_order_comment.setVisibility(View.VISIBLE);

        } else {
            viewHolder.ll_bottom_order_handle.setVisibility(View.GONE);
            viewHolder.btn_order_go_pay.setVisibility(View.GONE);
            viewHolder.btn_order_see_express.setVisibility(View.GONE);
            viewHolder.btn_order_confirm_receive_goods.setVisibility(View.GONE);
            viewHolder.btn_order_comment.setVisibility(View.GONE);
        }

        // 查看快递按钮始终隐藏
        viewHolder.btn_order_see_express.setVisibility(View.GONE);

        // Listeners are reattached on each bind so a recycled row acts on the order it now shows.
        setListener(orderListResp, viewHolder);
    }

    /**
     * Every button handler casts mContext to Activity, so the adapter must be built with an
     * Activity context for these buttons to work.
     */
    public void setListener(final OrderListResp orderListResp, ViewHolder viewHolder) {
        // 进入店铺
        viewHolder.tv_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.launch(mContext, orderListResp.brand_id, orderListResp.shop_name);
            }
        });

        //去支付
        viewHolder.btn_order_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOrderDoUtil.goToPay((Activity) mContext, orderListResp.id);
            }
        });
        //查看物流
        viewHolder.btn_order_see_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOrderDoUtil.lookExpress((Activity) mContext, orderListResp.id);
            }
        });
        //确认收货
        viewHolder.btn_order_confirm_receive_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOrderDoUtil.confirmReceiveGoods((Activity) mContext, orderListResp.id);
            }
        });
        //去评价
        viewHolder.btn_order_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOrderDoUtil.goComment((Activity) mContext, orderListResp.id);
            }
        });

        viewHolder.btn_order_groupon_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去flutter中查询拼团信息
                String json = GoodsDetailsActivity.getAssembleJsonObject(
                        FormatUtil.str2Int(orderListResp.id),
                        orderListResp.groupon_num,
                        8);
                // Sends the JSON built from the numeric order id, the group number and the fixed
                // value 8 to the flutter screen at /mall_assemble_detail.
                flutter_activity.launch(mContext, "/mall_assemble_detail", json);
            }
        });
    }

    /**
     * Runs once per inflated row. The goods RecyclerView gets its horizontal LinearLayoutManager
     * here, so it is set once per row and not on every bind.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_shop_name = (TextView) ViewUtil.find(convertView, R.id.tv_shop_name);
        viewHolder.tv_order_status = (TextView) ViewUtil.find(convertView, R.id.tv_order_status);
        viewHolder.tv_order_price = (TextView) ViewUtil.find(convertView, R.id.tv_order_price);
        viewHolder.order_goods_item = (OrderDetailGoodsItemView_) ViewUtil.find(convertView, R.id.order_goods_item);

        viewHolder.btn_order_comment = (Button) ViewUtil.find(convertView, R.id.btn_order_comment);
        viewHolder.btn_order_confirm_receive_goods = (Button) ViewUtil.find(convertView, R.id.btn_order_confirm_receive_goods);
        viewHolder.btn_order_go_pay = (Button) ViewUtil.find(convertView, R.id.btn_order_go_pay);
        viewHolder.btn_order_see_express = (Button) ViewUtil.find(convertView, R.id.btn_order_see_express);
        viewHolder.ll_bottom_order_handle = (LinearLayout) ViewUtil.find(convertView, R.id.ll_bottom_order_handle);
        viewHolder.rlv_goods = (RecyclerView) ViewUtil.find(convertView, R.id.rlv_goods);

        //设置横向列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.rlv_goods.setLayoutManager(layoutManager);

        viewHolder.btn_order_groupon_detail = (Button) ViewUtil.find(convertView, R.id.btn_order_groupon_detail);
        return viewHolder;
    }

    // 该订单里的商品数量
    private int getGoodsNum(OrderListResp orderListResp) {
        // Adds up quantity across goods_info, so two goods with quantities 2 and 3 give 5.
        int num = 0;
        for (GoodsInOrder goods : orderListResp.goods_info) {
            num = num + goods.quantity;
        }
        return num;
    }

    /**
     * 更新订单状态
     *
     * @param event 订单状态更新事件
     */
    public void refreshOrder(OrderStatusUpdateEvent event, ListView listView) {

        // orderId is the receiver of equals below, so the event must carry a non-null id.
        String orderId = event.orderId;
        int status = event.status;

        int beforeStatus = -1;
        OrderListResp order = null;
        int index = -1;
        // Stops at the first order whose id matches. Its status is overwritten before the
        // comparison, so an unchanged status returns early and nothing else happens.
        for (int i = 0, size = mList.size(); i < size; i++) {
            order = mList.get(i);
            if (orderId.equals(order.id)) {
                index = i;
                beforeStatus = order.status;
                order.status = status;
                if (beforeStatus == status) return;//状态没有变化，直接不处理
                break;
            }
        }

        // If no order matched, there is nothing to refresh.
        if (index < 0) return;

        if (this.type == 0) {
            // ListView positions count header views, so they are shifted by the header count
            // before being compared with the adapter index. For example, with 1 header and visible
            // positions 3 to 8, the range becomes 2 to 7, and index 5 redraws child 3.
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            int headerSize = listView.getHeaderViewsCount();//获取头的个数
            // Returns without redrawing when the first visible position lies before headerSize -
            // 1. For example, with 3 headers and first visible 1, nothing is redrawn.
            if (first < headerSize - 1) return;

            first -= headerSize;
            last -= headerSize;

            if (index >= first && index <= last) {//显示在屏幕上 更新针对性条目
                View myView = listView.getChildAt(index - first);
                // Passes the on-screen child as convertView, so getView rebinds that row in place
                // without refreshing the whole list.
                this.getView(index, myView, listView);
            }
        } else {
            //如果是处理订单，处理后移除订单
            if (beforeStatus == 1
                    || beforeStatus == 2
                    || beforeStatus == 3
                    || beforeStatus == 5) {
                // In a filtered list, an order leaving status 1, 2, 3 or 5 is removed. Unless it
                // left status 5, an OrderListAddItemEvent with the updated order is posted for
                // other listeners.
                remove(index);
                if (beforeStatus != 5)
                    EventBus.getDefault().post(new OrderListAddItemEvent(order));
            }
        }
    }


    /**
     * Holds the child views of one row, looked up once and kept in the row's tag.
     */
    class ViewHolder {
        TextView tv_shop_name;//店名
        TextView tv_order_status;//订单状态
        TextView tv_order_price;//价格

        OrderDetailGoodsItemView_ order_goods_item;

        Button btn_order_comment;
        Button btn_order_confirm_receive_goods;
        Button btn_order_go_pay;
        Button btn_order_see_express;
        Button btn_order_groupon_detail;    // 查看团购
        LinearLayout ll_bottom_order_handle;

        RecyclerView rlv_goods;
    }
}
