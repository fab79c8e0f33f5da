/*
 * Static helpers for the actions on a user's order: opening the express, payment, review and
 * customer-service screens, adding the order's goods back to the cart, cancelling or refunding,
 * and confirming receipt. Network actions post a request object and, on success, broadcast an
 * OrderStatusUpdateEvent on EventBus with the order id, code 6 after a cancel or refund and 5
 * after a confirmed receipt, so other screens can update; progress dialogs are closed in each
 * onFinish. No state is kept between calls.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.IntentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.ui.pwd.service.ServiceWebActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.AddCartGoodsModel;
import com.sytalio.forum.entity.express.ExpressinfoResp;
import com.sytalio.forum.entity.order.CancelOrderReq;
import com.sytalio.forum.entity.order.GoodsInOrder;
import com.sytalio.forum.entity.order.OrderDetailResp;
import com.sytalio.forum.entity.order.ReceiptReq;
import com.sytalio.forum.entity.order.RefundReq;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.comment.WaitCommentGoodsActivity;
import com.sytalio.forum.ui.tab_cart.util.CartAPI;
import com.sytalio.forum.utils.DynamicUpdateUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.views.CancelOrderDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 用户订单页面的各种操作
 */
public class UserOrderDoUtil {

    public static void lookExpress(Activity activity, String orderId) {

    }

    /**
     * 查看快递
     */
    public static void lookExpress(Activity activity, OrderDetailResp orderDetailResp, ArrayList<ExpressinfoResp> expressinfos) {
        ExpressActivity.launch(activity, orderDetailResp, expressinfos);
    }

