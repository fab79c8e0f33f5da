/*
 * Shows an order's shipment tracking: a list header with the courier name and tracking number
 * taken from the order, above a list of tracking entries. launch passes both objects as intent
 * extras, and initViews runs once the layout views are bound to fill the title bar, the header and
 * the adapter.
 */
package com.sytalio.forum.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.express.ExpressinfoResp;
import com.sytalio.forum.entity.order.OrderDetailResp;
import com.sytalio.forum.ui.order.adapter.ExpressAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 物流信息
 */
@EActivity(R.layout.express_activity)
public class ExpressActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    ListView lv_contents;
    @Extra
    OrderDetailResp orderDetailResp;
    @Extra
    ArrayList<ExpressinfoResp> expressinfoList;
    ExpressAdapter expressAdapter;

    /**
     * Starts ExpressActivity_ rather than this class, because that subclass reads the two extras
     * into orderDetailResp and expressinfoList and binds the view fields.
     */
    public static void launch(Context fromContext, OrderDetailResp _orderDetailResp, ArrayList<ExpressinfoResp> _expressinfoList) {
        ExpressActivity_.intent(fromContext).orderDetailResp(_orderDetailResp).expressinfoList(_expressinfoList).start();
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.express_info);
        title_bar.setLeftVisible();

        View header_view = View.inflate(mContext, R.layout.express_header_view, null);
        TextView tv_order_express_gs = (TextView) ViewUtil.find(header_view, R.id.tv_order_express_gs);
        TextView tv_order_express_id = (TextView) ViewUtil.find(header_view, R.id.tv_order_express_id);
        tv_order_express_gs.setText(orderDetailResp.kdgs);
        tv_order_express_id.setText(orderDetailResp.express_no);
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        lv_contents.addHeaderView(header_view);
        expressAdapter = new ExpressAdapter(mContext);
        lv_contents.setAdapter(expressAdapter);
        expressAdapter.setList(expressinfoList);
    }

}
