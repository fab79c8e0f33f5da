/*
 * Fills one goods row of an order with its name, image, tag, unit price, count, group-buy tag and
 * refund entry, then wires taps. source picks the tap target: 1 opens the order detail, and any
 * other value opens the goods detail. The refund entry appears only for source 2 with a positive
 * refund_price. It either offers a refund application or shows the refund status, and each of
 * these opens a Flutter page with JSON built by the two static helpers. Instances come from
 * getView through the generated subclass, which binds the views that setOrderGoodsItem needs.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.GoodsInOrder;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.order.OrderDetailActivity;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EViewGroup(R.layout.order_detail_goods_item)
public class OrderDetailGoodsItemView extends LinearLayout {
    Context mContext;
    @ViewById
    SimpleDraweeView iv_goods_icon;

    @ViewById
    TextView tv_goods_name;

    @ViewById
    TextView tv_goods_tag;

    @ViewById
    TextView tv_goods_unit_price;

    @ViewById
    TextView tv_goods_count;

    @ViewById
    TextView tv_groupon_tag;

    @ViewById
    TextView tv_refund_info;

    private ReSize reSize;

    public static OrderDetailGoodsItemView getView(Context context) {
        return OrderDetailGoodsItemView_.build(context);
    }

    public OrderDetailGoodsItemView(Context context) {
        this(context, null);
    }

    public OrderDetailGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The square resize is computed once per view and reused for every image load.
        reSize = ImageSizeUtil.getSquareReSize3(context);
        mContext = context;
    }

    /**
     * Must be called after the views are bound, and data must be non-null, because its fields are
     * read straight away.
     */
    public void setOrderGoodsItem(final GoodsInOrder data, final int order_id, final int status, final String groupon_num,
                                  final int grouponFlag, final String created, final float ship_price, final float refund_price, final int source) {
        tv_goods_name.setText(data.goods_name);

        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.goods_image).load(iv_goods_icon);

        tv_goods_tag.setText(data.goods_tag);

        //进入订单详情
        if (source == 1) {

            // The icon, name and tag each get the same order-detail listener. order_id and
            // ship_price are turned into strings with + "", so a ship_price of 10 is passed as
            // "10.0".
            iv_goods_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    OrderDetailActivity.launch(mContext, order_id + "", status, groupon_num, created, ship_price + "");
                }
            });

            tv_goods_name.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    OrderDetailActivity.launch(mContext, order_id + "", status, groupon_num, created, ship_price + "");
                }
            });

            tv_goods_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    OrderDetailActivity.launch(mContext, order_id + "", status, groupon_num, created, ship_price + "");
                }
            });
        } else {
            iv_goods_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The sku id is read from data when the tap happens, not when the listener is
                    // set.
                    int sku_id = data.sku_id;
                    GoodsDetailsActivity.launch(mContext, data.goods_id, sku_id);
                }
            });

            tv_goods_name.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int sku_id = data.sku_id;
                    GoodsDetailsActivity.launch(mContext, data.goods_id, sku_id);
                }
            });

            tv_goods_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int sku_id = data.sku_id;
                    GoodsDetailsActivity.launch(mContext, data.goods_id, sku_id);
                }
            });
        }
        // The unit price is formatted by MoneyUtil and then inserted into the goods_unit_price
        // resource string; the quantity is handled the same way on the next lines.
        String goods_price = String.format(ResUtil.getString(R.string.goods_unit_price), MoneyUtil.getFormatMoney(data.goods_price));
        tv_goods_unit_price.setText(goods_price);

        String format = String.format(ResUtil.getString(R.string.order_goods_count), data.quantity);
        tv_goods_count.setText(format);

        // The group-buy tag shows whenever groupon_num is non-empty, whatever grouponFlag is.
        if (!StringUtils.isEmpty(groupon_num)) {
            tv_groupon_tag.setText("拼团");
            tv_groupon_tag.setVisibility(VISIBLE);
        } else {
            tv_groupon_tag.setVisibility(GONE);
        }

        if (source == 2 && refund_price > 0) {//如果是退款的物品也要展示出来

            // Arrays.binarySearch needs an ascending array, which this is. It returns an index of
            // 0 or more only when status is one of these values: status 12 gives 2, and status 3
            // gives a negative index.
            int[] alg = {2, 5, 12, 13, 14, 15, 16, 17};
            //判断是否需要展示申请退款
            int index = Arrays.binarySearch(alg, status);

            tv_refund_info.setVisibility(VISIBLE);
            // A refund can only be applied for when the goods has no refund status (-1) and the
            // order status is in the list above.
            if (data.refund_status == -1 && index >= 0) { //展示申请退款的情况
                //拼团中的订单
                if (!StringUtils.isEmpty(groupon_num) && (StringUtils.isEmpty(groupon_num) || grouponFlag == 0)) {
                    // The condition comes down to a non-empty groupon_num with grouponFlag 0; such
                    // items get no refund entry.
                    tv_refund_info.setVisibility(GONE);
                } else {
                    tv_refund_info.setText("申请退款");
                    tv_refund_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The JSON is built at tap time from the values captured in this call.
                            String refundApply = getRefundApplyJsonObject(order_id, data, created, ship_price);
                            System.out.println(refundApply);
                            flutter_activity.launch(mContext, "/mall_refund_apply", refundApply);
                        }
                    });
                }

            } else { //展示退款的结果
                // Each refund_status from 0 to 8 maps to a fixed label; any other value leaves the
                // string empty.
                String refundStr = "";
                if (data.refund_status == 0) {
                    refundStr = "已申请退款";
                } else if (data.refund_status == 1) {
                    refundStr = "同意退款申请";
                } else if (data.refund_status == 2) {
                    refundStr = "拒绝退款申请";
                } else if (data.refund_status == 3) {
                    refundStr = "用户已经发货";
                } else if (data.refund_status == 4) {
                    refundStr = "已收到退回的物品";
                } else if (data.refund_status == 5) {
                    refundStr = "成功退款";
                } else if (data.refund_status == 6) {
                    refundStr = "换货已发货";
                } else if (data.refund_status == 7) {
                    refundStr = "换货成功";
                } else if (data.refund_status == 8) {
                    refundStr = "处理中";
                }


                // An empty label hides the entry. Because refundStr either stays the "" literal or
                // takes another literal, this reference check works like an emptiness test.
                if (refundStr != "") {
                    tv_refund_info.setText(refundStr);
                }else {
                    tv_refund_info.setVisibility(GONE);
                }

                // The detail listener is set even when the entry was hidden above.
                tv_refund_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String refundDetailJsonObject = getRefundDetailJsonObject(order_id, data);
                        flutter_activity.launch(mContext, "/mall_refund_detail", refundDetailJsonObject);
                    }
                });

            }
        } else {
            tv_refund_info.setVisibility(GONE);
        }

    }

    /**
     * Builds the arguments for the refund application page as JSON indented by one space. The
     * prices and created are sent as strings, and goods_sku_id is converted with
     * FormatUtil.str2Int. On a JSONException it returns an empty string.
     */
    public static String getRefundApplyJsonObject(int order_id, GoodsInOrder data, String created, float ship_price) {
        String s = "";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("goods_id", data.goods_id);
            jsonObject.put("goods_sku_id", FormatUtil.str2Int(data.goods_sku_id));
            jsonObject.put("goods_name", data.goods_name);
            jsonObject.put("goods_price", data.goods_price + "");
            jsonObject.put("ship_price", ship_price + "");
            jsonObject.put("created", created + "");
            jsonObject.put("quantity", data.quantity);
            jsonObject.put("fromNative", 9);

            s = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Builds the smaller argument set for the refund detail page, with fromNative 10 instead of 9.
     * Like the apply helper, it returns an empty string on a JSONException.
     */
    public static String getRefundDetailJsonObject(int order_id, GoodsInOrder data) {
        String s = "";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("goods_id", data.goods_id);
            jsonObject.put("goods_sku_id", FormatUtil.str2Int(data.goods_sku_id));
            jsonObject.put("fromNative", 10);

            s = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

}
