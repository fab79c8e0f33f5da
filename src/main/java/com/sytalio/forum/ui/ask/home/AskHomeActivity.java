/*
 * Runs the ask-home screen: a draggable top panel with platform stats, free and paid ask entries
 * and a horizontal strip of hot experts, above a two-page pager of hot and new questions. Once the
 * views are bound, init sets up the panel, strip and pager and calls reqData, which loads the
 * status until one load succeeds, plus the message count and the hot experts. The status response
 * decides the selected state and click behavior of each ask entry and is cached in
 * askHomeStatusResp; that cache also decides whether a failure replaces the screen with an error
 * page. A login event reruns the status request so the logged-in branches get bound.
 */
package com.sytalio.forum.ui.ask.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskHotExpertResp;
import com.sytalio.forum.entity.ask.HotExpertReq;
import com.sytalio.forum.entity.ask.home.AskHomeStatusReq;
import com.sytalio.forum.entity.ask.home.AskHomeStatusResp;
import com.sytalio.forum.ui.ask.edit.EditFreeAskActivity;
import com.sytalio.forum.ui.ask.expert.ExpertsActivity;
import com.sytalio.forum.ui.ask.home.adapter.HotExpertAdapter;
import com.sytalio.forum.ui.ask.home.view.AskMsgCountView_;
import com.sytalio.forum.ui.ask.search.AskSearchActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.views.ForbidenScrollViewPager;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.sytalio.forum.views.drag.DragTopLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ask_home)
public class AskHomeActivity extends LoadingActivity {
    /**
     * Number of hot experts asked for on each load; it is sent as the request's count.
     */
    public static final int MAX_LINE_COUNT = 8;

    @ViewById LinearLayout ll_title;
    @ViewById ImageView iv_close;
    @ViewById LinearLayout ll_search;
    @ViewById AskMsgCountView_ msg_count;
    @ViewById TextView tv_status_num;
    @ViewById TextView tv_free_ask, tv_free_ask_num, tv_charge_ask, tv_coupon;
    @ViewById TextView tv_hot_expert, tv_more_expert;
    @ViewById RecyclerView rcy_expert;

    @ViewById LinearLayout top_view;
    @ViewById RadioButton rbtn_hot, rbtn_news;
    @ViewById RadioGroup rg_switch_type;
    @ViewById ForbidenScrollViewPager view_pager;

    @ViewById LinearLayout drag_content_view;
    @ViewById DragTopLayout drag_layout;

    HotExpertAdapter hotExpertAdapter;
    HotExpertReq hotExpertReq = new HotExpertReq();
    /**
     * Last status that loaded successfully. It is null until the first success and is assigned
     * only in the success path of reqStatus.
     */
    AskHomeStatusResp askHomeStatusResp;

    public static void launch(Context context) {
        // Nothing starts when ActivityOnlyOneUtil.isOne() returns false.
        if (ActivityOnlyOneUtil.isOne()) {
            AskHomeActivity_.intent(context).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets EventBus deliver LoginSuccess to onEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setContentView(View view) {
        // Whatever view is passed in, the fixed activity_ask_home layout is installed instead.
        super.setContentView(R.layout.activity_ask_home);
    }

    @AfterViews
    void init() {

        drag_layout.setOverDrag(false);

        // Both entries start selected. reqStatus changes tv_free_ask only when free_num is
        // positive, and tv_charge_ask only when the user is logged in.
        tv_charge_ask.setSelected(true);
        tv_free_ask.setSelected(true);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // When the panel is collapsed the button expands the top view, and when it is
                // expanded the button finishes the screen. In any other state the tap does
                // nothing.
                if (drag_layout.getState() == DragTopLayout.PanelState.COLLAPSED) {
                    drag_layout.toggleTopView();

                } else if (drag_layout.getState() == DragTopLayout.PanelState.EXPANDED) {

                    finish();

                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_expert.setLayoutManager(layoutManager);
        // The experts sit in one horizontal row, with 15dp between items and the
        // global_common_margin_15 dimension at both outer edges.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setLeftEdge(ResUtil.getDimen(R.dimen.global_common_margin_15))
                .setRightEdge(ResUtil.getDimen(R.dimen.global_common_margin_15))
                .setHSpace(GMViewUtil.dip2px(mContext, 15))
                .build();
        rcy_expert.addItemDecoration(spaceItemDecoration);
        hotExpertAdapter = new HotExpertAdapter(mContext);
        rcy_expert.setAdapter(hotExpertAdapter);

        // The loading overlay stays until reqStatus succeeds. Neither the hot experts nor the
        // message count clears it.
        showLoading(ll_title);

        reqData();

        drag_layout.listener(new DragTopLayout.SimplePanelListener() {
            @Override
            public void onPanelStateChanged(final DragTopLayout.PanelState state) {
                // The state argument is ignored and getState is read instead. Touch mode is off
                // only while the panel is collapsed.
                if (drag_layout.getState() == DragTopLayout.PanelState.COLLAPSED) {
                    drag_layout.setTouchMode(false);

                } else {
                    drag_layout.setTouchMode(true);

                }
            }
        });

        rg_switch_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
                // The button-to-page mapping relies on the order of the fragments added below:
                // index 0 is hot and index 1 is new.
                if (checkedId == rbtn_hot.getId()) {
                    view_pager.setCurrentItem(0);
                } else if (checkedId == rbtn_news.getId()) {
                    view_pager.setCurrentItem(1);
                }
            }
        });

        view_pager.setForbidenScroll(true);

        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // HotAskQstFragment must stay first and NewAskQstFragment second to match the indices used
        // by the radio listener.
        mViewPagerAdapter.addFrag(HotAskQstFragment.getInstance());
        mViewPagerAdapter.addFrag(NewAskQstFragment.getInstance());

        view_pager.setAdapter(mViewPagerAdapter);

    }