    /**
     * 用户确认收货（买家）
     */
    public static void receiptGoods(final Activity activity, final String id) {
        // Unlike confirmReceiveGoods, sends the receipt request with no confirmation dialog and
        // posts no event on success; the failure callbacks only defer to GMApiHandler's defaults.
        ReceiptReq req = new ReceiptReq();
        req.id = id;
        req.httpData(activity, new GMApiHandler<ResultModel>() {

            @Override
            public void onGMSuccess(ResultModel resultModel) {
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

        });
    }

    /**
     * 支付
     */
    public static void goToPay(Activity activity, String orderId) {
        // Uses pay type tab 0 when the caller gives none.
        goToPay(activity, orderId, 0);
    }

    public static void goToPay(Activity activity, String orderId, int payTypeTab) {
        // The tab value is passed unchanged to OrderSubmitSuccessActivity.
        OrderSubmitSuccessActivity.launch(activity, orderId, payTypeTab);
    }

    /**
     * 评价
     */
    public static void goComment(Activity activity, String orderId) {
        WaitCommentGoodsActivity.launch(activity, orderId);
    }

    /**
     * 再买一次
     */
    public static void goBuyAgain(Activity activity, OrderDetailResp orderDetailResp) {

        // A null order means nothing can be re-added, so the user gets the add-cart error toast.
        if (orderDetailResp == null) {
            GMToastUtil.showToast(R.string.again_buy_add_cart_error);
            return;
        }

        ArrayList<AddCartGoodsModel> properGoods = new ArrayList<>();
        ArrayList<GoodsInOrder> goodsList = orderDetailResp.goods_info;
        // If CollectionUtil.isListMoreOne rejects the order's goods list, the same error toast is
        // shown and nothing is sent.
        if (!CollectionUtil.isListMoreOne(goodsList)) {
            GMToastUtil.showToast(R.string.again_buy_add_cart_error);
            return;
        }

        for (GoodsInOrder goods : goodsList) {
            // Only goods with status 1 are re-added, each with quantity 1 whatever the original
            // amount; for an order with goods of status 1, 0 and 1, two cart entries are built.
            if (goods.status == 1) {
                AddCartGoodsModel addCartGoodsModel = new AddCartGoodsModel();
                addCartGoodsModel.goods_id = String.valueOf(goods.goods_id);
                addCartGoodsModel.quantity = 1;
                addCartGoodsModel.sku_id = goods.goods_sku_id;
                properGoods.add(addCartGoodsModel);
            }
        }

        // If no goods passed the status filter, a different toast says there is nothing to add,
        // instead of calling CartAPI with an empty list.
        if (CollectionUtil.isListMoreOne(properGoods)) {
            CartAPI.add(activity, properGoods);
        } else {
            GMToastUtil.showToast(R.string.again_buy_add_cart_no_goods);
        }
    }

    /**
     * 取消订单：未支付的订单直接取消，未发货的订单申请退款
     */
    public static void cancelOrder(final Activity activity, OrderDetailResp orderDetailResp) {
        // orderDetailResp is dereferenced at once, so it must be non-null.
        final String mOrderId = orderDetailResp.id;
        final int orderStatus = orderDetailResp.status;

        ArrayList<String> reasonList = new ArrayList<String>();
        // Status 1 gets cancellation reasons and status 2 refund reasons; any other status leaves
        // the list empty, and onComplete then does nothing.
        switch (orderStatus) {
            case 1:
                reasonList.add(ResUtil.getString(R.string.cancel_order_reason1));
                reasonList.add(ResUtil.getString(R.string.cancel_order_reason2));
                reasonList.add(ResUtil.getString(R.string.cancel_order_reason3));
                break;
            case 2:
                reasonList.add(ResUtil.getString(R.string.refund_order_reason1));
                reasonList.add(ResUtil.getString(R.string.refund_order_reason2));
                reasonList.add(ResUtil.getString(R.string.refund_order_reason3));
                break;
        }

        // The first reason is preselected.
        CancelOrderDialog dialog = new CancelOrderDialog.Builder(activity).setTitle(R.string.prompt_cancel_order).setItemText(reasonList).setSelectItem(0).create();
        dialog.setISelectReasonCompleteListener(new CancelOrderDialog.ISelectReasonCompleteListener() {

            @Override
            public void onComplete(final String reason) {
                // An empty reason ends the flow without any request.
                if (StringUtils.isEmpty(reason)) {
                    return;
                }

                // Status 1 cancels the order outright; status 2 goes through a refund request with
                // the order's price.
                if (orderStatus == 1) {
                    cancelOrderWaitPay(reason, activity, mOrderId);
                } else if (orderStatus == 2) {
                    cancelOrderWaitSend(reason, activity, orderDetailResp);
                }
            }
        });
        dialog.show();
        // Reports the shown dialog to the GrowingIO agent after it is displayed.
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 未支付的订单——取消
     */
    public static void cancelOrderWaitPay(final String reason, final Activity activity, final String mOrderId) {
        GMProgressDialogUtil.showProgressDialog(activity, R.string.prompt_loading, false);

        final CancelOrderReq req = new CancelOrderReq();
        req.id = mOrderId;
        req.reason = reason;
        GMNetRequest.getInstance().post(activity, req, new GMApiHandler<ResultModel>() {

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                GMToastUtil.showToast(R.string.order_cancel_success);
                // Code 6 with the order id tells listeners this order was cancelled.
                EventBus.getDefault().post(new OrderStatusUpdateEvent(6, mOrderId));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });

    }

    /**
     * 未发货的订单——退款
     */
    public static void cancelOrderWaitSend(String reason, final Activity activity, final OrderDetailResp orderDetailResp) {
        final String mOrderId = orderDetailResp.id;
        RefundReq req = new RefundReq();
        req.order_id = mOrderId;
        req.reason = reason;
        // The refund amount is the order's shown price as formatted by MoneyUtil.
        req.price = MoneyUtil.getFormatMoney(orderDetailResp.getShowPrice());

        GMNetRequest.getInstance().post(activity, req, new GMApiHandler<ResultModel>() {

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                GMToastUtil.showToast(R.string.order_refund_success);
                // Posts the same code 6 as a direct cancel, so listeners treat a refund request
                // like a cancellation.
                EventBus.getDefault().post(new OrderStatusUpdateEvent(6, mOrderId));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the progress dialog is always closed
                // here.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });

    }

    /**
     * 确认收货
     */
    public static void confirmReceiveGoods(final Activity mContext, final String mOrderId) {
        // The receipt request is only sent after the user confirms in this alert; cancelling does
        // nothing.
        GMAlertDialogUtil.showAlertDialog(mContext,
                ResUtil.getString(R.string.confirm_goods_prompt), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        // Shown before the request and closed in onFinish below.
                        GMProgressDialogUtil.showProgressDialog(mContext);
                        final ReceiptReq req = new ReceiptReq();
                        req.id = mOrderId;
                        req.httpData(mContext, new GMApiHandler<ResultModel>() {
                            @Override
                            public void onGMSuccess(ResultModel resultModel) {
                                // Code 5 with the order id tells listeners the goods were
                                // received.
                                EventBus.getDefault().post(new OrderStatusUpdateEvent(5, mOrderId));
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                GMProgressDialogUtil.cancelProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }





    /**
     * 客服
     */
    public static void contactService(Activity mContext) {
        // The service page URL comes from DynamicUpdateUtil, so it can differ from build to build.
        String serviceUrl = DynamicUpdateUtil.getShopOnlineServiceUrl(mContext);

        //转到商城客服页面
        String title = ResUtil.getString(R.string.order_detail_service1);
        ServiceWebActivity.launch(mContext, title, serviceUrl);
    }

    public static void callService(Context mContext) {
        // Falls back to the service number held in the string resources.
        callService(mContext, ResUtil.getString(R.string.service_tel_number));
    }

    /**
     * 电话客服
     */
    public static void callService(final Context mContext, final String telNumber) {
        // The prompt text is joined directly with the number, so the user sees which number will
        // be dialled.
        GMAlertDialogUtil.showAlertDialog(mContext, ResUtil.getString(R.string.ask_confirm_call) + telNumber,
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {

                    @Override
                    public void onSureClick() {
                        // The dialler opens only after confirmation; cancel just closes the alert.
                        IntentUtil.goToDial(mContext, telNumber);
                    }

                    @Override
                    public void onCancelClick() {
                        GMAlertDialogUtil.cancelAlertDialog();
                    }
                });
    }
}
