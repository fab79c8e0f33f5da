package com.sytalio.forum.entity.order;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.OrderRefreshCountEvent;
import com.sytalio.forum.event.OrderRefreshStatusEvent;

import de.greenrobot.event.EventBus;

/**
 * 订单状态
 */
public class OrderStatus {
public static final int ORDER_ALL = 0;//全部
    public static final int ORDER_WAIT_PAY = 1;//待付款
    public static final int ORDER_WAIT_SEND = 2;//待发货
    public static final int ORDER_HAVE_SEND = 4;//已发货
    /**
     * Shares the value 4 with ORDER_HAVE_SEND, so any comparison against either matches both.
     */
    public static final int ORDER_WAIT_COMMENT = 4;//待评论
    public static final int ORDER_FINISH = 5;//已完成
    public static final int ORDER_CANCEL = 6;//已取消


    public static final int ORDER_WAIT_RECEIVE = 3;//待收货
    public static final int ORDER_ALREADY_COMMENT = 11;//已评论
    public static final int ORDER_PAY_CANCEL = 20;//付款取消


    /**
     * Loaded once when the class is first used, so string resources must be reachable by then.
     */
    static String[] orderStatusArray = ResUtil.getStringArray(R.array.order_status);

    /**
     * 获得订单状态
     */
    public static String getOrderStatus(int status) {
        String orderStatus = "已取消";
        try {
            // Any status outside the array bounds, including negative values, falls back to "已取消".
            orderStatus = orderStatusArray[status];
        } catch (Exception e) {
        }
        return orderStatus;
    }

    public static void postStatusRefreshEvent(int status, OrderDetailResp resp) {
        if (resp != null) {
            // Must run before resp.status is overwritten, because it needs the previous status.
            postOrderStatusCount(status, resp.status);
            resp.status = status;
            EventBus.getDefault().post(new OrderRefreshStatusEvent(resp));
        } else {
            // With no response there is no old status. -1 matches nothing, so only the new-status
            // event can fire.
            postOrderStatusCount(status, -1);
        }

    }

    /**
     * 发送订单状状态的刷新事件
     *
     * @param newStatus 新的订单状态
     * @param oldStatus 原来的订单状态
     */
    public static void postOrderStatusCount(int newStatus, int oldStatus) {
        // Posts with false when the old status is a counted one. The false event carries oldStatus,
        // the true event carries newStatus, and a change can post both.
        if (oldStatus == OrderStatus.ORDER_WAIT_PAY || oldStatus == OrderStatus.ORDER_WAIT_SEND || oldStatus == OrderStatus.ORDER_WAIT_RECEIVE || oldStatus == OrderStatus.ORDER_WAIT_COMMENT) {
            OrderRefreshCountEvent event = new OrderRefreshCountEvent(oldStatus, false);
            EventBus.getDefault().post(event);
        }
        // ORDER_WAIT_PAY is not in this list, so moving into it posts no true event.
        if (newStatus == OrderStatus.ORDER_WAIT_SEND || newStatus == OrderStatus.ORDER_WAIT_RECEIVE || newStatus == OrderStatus.ORDER_WAIT_COMMENT) {
            OrderRefreshCountEvent event = new OrderRefreshCountEvent(newStatus, true);
            EventBus.getDefault().post(event);
        }
    }
}