    public void reqData() {

        // Status is requested only while none has loaded, so a later call skips it. The message
        // count and hot experts are refreshed on every call, including retries from the error
        // pages.
        if (askHomeStatusResp == null) {
            reqStatus();
        }

        msg_count.refresh();

        reqHotExpert();
    }

    /**
     * Fetches the platform status and rebinds the stats line and both ask entries from it. The
     * click handlers capture this final response, so their checks use these numbers until
     * reqStatus runs again; onEvent also calls it after login.
     */
    public void reqStatus() {


        new AskHomeStatusReq().httpData(mContext, new GMApiHandler<AskHomeStatusResp>() {
            @Override
            public void onGMSuccess(final AskHomeStatusResp data) {

                StringBuilder statusNumStrBuilder = new StringBuilder();
                statusNumStrBuilder.append("已帮助");
                // Offsets are taken around each appended number so that only the numbers get the
                // 1.5x size. With user_num 120 and qst_num 35, the fixed text pieces being 3 and 4
                // characters long, the first span covers 3..6 and the second covers 10..12.
                int start_1 = statusNumStrBuilder.length();
                statusNumStrBuilder.append(data.user_num);
                int end_1 = statusNumStrBuilder.length();
                statusNumStrBuilder.append("主人解决");
                int start_2 = statusNumStrBuilder.length();
                statusNumStrBuilder.append(data.qst_num);
                int end_2 = statusNumStrBuilder.length();
                statusNumStrBuilder.append("个宠物问题");

                SpannableString statusNumString = new SpannableString(statusNumStrBuilder.toString());
                statusNumString.setSpan(new RelativeSizeSpan(1.5f), start_1, end_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusNumString.setSpan(new RelativeSizeSpan(1.5f), start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_status_num.setText(statusNumString);

                // With no daily free quota the count line is hidden, and tapping the free entry
                // only requires login; there is no remaining-quota check.
                if (data.free_num <= 0) {
                    tv_free_ask_num.setVisibility(View.GONE);
                    tv_free_ask.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            if (LoginUtil.checkLogin(mContext)) {
                                EditFreeAskActivity.launch(mContext);
                            }
                        }
                    });
                } else {

                    StringBuilder builder = new StringBuilder();
                    builder.append("限每日前" + data.free_num + "名");

                    // Only the remaining-count piece appended after start gets the highlight
                    // color. The text is built and set even though this branch also hides the
                    // line.
                    int start = builder.length();
                    builder.append("剩" + data.left_num + "名");
                    int end = builder.length();
                    SpannableString spannableString = new SpannableString(builder.toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtil.getColor(R.color.comment_nickname1));
                    spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_free_ask_num.setText(spannableString);
                    tv_free_ask_num.setVisibility(View.GONE);

                    // The entry is selected only while places remain. The tap checks left_num
                    // again and shows a toast instead of opening the editor when it is 0.
                    tv_free_ask.setSelected(data.left_num > 0);
                    tv_free_ask.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            if (LoginUtil.checkLogin(mContext)) {
                                if (data.left_num > 0) {
                                    EditFreeAskActivity.launch(mContext);
                                } else {
                                    GMToastUtil.showToast("今日已满，不可免费提问");
                                }

                            }
                        }
                    });
                }

