/*
 * Shows an agent's orders in two tabs, "已结算" and "未结算", each with a total-income row above the
 * pager. initView sets up the title bar and help dialog, fetches child agents for first-level
 * agents, requests both totals, builds the pager and keeps tabs and pager in sync both ways.
 * Choosing a title popup entry maps the entry to a uid and calls refresh, which reloads every
 * fragment and both totals. haveStr and noStr are shared by the income callbacks and the tab
 * listener, so only the current tab's row is shown, and only once its text is non-empty.
 */
package com.sytalio.forum.ui.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildAgentResp;
import com.sytalio.forum.entity.invite.AgentOrderIncomeReq;
import com.sytalio.forum.entity.invite.AgentOrderIncomeResp;
import com.sytalio.forum.ui.invite.util.AgentInfoAPI;
import com.sytalio.forum.ui.invite.view.AgentOrderDialog;
import com.sytalio.forum.ui.invite.view.MyChildAgentPopup;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 邀请订单列表
 */
@EActivity(R.layout.activity_invite_order)
public class AgentOrderListActivity extends GMBaseActivity {

    /**
     * Passed through the type extra and forwarded to every AgentOrderListFragment; first-level
     * agents also get the child-agent title popup.
     */
    public static final int TYPE_FIRST_AGENT = 1;//一级订单
    public static final int TYPE_SECOND_AGENT = 2;//二级订单
    @Extra
    public int type;//1：一级Agent 2：二级Agent
    /**
     * Same order as the pager tabs (index 0 uses status 2, index 1 uses status 0), so refresh can
     * reach every page.
     */
    public ArrayList<AgentOrderListFragment> fragments = new ArrayList<>();
    @Extra
    public String total;
    ViewPagerAdapter<AgentOrderListFragment> adapter;
    @ViewById
    AbTitleBar invite_order_list_title;
    TextView tv_title;
    ImageView rightBtn;
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager view_pager;
    @ViewById
    TextView tv_total_order;
    @ViewById
    TextView tv_total_no_order;
    @ViewById
    public LinearLayout ll_no;
    @ViewById
    public LinearLayout ll_have;
    /**
     * Popup entry last chosen; it starts at 0 ("全部"), so picking that entry first triggers no
     * reload.
     */
    int currindex = 0;
    /**
     * noStr and haveStr hold the unsettled and settled total texts; refresh resets them to null
     * and the income callbacks fill them, and the tab listener reads them to decide row
     * visibility.
     */
    String noStr;
    String haveStr;

    public static void launch(Context mContext, int type, String total) {
        AgentOrderListActivity_.intent(mContext).type(type).total(total).start();
    }

