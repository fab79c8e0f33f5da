/*
 * Shows one order's details: it starts with an order id and, optionally, a status and other values
 * from the launch bundle, then posts an order-detail request and fills the title, status,
 * receiver, address, goods list, money summary, card row and groupon panel from the reply. When
 * the reply has a courier company or tracking number, it then requests the express records and
 * shows the first one. The bottom buttons and the title's cancel button follow the numeric order
 * status. A groupon order that is paid but still waiting to form gets a countdown that is rebuilt
 * on every tick. The orderDetailResp and expressList fields decide whether httpOrderDetail
 * requests the full detail or only the express records, and an OrderStatusUpdateEvent for the same
 * order id clears the detail and reloads it.
 */
package com.sytalio.forum.ui.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.express.ExpressinfoReq;
import com.sytalio.forum.entity.express.ExpressinfoResp;
import com.sytalio.forum.entity.order.OrderDetailReq;
import com.sytalio.forum.entity.order.OrderDetailResp;
import com.sytalio.forum.entity.order.OrderStatus;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.ask.util.GmCountDown;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.order.adapter.OrderDetailGoodsAdapter;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.ClipBoard;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.views.MoneyView_;
import com.sytalio.forum.views.activity.LoadingActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends LoadingActivity {
    /**
     * Bundle keys shared by the launch methods and getBundleData. If KEY_ORDER_STATUS is left out,
     * the status reads as -1, which updateTitle treats as unknown.
     */
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";
    public static final String KEY_GROUPON_NUM = "key_groupon_num";
    public static final String KEY_CREATED = "key_created";
    public static final String KEY_SHIP_PRICE = "key_ship_price";

    /**
     * Puts only the order id in the bundle, so orderStatus starts at -1 and the title shows the
     * generic order-detail text until the server reply arrives. Nothing is started when
     * ActivityOnlyOneUtil.isOne() returns false.
     */
    public static void launch(Context context, String orderId) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle params = new Bundle();
            params.putString(KEY_ORDER_ID, orderId);
            ActivityUtil.startActivity(context, OrderDetailActivity_.class, params);
        }
    }

    /**
     * Also passes the status so the title can reflect it before the network reply. For example, 1
     * adds the cancel button at once, disabled until the detail has loaded. Like the short form,
     * it starts nothing when ActivityOnlyOneUtil.isOne() returns false.
     */
    public static void launch(Context context, String orderId, int orderStatus, String grouponNum, String created, String shipPrice) {
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle params = new Bundle();
            params.putString(KEY_ORDER_ID, orderId);
            params.putInt(KEY_ORDER_STATUS, orderStatus);
            params.putString(KEY_GROUPON_NUM, grouponNum);
            params.putString(KEY_CREATED, created);
            params.putString(KEY_SHIP_PRICE, shipPrice);
            ActivityUtil.startActivity(context, OrderDetailActivity_.class, params);
        }
    }

    @ViewById
    AbTitleBar title_bar;
    /**
     * Not bound from the layout. updateTitle creates it only for status 1 and sets it back to null
     * on every call, so code that uses it must check for null.
     */
    Button rightBtn;

    @ViewById
    ScrollView sl_root;

    @ViewById
    ListView lv_order_goodss;
    @ViewById
    MoneyView_ moneyView;

    @ViewById
    TextView tv_order_id;
    @ViewById
    TextView tv_order_id_copy;
    @ViewById
    TextView tv_order_status;
    @ViewById
    TextView tv_order_time;
    @ViewById
    TextView tv_order_receiver;
    @ViewById
    TextView tv_order_receiver_tel;
    @ViewById
    TextView tv_order_address;
    @ViewById
    TextView tv_shop_name;

    @ViewById
    TextView tv_words;

    @ViewById
    RelativeLayout rl_kdgs;
    @ViewById
    TextView tv_order_express_gs;
    @ViewById
    TextView tv_order_express_id;

    @ViewById
    RelativeLayout rl_order_express_info;
    @ViewById
    RelativeLayout rl_order_express;
    @ViewById
    TextView tv_order_latest_express_info;
    @ViewById
    TextView tv_order_latest_express_time;
    @ViewById
    ImageView iv_express_right_icon;
    @ViewById
    LinearLayout ll_bottom_btns;
    @ViewById
    LinearLayout order_groupon_info;
    @ViewById
    Button btn_service;
    @ViewById
    Button btn_express;
    @ViewById
    Button btn_order_comment;
    @ViewById
    Button btn_order_confirm_receive;
    @ViewById
    Button btn_order_go_pay;
    @ViewById
    Button btn_order_again;
    @ViewById
    Button btn_order_groupon_detail;
    @ViewById
    TextView tv_order_pay_pro;
    @ViewById
    ImageView order_groupon_status_img;
    @ViewById
    TextView order_groupon_status_msg;
    @ViewById
    TextView order_groupon_time_tips;

    @ViewById
    TextView tv_card;
    @ViewById
    TextView tv_update;
    @ViewById
    View pay_center_update_card;

    /**
     * Null until a detail reply succeeds, and set back to null by onEvent. httpOrderDetail and
     * onFinish use this to choose between a full request and an express-only request, and to
     * decide whether to enable the cancel button.
     */
    OrderDetailResp orderDetailResp;
    OrderDetailGoodsAdapter orderDetailGoodsAdapter;
    private String mOrderId;
    /**
     * Null until httpExpress succeeds. Callers outside the callbacks should go through
     * getExpressList, which never returns null.
     */
    ArrayList<ExpressinfoResp> expressList;
    /**
     * Starts as the launch status or -1. It is overwritten by each successful detail reply and is
     * read later by httpExpress to decide whether the express button is shown.
     */
    int orderStatus;
    private String grouponNum;
    private String createdTime;
    private String shipPrice;

    /**
     * Rebuilt from scratch on every countdown tick. No other method reads it.
     */
    SpannableString msp = null;

    /**
     * Text and background colours applied to the hour, minute and second blocks of the groupon
     * countdown.
     */
    int countTimeTextColor = ResUtil.getColor(R.color.white);//白色
    int countTimeBackgroundColor = ResUtil.getColor(R.color.app_common_txt_deep_1);


    /**
     * Reads the launch extras into fields. A missing status falls back to -1, so a launch with
     * only the id shows the neutral title.
     */
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mOrderId = bundle.getString(KEY_ORDER_ID);
        orderStatus = bundle.getInt(KEY_ORDER_STATUS, -1);
        grouponNum = bundle.getString(KEY_GROUPON_NUM);
        createdTime = bundle.getString(KEY_CREATED);
        shipPrice = bundle.getString(KEY_SHIP_PRICE);
    }

    /**
     * Runs after the views are bound. The title comes first so a status passed at launch shows
     * before any network reply. The adapter must be attached before httpOrderDetail, because the
     * success callback calls setData and setList on it.
     */
    @AfterViews
    void initViews() {
        updateTitle(orderStatus);
        orderDetailGoodsAdapter = new OrderDetailGoodsAdapter(this);
        lv_order_goodss.setAdapter(orderDetailGoodsAdapter);
        httpOrderDetail();
    }

    /**
     * Clears the right-hand view and rightBtn first, so repeated calls (at start and after each
     * reply) never stack buttons. Only status 1 gets a cancel button. It starts disabled because
     * its click passes orderDetailResp, and the request's onFinish enables it only once a detail
     * is held.
     */
    public void updateTitle(int status) {
        title_bar.clearRightView();
        rightBtn = null;
        if (status != -1) {
            title_bar.setTitleText(OrderStatus.getOrderStatus(status));
            if (status == 1) {
                rightBtn = title_bar.setRightButton("取消订单");
                rightBtn.setEnabled(false);
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserOrderDoUtil.cancelOrder(OrderDetailActivity.this, orderDetailResp);
                    }
                });
            }
        } else {
            title_bar.setTitleText(R.string.order_detail);
        }
        title_bar.setLeftVisible();
    }

    /**
     * Has three paths. With no detail held, it shows loading and requests the full detail. With a
     * detail held but CollectionUtil.isListMoreOne(expressList) false, it shows loading,
     * re-requests only the express records and returns. With both held, it requests the full
     * detail again without showing loading. The retry listeners in the failure callbacks call back
     * in here, so a retry takes whichever path the current state selects.
     */
    private void httpOrderDetail() {
        if (orderDetailResp == null) {
            showLoading(title_bar);
        } else { //详情已加载但还没有物流信息时，只请求物流信息
            if (!CollectionUtil.isListMoreOne(expressList)) {
                showLoading(title_bar);
                httpExpress(mOrderId);
                return;
            }
        }

        OrderDetailReq req = new OrderDetailReq();
        req.id = mOrderId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<OrderDetailResp>() {

            @Override
            public void onGMSuccess(OrderDetailResp resp) {
                // The detail is stored before anything else so that later click handlers and
                // onFinish see it.
                orderDetailResp = resp;

                orderStatus = resp.status;
                // groupStatus stays 0 when the reply has no groupon_info, and that value is what
                // the adapter receives.
                int groupStatus = 0;
                if (resp.groupon_info != null) {
                    groupStatus = resp.groupon_info.status;
                }

                // The order id string is converted with FormatUtil.str2Int before being handed to
                // the adapter with the reply's status, groupon, time and price values.
                orderDetailGoodsAdapter.setData(FormatUtil.str2Int(mOrderId), orderStatus, resp.groupon_num, groupStatus, resp.getCreatedTime(), resp.ship_price, resp.total_price);

                // Both calls use the server status, replacing whatever status came from the launch
                // bundle. updateTitle recreates rightBtn disabled, and onFinish re-enables it.
                updateBottomBtn(resp.status);
                updateTitle(resp.status);

                tv_order_id.setText(resp.id);

                //拼团订单在状态为2时显示拼团状态
                if (!StringUtils.isEmpty(resp.groupon_num) && resp.groupon_info != null && groupStatus != -1 && orderStatus == 2) {
                    // For a groupon order with order status 2, groupon status 0, 1 or 2 maps to
                    // its own label. Any other groupon value, such as 3, leaves status empty and
                    // falls back to the generic status text.
                    String status = "";
                    if (groupStatus == 0) { //待成团
                        status = "待成团";
                    } else if (groupStatus == 1) { //已成团
                        status = "已成团";
                    } else if (groupStatus == 2) { //拼团失败
                        status = "拼团失败";
                    }
                    if (!StringUtils.isEmpty(status)) {
                        tv_order_status.setText(status);
                    } else {
                        tv_order_status.setText(OrderStatus.getOrderStatus(resp.status));
                    }
                } else {
                    tv_order_status.setText(OrderStatus.getOrderStatus(resp.status));
                }

                tv_order_time.setText(GMStrUtil.getFormatStr(R.string.order_detail_time, resp.getCreatedTime()));
                tv_order_receiver.setText(String.format(ResUtil.getString(R.string.order_detail_receiver), resp.receiver));
                tv_order_receiver_tel.setText(resp.phone);
                // Province and city are joined by two spaces and the remaining parts by one.
                tv_order_address.setText(resp.province + "  " + resp.city + " " + resp.area + " " + resp.address);
                tv_shop_name.setText(resp.shop_name);
                orderDetailGoodsAdapter.setList(resp.goods_info);

                if (StringUtils.isEmpty(resp.memo)) {
                    tv_words.setVisibility(View.GONE);
                } else {
                    tv_words.setVisibility(View.VISIBLE);
                    tv_words.setText(resp.memo);
                }

                // The third money value is the sum of the bonus and coupon deductions.
                moneyView.setValue(resp.total_price, resp.ship_price, resp.bonus_price + resp.coupon_price);

                // With neither a courier company nor a tracking number, no express request
                // follows, so loading is ended and the page scrolled to the top here. Otherwise
                // loading stays visible until httpExpress's callbacks call hidLoading.
                if (StringUtils.isEmpty(resp.kdgs) && StringUtils.isEmpty(resp.express_no)) {
                    rl_kdgs.setVisibility(View.GONE);
                    rl_order_express.setVisibility(View.GONE);

                    hidLoading();
                    sl_root.smoothScrollTo(0, 0);
                } else {
                    rl_order_express.setVisibility(View.VISIBLE);
                    rl_kdgs.setVisibility(View.VISIBLE);

                    tv_order_express_gs.setText(resp.kdgs);
                    tv_order_express_id.setText(resp.express_no);

                    httpExpress(mOrderId);
                }

                //isGlobal 订单才展示卡号信息
                if (orderDetailResp.isGlobal()) {
                    showCardInfo(orderDetailResp.card_number);
                }

                //拼团信息显示
                if (!StringUtils.isEmpty(orderDetailResp.groupon_num) && orderDetailResp.status > 0 && orderDetailResp.status != 6 && orderDetailResp.groupon_info != null) {
                    order_groupon_info.setVisibility(View.VISIBLE);
                    int status = orderDetailResp.groupon_info.status; //0:待成团 1:已成团 2:失败

                    String orderStatusTips = ""; //order_groupon_status_msg 拼团的状态

                    if (orderDetailResp.status == 2 && status == 0) { //待成团
                        // endData is an end time in epoch seconds, treating remaining_time as
                        // seconds. For example, remaining_time 3600 with the clock at
                        // 1,000,000,000 ms gives (3,600,000 + 1,000,000,000) / 1000 = 1,003,600.
                        endData = (orderDetailResp.groupon_info.remaining_time * 1000L + System.currentTimeMillis()) / 1000L;
                        orderStatusTips = "买家已付款，等待成团";
                        order_groupon_status_img.setImageResource(R.drawable.groupon_order_status01);

                        // Each tick recomputes what is left from endData against the current clock
                        // rather than decrementing a counter, so late or skipped ticks do not make
                        // the displayed time drift.
                        gmCountDown = new GmCountDown(new GmCountDown.IGmCountDownListener() {
                            @Override
                            public void onTick() {
                                StringBuilder sb = new StringBuilder();
                                // Once the end time has passed, the tip line is hidden.
                                if (endData * 1000L - System.currentTimeMillis() <= 0L) {
                                    sb.append("已下架");

                                    order_groupon_time_tips.setVisibility(View.GONE);
                                    order_groupon_time_tips.setText("活动已结束");
                                } else {
                                    order_groupon_time_tips.setVisibility(View.VISIBLE);


                                    DecimalFormat decimalFormat = new DecimalFormat("00");
                                    // The code treats time[0] as days, shown only when above zero
                                    // with a 天 suffix, and time[1] to time[3] as two-digit values
                                    // joined by colons.
                                    long[] time = CountTimeUtil.getLimitTime(endData);
                                    if (time[0] > 0) {
                                        sb.append(time[0]).append("天");
                                    }
                                    for (int i = 1; i < 3; i++) {
                                        sb.append(" ").append(decimalFormat.format(time[i])).append(" ").append(":");
                                    }
                                    sb.append(" ").append(decimalFormat.format(time[3])).append(" ");

                                    //时、分、秒各占 " xx " 四个字符，用 ":" 分隔
                                    secondEndPosition = sb.length();
                                    secondStartPosition = secondEndPosition - 4;

                                    minuteEndPostion = secondStartPosition - 1;
                                    minuteStartPostion = minuteEndPostion - 4;

                                    hourEndPosition = minuteStartPostion - 1;
                                    hourStartPosition = hourEndPosition - 4;

                                    msp = new SpannableString(sb);
                                    msp.setSpan(new BackgroundColorSpan(countTimeBackgroundColor),
                                            secondStartPosition,
                                            secondEndPosition,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor),
                                            secondStartPosition,
                                            secondEndPosition,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    msp.setSpan(new BackgroundColorSpan(countTimeBackgroundColor),
                                            minuteStartPostion,
                                            minuteEndPostion,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor),
                                            minuteStartPostion,
                                            minuteEndPostion,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    msp.setSpan(new BackgroundColorSpan(countTimeBackgroundColor),
                                            hourStartPosition,
                                            hourEndPosition,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor),
                                            hourStartPosition,
                                            hourEndPosition,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    String tips = "拼团订单需在" + msp + "内邀请" + orderDetailResp.groupon_info.lack_num + "位好友参团";

                                    order_groupon_time_tips.setText(tips);
                                }
                            }
                        });
                        if (gmCountDown != null) {
                            gmCountDown.start();
                        }


                    } else if (orderDetailResp.status == 2 && status == 1) { //待收货
                        orderStatusTips = "已成团, 等待商家发货";
                        order_groupon_status_img.setImageResource(R.drawable.groupon_order_status02);
                    } else if (orderDetailResp.status == 4 && status == 1) { //待评价
                        orderStatusTips = "商家已发货,请耐心等待";
                        order_groupon_status_img.setImageResource(R.drawable.groupon_order_status03);
                    } else if (status == 2) { //已关闭
                        orderStatusTips = "交易关闭";
                        order_groupon_status_img.setVisibility(View.GONE);
                    } else if (orderDetailResp.status == 5 && status == 1) { //交易成功
                        orderStatusTips = "交易成功，祝您生活愉快！";
                        order_groupon_status_img.setImageResource(R.drawable.groupon_order_status04);
                    } else {
                        order_groupon_info.setVisibility(View.GONE);
                    }

                    // This runs even when the last branch hid the panel, in which case the message
                    // is the empty string.
                    order_groupon_status_msg.setText(orderStatusTips);

                    // The groupon detail button is shown for every groupon status except -1,
                    // independently of which branch ran above.
                    if (status != -1) {
                        btn_order_groupon_detail.setVisibility(View.VISIBLE);
                    }

                }

            }

            // The retry listener calls httpOrderDetail again, which chooses between a full and an
            // express-only request from the state held at that moment.
            @Override
            public void onNetFail(ResultModel e) {
                super.onNetFail(e);
                loadNoNet(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpOrderDetail();
                    }
                });
                sl_root.smoothScrollTo(0, 0);
            }

            @Override
            public void onGMFail(ResultModel e) {
                super.onGMFail(e);
                loadGMFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpOrderDetail();
                    }
                });
                sl_root.smoothScrollTo(0, 0);
            }

            // Runs after success or failure. The cancel button is enabled only when a detail is
            // held, because its click passes orderDetailResp to cancelOrder.
            @Override
            public void onFinish() {
                super.onFinish();

                if (orderDetailResp != null) {
                    if (rightBtn != null) {
                        rightBtn.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Shows the card number and hides the update control, so the card row is read-only here. It is
     * only called for orders whose isGlobal() returns true.
     */
    public void showCardInfo(String cardNumber) {
        tv_card.setText(cardNumber);
        tv_update.setVisibility(View.GONE);

        pay_center_update_card.setVisibility(View.VISIBLE);


    }


    /**
     * Created only for a groupon order with order status 2 and groupon status 0. It stays null
     * otherwise.
     */
    GmCountDown gmCountDown;

    /**
     * End of the groupon countdown in epoch seconds, set in the detail success callback.
     */
    long endData;


    /**
     * Span offsets recomputed on each tick from the length of the countdown text. End offsets are
     * exclusive.
     */
    int secondStartPosition;
    int secondEndPosition;
    int minuteStartPostion;
    int minuteEndPostion;
    int hourStartPosition;
    int hourEndPosition;

    @Click
    void tv_shop_name() {
        ShopActivity.launch(mContext, orderDetailResp.brand_id, orderDetailResp.shop_name);
    }

    @Click
    void btn_service() {
        UserOrderDoUtil.contactService(this);
    }

    @Click
    void btn_express() {
        // getExpressList supplies an empty list when the express records have not loaded.
        UserOrderDoUtil.lookExpress(this, orderDetailResp, getExpressList());
    }

    @Click
    void btn_order_comment() {
        UserOrderDoUtil.goComment(this, orderDetailResp.id);
    }

    @Click
    void btn_order_confirm_receive() {
        UserOrderDoUtil.confirmReceiveGoods(this, orderDetailResp.id);
    }

    @Click
    void btn_order_go_pay() {
        UserOrderDoUtil.goToPay(this, orderDetailResp.id);
    }


    @Click
    void btn_order_groupon_detail() {
        // Builds the parameters from the order id converted to int, the groupon number and the
        // constant 8, then opens the /mall_assemble_detail route through flutter_activity.
        String params = GoodsDetailsActivity.getAssembleJsonObject(FormatUtil.str2Int(orderDetailResp.id), orderDetailResp.groupon_num, 8);
        flutter_activity.launch(mContext, "/mall_assemble_detail", params);
    }

    @Click
    void btn_order_again() {
        UserOrderDoUtil.goBuyAgain(this, orderDetailResp);
    }

    @Click
    void tv_order_id_copy() {
        // Copies the text shown in the view, which holds resp.id once the detail has loaded.
        ClipBoard.getInstance().copy(tv_order_id.getText().toString());
    }

    @Click
    void tv_order_express_copy() {
        ClipBoard.getInstance().copy(tv_order_express_id.getText().toString());

    }

    /**
     * Each listed status sets every button's visibility. The default branch touches only the
     * container, the service button and the payment hint, so other buttons keep their previous
     * state. The express button is always hidden here, and httpExpress, whose reply comes later,
     * shows it for statuses 3, 5 and 11.
     */
    public void updateBottomBtn(int status) {
        switch (status) {
            case 1://待付款
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);
                btn_express.setVisibility(View.GONE);
                btn_order_comment.setVisibility(View.GONE);
                btn_order_confirm_receive.setVisibility(View.GONE);
                btn_order_go_pay.setVisibility(View.VISIBLE);
                btn_order_again.setVisibility(View.GONE);

                tv_order_pay_pro.setVisibility(View.VISIBLE);

                break;
            case 2://待发货
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);
                btn_express.setVisibility(View.GONE);
                btn_order_comment.setVisibility(View.GONE);
                btn_order_confirm_receive.setVisibility(View.GONE);
                btn_order_go_pay.setVisibility(View.GONE);
                btn_order_again.setVisibility(View.GONE);

                tv_order_pay_pro.setVisibility(View.GONE);
                break;
            // Statuses 11 and 6 share one layout that offers buy-again.
            case 11://拼团失败，显示再次购买
            case 6://交易关闭，显示再次购买
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);
                btn_express.setVisibility(View.GONE);
                btn_order_comment.setVisibility(View.GONE);
                btn_order_confirm_receive.setVisibility(View.GONE);
                btn_order_go_pay.setVisibility(View.GONE);
                btn_order_again.setVisibility(View.VISIBLE);

                tv_order_pay_pro.setVisibility(View.GONE);
                break;
            case 3://待收货
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);
                btn_express.setVisibility(View.GONE);
                btn_order_comment.setVisibility(View.GONE);
                btn_order_confirm_receive.setVisibility(View.VISIBLE);
                btn_order_go_pay.setVisibility(View.GONE);
                btn_order_again.setVisibility(View.GONE);

                tv_order_pay_pro.setVisibility(View.GONE);
                break;
            case 4://待评价
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);
                btn_express.setVisibility(View.GONE);
                btn_order_comment.setVisibility(View.VISIBLE);
                btn_order_confirm_receive.setVisibility(View.GONE);
                btn_order_go_pay.setVisibility(View.GONE);
                btn_order_again.setVisibility(View.GONE);

                tv_order_pay_pro.setVisibility(View.GONE);
                break;
            // Status 5 shows the same buttons as status 4, including the comment button.
            case 5://交易成功
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);
                btn_express.setVisibility(View.GONE);
                btn_order_comment.setVisibility(View.VISIBLE);
                btn_order_confirm_receive.setVisibility(View.GONE);
                btn_order_go_pay.setVisibility(View.GONE);
                btn_order_again.setVisibility(View.GONE);

                tv_order_pay_pro.setVisibility(View.GONE);
                break;
            default:
                ll_bottom_btns.setVisibility(View.VISIBLE);
                btn_service.setVisibility(View.VISIBLE);

                tv_order_pay_pro.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Formats str with highlight and colours the last highlight.length() characters, so the
     * highlight must end the formatted text. For example, "数量：%s" with "12" gives "数量：12" of
     * length 5, colouring offsets 3–5.
     */
    public SpannableString getSpan(String str, String highlight) {
        int length = highlight.length();
        SpannableString item_count_msp = new SpannableString(String.format(str, highlight));
        int start = item_count_msp.length() - length;
        int end = item_count_msp.length();
        item_count_msp.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.tags_color)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return item_count_msp;
    }

    /**
     * Registration lets EventBus deliver OrderStatusUpdateEvent to onEvent. It is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus, empties the scroll view and calls destroy on the shared ClipBoard
     * instance used by the copy handlers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (sl_root != null) {
            sl_root.removeAllViews();
        }
        ClipBoard.getInstance().destroy();
    }

    /**
     * Never returns null. Before the express records load, it returns a new empty list on each
     * call.
     */
    public ArrayList<ExpressinfoResp> getExpressList() {
        if (expressList == null) {
            return new ArrayList<>();
        }
        return expressList;
    }

    /**
     * 获取物流信息
     */
    private void httpExpress(String orderId) {
        ExpressinfoReq req = new ExpressinfoReq();
        req.id = orderId;
        // The request is sent through ExpressinfoReq.httpData rather than GMNetRequest. Every
        // result callback calls hidLoading, ending the loading that httpOrderDetail or the detail
        // callback left showing.
        req.httpData(mContext, new GMApiHandler<ExpressinfoResp[]>() {

            @Override
            public void onGMSuccess(ExpressinfoResp[] resps) {
                // When isListMoreOne accepts the list, the courier row is replaced by the tracking
                // row. That row shows element 0's text and time, and its click opens the full
                // list.
                expressList = (ArrayList) CollectionUtil.arrayToArrayList(resps);
                if (CollectionUtil.isListMoreOne(expressList)) {
                    rl_kdgs.setVisibility(View.GONE);
                    rl_order_express.setVisibility(View.VISIBLE);
                    rl_order_express_info.setVisibility(View.VISIBLE);
                    iv_express_right_icon.setVisibility(View.VISIBLE);
                    ExpressinfoResp latest = expressList.get(0);
                    tv_order_latest_express_info.setText(latest.context);
                    tv_order_latest_express_time.setText(latest.time);
                    rl_order_express.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserOrderDoUtil.lookExpress((Activity) mContext, orderDetailResp, expressList);
                        }
                    });

                    // Depends on orderStatus having been set by the detail reply, because this
                    // request runs only after a detail is held.
                    if (orderStatus == 3 || orderStatus == 5 || orderStatus == 11) { //显示物流按钮 orderStatus == 3 待收货 orderStatus == 5 已完成
                        btn_express.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtil.w("httpExpress expressList is null");
                }
                hidLoading();
            }

            @Override
            public void onGMFail(ResultModel e) {
                // Only result code 11112 hides the express info row and button. Other failure
                // codes leave the views as they were.
                if (e.code == 11112) {
                    rl_order_express_info.setVisibility(View.GONE);
                    btn_express.setVisibility(View.GONE);
                }
                hidLoading();
            }

            @Override
            public void onNetFail(ResultModel e) {
                super.onNetFail(e);
                hidLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Scrolls to the top after every express result, whether success or failure.
                sl_root.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 订单状态更新后刷新数据
     */
    public void onEvent(OrderStatusUpdateEvent event) {
        // Events for other orders, or with an empty id, are ignored.
        if (event == null) {
            return;
        }
        String orderId = event.orderId;
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        if (orderId.equals(mOrderId)) {
            if (title_bar != null) {
                showLoading(title_bar);
            }
            // Clearing the held detail makes httpOrderDetail request the full detail again.
            orderDetailResp = null;
            if (rightBtn != null) {
                // The cancel button is disabled again until the reload's onFinish sees a new
                // detail.
                rightBtn.setEnabled(false);
            }
            httpOrderDetail();
        }
    }
}
