/*
 * Renders one offline-activity order as a list row and handles that row's actions. setData fills
 * the text, image and status views from an order model and keeps the model in mData, which every
 * click handler reads; a click before setData does nothing. The cancel button asks for
 * confirmation, sends a cancel request and reports success through INotifyListener.deleteOrder.
 * The pay button first re-checks the activity's seat count and then opens a PayPopView that is
 * created once per row. Tapping the title or content area opens the order details screen; rows
 * come from getView, which builds the OrderItemView_ subclass so the layout is inflated and the
 * views are bound.
 */
package com.sytalio.forum.ui.offline_activity.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityCancelReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityDetailResp;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderListResp;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesOrderDetailsActivity;
import com.sytalio.forum.ui.offline_activity.util.CheckActivityStatusUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.oa_order_list_item)
public class OrderItemView extends LinearLayout {

    @ViewById
    TextView tv_order_time;
    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_goods_unit_price;
    @ViewById
    TextView tv_goods_count;
    @ViewById
    TextView tv_order_price;
    @ViewById
    TextView tv_order_status;
    @ViewById
    Button btn_order_cancel;
    @ViewById
    Button btn_order_pay;
    @ViewById
    RelativeLayout rl_content;
    @ViewById
    LinearLayout ll_order_title;
    @ViewById
    LinearLayout ll_bottom_order_handle;


    /**
     * Used for image loading, dialogs, toasts and launching activities; it must be an Activity,
     * because initContext casts it for PayPopView.
     */
    Context mContext;
    /**
     * The order last passed to setData with a non-null model; it stays null until then, and each
     * click handler checks for that before acting.
     */
    OfflineActivityOrderListResp mData;
    /**
     * Square size computed once per row from the context and applied to every icon load.
     */
    private ReSize reSize;

    /**
     * One cancel request object reused for every cancel from this row; cancelOrder overwrites its
     * id each time.
     */
    OfflineActivityCancelReq cancelReq = new OfflineActivityCancelReq();
    /**
     * Created once in initContext and reused for each pay tap; pay() loads the current order into
     * it before showing it.
     */
    PayPopView payPopView;


    /**
     * Returns the OrderItemView_ subclass, whose build step inflates the layout and binds the view
     * fields; an OrderItemView built with its own constructors inflates nothing, so those fields
     * stay null.
     */
    public static OrderItemView getView(Context context) {
        return OrderItemView_.build(context);
    }

    public OrderItemView(Context context) {
        super(context);
        initContext(context);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * Shared by all three constructors. The (Activity) cast throws ClassCastException if the view
     * is created with a context that is not an Activity.
     */
    private void initContext(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);

        payPopView = new PayPopView((Activity) mContext);
    }

    /**
     * A null model is ignored, and the previous order and its views stay in place.
     */
    public void setData(OfflineActivityOrderListResp model) {
        if (model != null) {
            mData = model;

            tv_order_time.setText(model.getTimestamp());


            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(model.picture)
                    .load(iv_goods_icon);
            tv_goods_name.setText(model.title);
            // The count is prefixed with "x"; for example, total_num 3 shows as "x3".
            tv_goods_count.setText("x" + model.total_num);
            // Both prices use the same goods_unit_price format string, filled with getPrice() here
            // and with getTotalPrice() on the next line.
            tv_goods_unit_price.setText(String.format(ResUtil.getString(R.string.goods_unit_price), model.getPrice()));
            tv_order_price.setText(String.format(ResUtil.getString(R.string.goods_unit_price), model.getTotalPrice()));

            // status is used directly as an index into the oa_order_status array, so the label is
            // set only when isSupport() returns true; otherwise tv_order_status keeps its earlier
            // text.
            if (model.isSupport()) {
                tv_order_status.setText(ResUtil.getStringArray(R.array.oa_order_status)[model.status]);
            }

            // Only an order whose status equals the first entry of CODE_STATUS shows the pay and
            // cancel buttons; for any other status both are set to GONE, so they take up no space.
            if (model.status == model.CODE_STATUS[0]) {
                btn_order_pay.setVisibility(View.VISIBLE);
                btn_order_cancel.setVisibility(View.VISIBLE);
            } else {
                btn_order_pay.setVisibility(View.GONE);
                btn_order_cancel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Set by the owner of the list. It may be null, in which case deletions are not reported and
     * no success toast appears.
     */
    INotifyListener listener;

    public void setNotifyListener(INotifyListener listener) {
        this.listener = listener;
    }

    public interface INotifyListener {
        void notifyData();

        void deleteOrder();
    }

    /**
     * Shows a confirmation dialog. Only the confirm button cancels the order, and mData is read
     * when confirm is pressed, not when the dialog opens.
     */
    @Click
    void btn_order_cancel() {
        GMAlertDialogUtil.showAlertDialog(mContext, "是否取消订单?", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                if (mData != null) {
                    cancelOrder(mData.id);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Click
    void btn_order_pay() {
        if (mData != null) {
            // Checks the activity by its id first; payment can only start from the onSuccess path.
            CheckActivityStatusUtil.check(mContext, mData.activity_id, new CheckActivityStatusUtil.ICheckActivity() {
                @Override
                public void onSuccess(OfflineActivityDetailResp detail) {
                    // Seat check: with total_num 2, joined_num 9 and number 10, the sum is 2 + 9 =
                    // 11 > 10, so a toast is shown and nothing is paid. With joined_num 8 the sum
                    // is 10, which is not greater, so pay() runs.
                    if (mData.total_num + detail.joined_num > detail.number) {
                        GMToastUtil.showToast(ResUtil.getString(R.string.oa_status_error_more_people));
                    } else {
                        pay();
                    }
                }

                @Override
                public void onFail(int statusCode) {
                    // Only status code 2 removes the row through deleteOrder; other failure codes
                    // are ignored here.
                    if (statusCode == 2) {
                        if (listener != null) {
                            listener.deleteOrder();
                        }
                    }
                }
            });
        }
    }

    /**
     * The content area and the title strip (below) both open the details screen for the same order
     * id.
     */
    @Click
    void rl_content() {
        if (mData != null) {
            OfflineActivitiesOrderDetailsActivity.launch(mContext, mData.id);
        }
    }

    @Click
    void ll_order_title() {
        if (mData != null) {
            OfflineActivitiesOrderDetailsActivity.launch(mContext, mData.id);
        }
    }

    /**
     * The listener is told to delete the row only on success. Failures fall through to the
     * GMApiHandler defaults.
     */
    private void cancelOrder(int id) {
        cancelReq.id = id;
        cancelReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                if (listener != null) {
                    listener.deleteOrder();
                    GMToastUtil.showToast("订单已删除!");
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel netFailModel) {
                super.onNetFail(netFailModel);
            }
        });
    }

    /**
     * Hands the order's payment info to the dialog, so PayPopView.commit pays this existing order
     * instead of creating a new one. It then shows the dialog and reports the show to VdsAgent.
     */
    private void pay() {
        if (mData != null) {
            payPopView.initOrderInfo(mData.getOrderInfo());
            payPopView.show();
            VdsAgent.showDialog((Dialog) payPopView);
        }
    }
}