    @AfterViews
    void initView() {
        // setTitleText returns the title's TextView, which is kept so initPopup can later add the
        // dropdown arrow and click handling.
        tv_title = invite_order_list_title.setTitleText("全部");
        invite_order_list_title.setLeftVisible();
        rightBtn = invite_order_list_title.setRightIcon(R.drawable.ic_invite_ask);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AgentOrderDialog dialog = AgentOrderDialog.create(mContext);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });

        // Only first-level agents request child agents; otherwise popup stays null and the title
        // gets no click listener.
        if (type == TYPE_FIRST_AGENT) reqMyAgentChild();
        // uid 0 requests totals for everything, the same uid popup entry 0 maps to; isFirst true
        // skips the fragment refresh because initViewPager has not created the fragments yet.
        refresh(0, true);
        initViewPager();
        setSwipeBackEnable(false);
        // Moves the pager and shows only the selected tab's total row, kept hidden while that
        // tab's text is null or empty.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                view_pager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    if (StringUtils.isEmpty(haveStr))
                        ll_have.setVisibility(View.GONE);
                    else ll_have.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(noStr))
                        ll_no.setVisibility(View.GONE);
                    else ll_no.setVisibility(View.VISIBLE);
                    ll_have.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs take their titles from the adapter; the page-change listener updates the tab on
        // swipe, while the selection listener above moves the pager on tap.
        tabs.setTabsFromPagerAdapter(adapter);
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    }

    public void initViewPager() {
        adapter = new ViewPagerAdapter<>(getSupportFragmentManager());
        // The status-2 fragment goes first, so it is tab 0 and matches haveStr/ll_have; the
        // status-0 fragment is tab 1 and matches noStr/ll_no.
        AgentOrderListFragment audittingFragment = AgentOrderListFragment.getInstance(type, 2);
        AgentOrderListFragment auditedFragment = AgentOrderListFragment.getInstance(type, 0);
        fragments.add(audittingFragment);
        fragments.add(auditedFragment);
        adapter.addFrag(audittingFragment, "已结算");
        adapter.addFrag(auditedFragment, "未结算");
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(4);
    }

    // 获取自己的代理
    public void reqMyAgentChild() {
        // On failure nothing happens, so the title keeps no dropdown.
        AgentInfoAPI.getChildAgentInfo(new AgentInfoAPI.IOnGetChildAgentInfo() {
            @Override
            public void onSuccess(final ArrayList<AgentChildAgentResp> agentChildAgentResps) {
                initPopup(agentChildAgentResps);
            }

            @Override
            public void onFail() {
            }
        });
    }

    // 点击title，显示popup
    public MyChildAgentPopup popup;

    public void showPopMenu(View v) {
        // popup is only set in initPopup, which is also where the title's click listener is
        // attached, so this is reached only after popup exists.
        popup.showAsDropDown(v);
        tv_title.setSelected(true);
    }

    // 设置二级代理的名字
    public void initPopup(final ArrayList<AgentChildAgentResp> agentChildAgentResps) {

        // When CollectionUtil.isListMoreOne rejects the list, the method returns before the arrow,
        // title listener or popup are set up.
        if (!CollectionUtil.isListMoreOne(agentChildAgentResps)) {
            return;
        }

        // Entries are 0 for all, 1 for the user's own invitees, then one per child agent in
        // response order, so entry n ≥ 2 maps to child agent n − 2.
        final ArrayList<String> data = new ArrayList<>();
        data.add("全部");
        data.add("来自我邀请的");
        for (AgentChildAgentResp agentChildAgentResp : agentChildAgentResps) {  // 形成title
            data.add("来自" + agentChildAgentResp.named + "邀请");
        }

        tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_arrow_select_theme, 0);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopMenu(v);
                tv_title.setSelected(true);
            }
        });

        popup = MyChildAgentPopup.createPopup(((Activity) mContext), data);
        popup.setOnItemClikListener(new MyChildAgentPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: with three child agents there are five entries; picking entry 3 uses
                // the uid of the child agent at index 1, and picking entry 1 uses the current
                // user's uid cast from long to int.
                if (currindex == position) return;
                currindex = position;
                currindex = position;
                int agentUid = 0;
                if (position == 0)
                    agentUid = 0;
                else if (position == 1)
                    agentUid = (int) UserUtil.getUid();
                else
                    agentUid = agentChildAgentResps.get(position - 2).uid;
                refresh(agentUid, false);
                tv_title.setText(data.get(position));
            }
        });

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the selected state set when the popup opened, so the title's arrow
                // selector returns to its normal state.
                tv_title.setSelected(false);
            }
        });
    }

    /**
     * Texts are cleared and both rows hidden first, so totals from the previous uid never show
     * while the new requests are in flight.
     */
    public void refresh(int uid, boolean isFirst) {
        noStr = null;
        haveStr = null;
        ll_have.setVisibility(View.GONE);
        ll_no.setVisibility(View.GONE);

        if (!isFirst) {
            // Each fragment reloads its own list for the new uid; the totals below are fetched
            // separately.
            for (AgentOrderListFragment fragment : fragments) {
                fragment.refresh(uid);
            }
        }

        // Two requests with the same uid: status 2 fills haveStr and tv_total_order, status 0
        // fills noStr and tv_total_no_order.
        AgentOrderIncomeReq incomeReq = new AgentOrderIncomeReq();
        incomeReq.uid = uid;
        incomeReq.status = 2;

        AgentOrderIncomeReq incomeReq1 = new AgentOrderIncomeReq();
        incomeReq1.uid = uid;
        incomeReq1.status = 0;

        incomeReq.httpData(this, new GMApiHandler<AgentOrderIncomeResp>() {
            @Override
            public void onGMSuccess(AgentOrderIncomeResp result) {
                // The row is shown only when its tab is current; otherwise the text is stored and
                // the tab listener reveals it on switching.
                if (view_pager.getCurrentItem() == 0) {
                    ll_have.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                }
                haveStr = result.getPriceDes();
                tv_total_order.setText(haveStr);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // For code 11112 the row is still shown, using the text of an empty
                // AgentOrderIncomeResp; any other failure leaves the row hidden and haveStr null.
                if (model.code == 11112) {
                    if (view_pager.getCurrentItem() == 0) {
                        ll_have.setVisibility(View.VISIBLE);
                        ll_no.setVisibility(View.GONE);
                    }
                    AgentOrderIncomeResp result = new AgentOrderIncomeResp();
                    haveStr = result.getPriceDes();
                    tv_total_order.setText(haveStr);
                }
            }
        });

        incomeReq1.httpData(this, new GMApiHandler<AgentOrderIncomeResp>() {
            @Override
            public void onGMSuccess(AgentOrderIncomeResp result) {
                if (view_pager.getCurrentItem() == 1) {
                    ll_have.setVisibility(View.GONE);
                    ll_no.setVisibility(View.VISIBLE);
                }
                noStr = result.getPriceDes();
                tv_total_no_order.setText(noStr);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Same handling as the settled request, applied to tab 1, ll_no and noStr.
                if (model.code == 11112) {
                    if (view_pager.getCurrentItem() == 1) {
                        ll_have.setVisibility(View.GONE);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    AgentOrderIncomeResp result = new AgentOrderIncomeResp();
                    noStr = result.getPriceDes();
                    tv_total_no_order.setText(noStr);
                }
            }
        });
    }

}