                // When logged out, the coupon line is hidden and tapping the paid entry only runs
                // the login check. After login, the LoginSuccess event calls reqStatus, which
                // binds the branch below.
                if (!LoginUtil.checkLoginNoJump()) {
                    tv_coupon.setVisibility(View.GONE);
                    tv_charge_ask.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            LoginUtil.checkLogin(mContext);
                        }
                    });

                } else {
                    // Only the part from s onward is highlighted: the discount, formatted by
                    // MoneyUtil.getFormatMoney with its second flag set to true.
                    if (data.coupon_num > 0) {
                        tv_coupon.setVisibility(View.VISIBLE);

                        StringBuilder couponBuilder = new StringBuilder();
                        couponBuilder.append("你有" + data.coupon_num + "张免费提问券可");

                        int s = couponBuilder.length();
                        couponBuilder.append("减" + MoneyUtil.getFormatMoney(data.coupon_price, true) + "元");
                        int e = couponBuilder.length();
                        SpannableString couponString = new SpannableString(couponBuilder.toString());
                        ForegroundColorSpan couponColor = new ForegroundColorSpan(ResUtil.getColor(R.color.comment_nickname1));
                        couponString.setSpan(couponColor, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_coupon.setText(couponString);

                    } else {
                        tv_coupon.setVisibility(View.GONE);
                    }

                    // Paid asking is marked available only while expert_num is positive. The tap
                    // repeats that check and shows a toast when it is zero.
                    tv_charge_ask.setSelected(data.expert_num > 0 ? true : false);
                    tv_charge_ask.setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            if (LoginUtil.checkLogin(mContext)) {
                                if (data.expert_num > 0) {
                                    ExpertsActivity.launch(mContext);
                                } else {
                                    GMToastUtil.showToast("专家名额已满，不可提问");
                                }
                            }
                        }
                    });
                }

                // Loading is hidden and the response is cached only after every view has been
                // bound.
                AskHomeActivity.this.hidLoading();
                askHomeStatusResp = data;
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // The full-screen error appears only when nothing has loaded yet; a failed reload,
                // such as the one after login, keeps the content already shown. Retry reruns
                // reqData, which asks for the status again because the cache is still null.
                if (askHomeStatusResp == null) {
                    AskHomeActivity.this.loadGMFail(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            AskHomeActivity.this.reqData();
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                // Same rule as above for a network failure, but it shows the no-network page.
                if (askHomeStatusResp == null) {
                    AskHomeActivity.this.loadNoNet(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            AskHomeActivity.this.reqData();
                        }
                    });
                }
            }
        });

    }

    public void reqHotExpert() {

        // The count is written into the shared request object on every call. No failure callback
        // is overridden here, so a failed load never calls setData.
        hotExpertReq.count = MAX_LINE_COUNT;
        hotExpertReq.httpData(mContext, new GMApiHandler<AskHotExpertResp[]>() {
            @Override
            public void onGMSuccess(AskHotExpertResp[] data) {
                // The array is converted to an ArrayList for the adapter's setData.
                ArrayList<AskHotExpertResp> arrayList = (ArrayList<AskHotExpertResp>) CollectionUtil.arrayToArrayList(data);
                hotExpertAdapter.setData(arrayList);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back first re-expands a collapsed panel. In any other state it leaves as usual, whereas
        // iv_close does nothing outside the collapsed and expanded states.
        if (drag_layout.getState() == DragTopLayout.PanelState.COLLAPSED) {
            drag_layout.toggleTopView();

        } else {

            super.onBackPressed();
        }
    }

    @Click
    void tv_more_expert() {
        ExpertsActivity.launch(AskHomeActivity.this);
    }

    @Click
    void ll_search() {
        AskSearchActivity.launch(mContext);
    }

    /**
     * EventBus calls this after login. It refreshes the message count and rebinds the status,
     * which replaces the logged-out click handlers; hot experts are not reloaded.
     */
    public void onEvent(LoginEvent.LoginSuccess loginEvent) {
        msg_count.refresh();
        reqStatus();
    }
}
