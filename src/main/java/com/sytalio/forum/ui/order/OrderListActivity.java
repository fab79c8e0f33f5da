/*
 * Shows the user's orders as five tabs, each an OrderListFragment for one status index from 0 to
 * 4. The title bar has a right-hand button "帮助" (help) that opens the order help page in a web
 * view.
 */
package com.sytalio.forum.ui.order;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.OrderStatus;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.DynamicUpdateUtil;
import com.sytalio.forum.views.activity.CommonTabActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderListActivity extends CommonTabActivity {

    public static void launch(Context context) {
        // The screen is started only when ActivityOnlyOneUtil.isOne() returns true; otherwise the
        // call does nothing.
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, OrderListActivity.class);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // With five pages, an off-screen limit of four keeps every fragment alive once created, so
        // switching tabs does not rebuild the lists.
        view_pager.setOffscreenPageLimit(4);
        tabs.setTabMode(1);
        initTab();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        title_bar.setTitleText(R.string.mine_order);
        title_bar.setRightButton("帮助").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebviewActivity.launch(mContext, ResUtil.getString(R.string.help_center), DynamicUpdateUtil.getOrderHelpCenter(mContext));
            }
        });
    }

    @Override
    public void addFrags() {
        // Each tab's position equals the index passed to getInstance. The first tab has the fixed
        // label "全部" (all); the rest take their label from OrderStatus.getOrderStatus with the
        // same index.
        addFrag(OrderListFragment.getInstance(0), "全部");
        addFrag(OrderListFragment.getInstance(1), OrderStatus.getOrderStatus(1));
        addFrag(OrderListFragment.getInstance(2), OrderStatus.getOrderStatus(2));
        addFrag(OrderListFragment.getInstance(3), OrderStatus.getOrderStatus(3));
        addFrag(OrderListFragment.getInstance(4), OrderStatus.getOrderStatus(4));
    }

    @Override
    protected int getRootViewId() {
        return R.layout.order_list_fragment;
    }
}
