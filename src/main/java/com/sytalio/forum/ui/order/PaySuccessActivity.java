/*
 * Screen shown after an order is paid. launch stores a PayOrderResp in a bundle under "model" and
 * starts PaySuccessActivity_, getBundleData reads it back, and initViews, run once views are
 * bound, shows the order number, creation time and pay price. The see-order button opens the order
 * list and closes this screen.
 */
package com.sytalio.forum.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.PayOrderResp;
import com.sytalio.forum.utils.MoneyUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 支付成功
 */
@EActivity(R.layout.pay_success_activity)
public class PaySuccessActivity extends GMBaseActivity {

    @ViewById AbTitleBar title_bar;
    @ViewById TextView tv_order_no;
    @ViewById TextView tv_order_time;
    @ViewById TextView tv_order_money;

    /**
     * Read once when the activity object is constructed and prefixed to every amount shown.
     */
    final String moneySymbol = ResUtil.getString(R.string.money_symbol);

    PayOrderResp payOrderResp;

    public static void launch(Context context, PayOrderResp payOrderResp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", payOrderResp);
        // Starts the PaySuccessActivity_ subclass, which does the view binding, rather than this
        // class.
        ActivityUtil.startActivity(context, PaySuccessActivity_.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Yields null when the key is absent or holds null; initViews handles that case.
        payOrderResp = (PayOrderResp) bundle.getSerializable("model");
    }

    @AfterViews
    void initViews() {
        // Without order data the screen cannot be filled, so it shows an error toast and closes
        // before touching any view.
        if (payOrderResp == null) {
            GMToastUtil.showToast(R.string.error_bundle_null);
            finish();
            return;
        }
        title_bar.setTitleText(R.string.pay_success_title);
        title_bar.setLeftVisible();

        tv_order_no.setText(payOrderResp.order_id);
        tv_order_time.setText(payOrderResp.getCreateTime());
        // The money symbol string is joined in front of MoneyUtil's formatted pay price.
        tv_order_money.setText(moneySymbol + MoneyUtil.getFormatMoney(payOrderResp.getPayPrice()));
    }


    @Click
    void btn_see_order() {
        OrderListActivity.launch(mContext);
        // Finishing after the launch keeps Back from returning to this success page.
        finish();
    }

}
