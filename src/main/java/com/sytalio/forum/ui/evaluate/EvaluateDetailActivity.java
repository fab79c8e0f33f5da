/*
 * Shows one evaluation campaign by its id. It fetches the campaign detail, builds a vertical pager
 * from it, and drives a bottom action bar whose text, colours, countdown and click action depend
 * on the campaign stage and the user's own state. After the first successful load, a local
 * TimeClock advances the response's now_time on each tick and redraws the bar, so countdowns move
 * without new requests. EventBus events from other screens update the collect flag, the user's
 * trial progress and the images used for sharing. The share buttons stay inert until both the
 * response and that image list are present.
 */
package com.sytalio.forum.ui.evaluate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.gm.share.WXSdk;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsCollectReq;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeReq;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.entity.evaluate.RemindReportReq;
import com.sytalio.forum.entity.evaluate.RemindSignReq;
import com.sytalio.forum.event.CollectEvent;
import com.sytalio.forum.event.EvaluateActionEvent;
import com.sytalio.forum.event.EvaluateDetailImagesEvent;
import com.sytalio.forum.ui.evaluate.critique.EditCritiqueActivity;
import com.sytalio.forum.ui.evaluate.trial.EditTrialExperienceActivity;
import com.sytalio.forum.ui.evaluate.trial.TrialExperienceDetailActivity;
import com.sytalio.forum.ui.evaluate.view.EvaluateDialog;
import com.sytalio.forum.ui.goods_detail.view.VerticalViewPager;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.utils.TimeClock;
import com.sytalio.forum.views.CollectDialog;
import com.sytalio.forum.views.LoadingPopView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations binds this layout and generates the EvaluateDetailActivity_ subclass, which
 * injects the views and extras below and is the class actually started.
 */
@EActivity(R.layout.activity_evaluate_detail)
public class EvaluateDetailActivity extends GMBaseActivity {

    /**
     * Evaluation id from the launching intent; it is sent with every request here and filters
     * incoming events so only this campaign's events apply.
     */
    @Extra
    public int eId;

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    VerticalViewPager vvp_goods;
    @ViewById
    LinearLayout ll_bottom;
    @ViewById
    TextView tv_collect;
    @ViewById
    TextView tv_critique;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_action;
    @ViewById
    LinearLayout ll_action;
    @ViewById
    FrameLayout fl_container;

    /**
     * Ids of zero or below are ignored, and the screen is started through the generated builder
     * only when ActivityOnlyOneUtil.isOne() returns true.
     */
    public static void launch(Context context, int evaluateId) {
        if (evaluateId <= 0) return;
        if (ActivityOnlyOneUtil.isOne()) {
            EvaluateDetailActivity_.intent(context).eId(evaluateId).start();
        }
    }

    private ShareDialog shareDialog;//分享

    /**
     * Filled by EvaluateDetailImagesEvent; its first entry is the share image, and every share
     * button returns early unless CollectionUtil.isListMoreOne accepts this list.
     */
    ArrayList<String> images = new ArrayList<String>();

    ViewPagerAdapter<Fragment> viewPagerAdapter;

    /**
     * Both pages are created once in refresh and kept for the activity's lifetime.
     */
    EvaluateDetailFragment fragment;
    EvaluateDetailWebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the onEvent methods below receive posts for as long as the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the countdown ticks, whose listener would otherwise keep writing to this
        // activity's views.
        timeClock.stop();
    }

    @AfterViews
    void init() {
        // Runs after view injection, so the title bar and bottom views are already bound.
        loadingPopView = new LoadingPopView(mContext);
        shareDialog = new ShareDialog(this);

        title_bar.setLeftVisible();
        // Created before reqDetail so the success callback has a clock to start.
        timeClock = new TimeClock();

        // Each setRightIcon call adds its own icon; the three listeners share the same guard and
        // share payload built from the response and the first image.
        title_bar.setRightIcon(R.drawable.title_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsHomeResp == null || !CollectionUtil.isListMoreOne(images)) return;
                WXSdk.getInstence().shareWeChat(goodsHomeResp.getShare(images.get(0)).getShare(), false);
            }
        });

        title_bar.setRightIcon(R.drawable.title_share_wx_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsHomeResp == null || !CollectionUtil.isListMoreOne(images)) return;
                WXSdk.getInstence().shareWeChat(goodsHomeResp.getShare(images.get(0)).getShare(), true);

            }
        });

        title_bar.setRightIcon(R.drawable.title_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsHomeResp == null || !CollectionUtil.isListMoreOne(images)) return;
                shareDialog.setShareParam(goodsHomeResp.getShare(images.get(0)).getShare());
                shareDialog.show();
            }
        });

        // The loading popup stays over the content until a successful load hides it; on failure it
        // is replaced with a retry view instead.
        loadingPopView.showPop(title_bar);
        reqDetail();

        timeClock.setOnTimerListener(new TimeClock.OnTimerListener() {
            @Override
            public void onTime() {

                // The clock is started only from the success callback, after goodsHomeResp is
                // assigned, so each tick can move the server-supplied current time forward and
                // redraw the bar from it.
                goodsHomeResp.now_time += 1;
                setBottomUi();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 刷新
     */
    public void refresh(EdetailsGoodsHomeResp response) {
        // The pager is built only on the first successful load; later reloads update goodsHomeResp
        // and the bottom bar, but the pages keep the response they were first given.
        if(viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter<Fragment>(getSupportFragmentManager());
            fragment = EvaluateDetailFragment.getInstance(eId, response);
            viewPagerAdapter.addFrag(fragment);
            // The web page is added as a second page only when the response carries a valid
            // goods_desc, so the pager holds one or two pages.
            if(GMStrUtil.isValid(response.goods_desc)) {
                webViewFragment = EvaluateDetailWebViewFragment.getInstance(response.goods_desc);
                viewPagerAdapter.addFrag(webViewFragment);
            }
            vvp_goods.setAdapter(viewPagerAdapter);
        }
    }

    LoadingPopView loadingPopView;

    EdetailsGoodsHomeResp goodsHomeResp;

    /**
     * 获取详情
     */
    public void reqDetail() {
        // Loads the detail for eId; the first load and each retry, and the reload after a report
        // is submitted, all go through here.
        EdetailsGoodsHomeReq eReq = new EdetailsGoodsHomeReq();
        eReq.evaluation_id = eId;
        eReq.httpData(mContext, new GMApiHandler<EdetailsGoodsHomeResp>() {
            @Override
            public void onGMSuccess(EdetailsGoodsHomeResp response) {
                // Stored before setBottomUi, which reads the field rather than the parameter.
                goodsHomeResp = response;
                setBottomUi();
                // 启动本地时间
                timeClock.start();
                refresh(response);
                loadingPopView.gone();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                // The retry view is shown only if the loading popup is still up; its click re-runs
                // this whole request.
                if (loadingPopView.isShowing()) loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqDetail();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // A server-side failure shows the empty view instead of the no-network view, with
                // the same retry behaviour.
                if (loadingPopView.isShowing()) loadingPopView.loadEmpty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqDetail();
                    }
                });
            }
        });
    }

    /**
     * Redraws the bottom bar from goodsHomeResp; it hides the bar when nothing has loaded and is
     * called on every clock tick and after each local state change.
     */
    public void setBottomUi() {
        if (goodsHomeResp == null) {
            ll_bottom.setVisibility(View.GONE);
            return;
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }

        // 收藏
        tv_collect.setSelected(goodsHomeResp.isCollect());
        // Called on every redraw, after the clock may have moved now_time and before the stage
        // predicates are read.
        goodsHomeResp.updateStatus();
        // Stages are tested in this order and the first match wins; if none matches, the action
        // area keeps whatever the previous draw left in it.
        if (goodsHomeResp.isFuture()) {
            beforeSign();
        } else if (goodsHomeResp.isSiging()) {
            sign();
        } else if (goodsHomeResp.isVerify()) {
            verify();
        } else if (goodsHomeResp.isEvaluate()) {
            evaluate();
        } else if (goodsHomeResp.finishEvaluate()) {
            finishEvaluate();
        }
    }

    @Click
    void tv_critique() {
        if (!LoginUtil.checkLogin(mContext)) {
            return;
        }

        EditCritiqueActivity.launch(mContext, eId);
    }

    @Click
    void tv_collect() {
        if (!LoginUtil.checkLogin(mContext)) {
            return;
        }

        final EdetailsCollectReq edetailsCollectReq = new EdetailsCollectReq();
        edetailsCollectReq.evaluation_id = eId;
        // The request asks for the opposite of the current state: 2 when already collected, 1 when
        // not.
        edetailsCollectReq.collect = goodsHomeResp.isCollect() ? 2 : 1;
        edetailsCollectReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // The new state is taken from the value that was sent, so sending 1 makes
                // isCollect true and sending 2 makes it false.
                boolean isCollect = edetailsCollectReq.collect == 1;
                goodsHomeResp.setCollect(isCollect);
                tv_collect.setSelected(isCollect);
                // 修改收藏事件
                CollectEvent collectEvent = new CollectEvent(isCollect, eId + "", CollectEvent.TYPE_EVALUATE);
                EventBus.getDefault().post(collectEvent);
                if (isCollect) {// 收藏
                    CollectDialog.showDialog((Activity) mContext, CollectDialog.TYPE_EVALUATE);
                } else {
                    GMToastUtil.showToast(R.string.collect_cancel);
                }
            }

        });
    }

    public TimeClock timeClock;

    /**
     * The pattern pads each field to at least two digits: 5 becomes "05", while 123 stays "123".
     */
    DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * Reads the four parts as days, hours, minutes and seconds, so (1, 2, 3, 4) becomes
     * "01天02时03分04秒".
     */
    public StringBuilder getTimeStr(long days, long hours, long mintus, long second) {
        return new StringBuilder().append(decimalFormat.format(days)).append("天")
                .append(decimalFormat.format(hours)).append("时")
                .append(decimalFormat.format(mintus)).append("分")
                .append(decimalFormat.format(second)).append("秒");
    }

    /**
     * 报名之前
     */
    public void beforeSign() {
        // The result is read by index 0 to 3 and passed in getTimeStr's parameter order, counting
        // down from now_time to start_time.
        long[] time = CountTimeUtil.getLimitTime(goodsHomeResp.now_time, goodsHomeResp.start_time);
        // Read at draw time and captured by the click listener; because the bar is redrawn on each
        // tick and after each toggle, the listener is replaced with one holding the current value.
        final boolean isRemind = goodsHomeResp.isRemind();

        ll_action.setVisibility(View.VISIBLE);

        ll_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.checkLogin(mContext)) return;
                // Sends the opposite of the captured state, so a tap turns the reminder on when it
                // is off and off when it is on.
                remindSign(isRemind ? false : true);
            }
        });

        // 未提醒
        if (!isRemind) {
            tv_action.setText("报名试用提醒");
            tv_action.setTextColor(ResUtil.getColor(R.color.white));
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.main_theme_3));
        } else {// 取消提醒
            tv_action.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
            tv_action.setText("取消报名提醒");
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.white));
        }

        tv_time.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(getTimeStr(time[0], time[1], time[2], time[3])).append("后")
                .append("  ")
                .append("可报名试用");
        tv_time.setText(builder);
    }

    /**
     * 报名中
     */
    public void sign() {
        // The signed-up branch installs an empty listener so an earlier listener from this same
        // view no longer acts on tap.
        boolean isSign = goodsHomeResp.isSign();
        ll_action.setVisibility(View.VISIBLE);
        if (isSign) {// 已报名
            ll_action.setVisibility(View.VISIBLE);
            tv_action.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            tv_action.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
            tv_action.setText("报名成功，审核中");
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.white));

            ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            tv_action.setTextColor(ResUtil.getColor(R.color.white));
            tv_action.setText("报名试用");
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
            // The unsigned branch opens the join screen only for a logged-in user and counts down
            // to end_time.
            ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLogin(mContext)) {
                        return;
                    }
                    JoinEvaluateActivity.launch(mContext, eId);
                }
            });
            tv_time.setVisibility(View.VISIBLE);
            long[] time = CountTimeUtil.getLimitTime(goodsHomeResp.now_time, goodsHomeResp.end_time);
            StringBuilder builder = new StringBuilder();
            builder.append(getTimeStr(time[0], time[1], time[2], time[3])).append("后")
                    .append("  ")
                    .append("报名截止");
            tv_time.setText(builder);
        }
    }

    /**
     * 结果公告
     */
    public void verify() {
        // Winners get a toggle for the report reminder with a countdown to report_start_time; the
        // other branch only shows the pending text or hides the bar.
        if (goodsHomeResp.isPrize()) {
            final boolean isRemind = goodsHomeResp.isRemind();
            // 是否已经提醒

            if (isRemind) {
                ll_action.setVisibility(View.VISIBLE);
                tv_action.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
                tv_action.setText("取消提醒");
                ll_action.setBackgroundColor(ResUtil.getColor(R.color.white));
            } else {
                tv_action.setTextColor(ResUtil.getColor(R.color.white));
                tv_action.setText("提醒我交试用报告");
                ll_action.setBackgroundColor(ResUtil.getColor(R.color.main_theme_3));
                ll_action.setVisibility(View.VISIBLE);
            }
            tv_time.setVisibility(View.VISIBLE);
            long[] time = CountTimeUtil.getLimitTime(goodsHomeResp.now_time, goodsHomeResp.report_start_time);
            ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the reminder captured at draw time; unlike the sign-up reminder, this
                    // path does not check login first.
                    remindReport(isRemind ? false : true);
                }
            });

            StringBuilder builder = new StringBuilder().append(getTimeStr(time[0], time[1], time[2], time[3])).append("后")
                    .append("  ")
                    .append("可提交试用报告");
            tv_time.setText(builder);

        } else {// 未中奖
            // is_prize 2 with a sign-up hides the bar; any other non-winning sign-up shows the
            // pending text; no sign-up hides the bar.
            if (goodsHomeResp.is_prize == 2 && goodsHomeResp.isSign() ) {
                ll_action.setVisibility(View.GONE);
            } else if( goodsHomeResp.isSign()) {
                ll_action.setVisibility(View.VISIBLE);
                tv_action.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                tv_action.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
                tv_action.setText("报名成功，审核中");
                ll_action.setBackgroundColor(ResUtil.getColor(R.color.white));
                ll_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                ll_action.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 试用中
     */
    public void evaluate() {
        // Three outcomes: a submitted report opens that report by report_id, a winner who has not
        // submitted gets the submit action with a countdown to report_end_time, and everyone else
        // gets no bar.
        boolean isSubmit = goodsHomeResp.isSubmit();
        ll_action.setVisibility(View.VISIBLE);
        if (isSubmit) {
            tv_action.setTextColor(ResUtil.getColor(R.color.white));
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
            // 已提交
            ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLogin(mContext)) {
                        return;
                    }
                    TrialExperienceDetailActivity.launch(mContext, goodsHomeResp.report_id);
                }
            });
            tv_action.setText("查看我的试用报告");
            tv_time.setVisibility(View.GONE);
        } else if (goodsHomeResp.user_status != 2 && goodsHomeResp.is_prize == 1) {// 中奖
            tv_action.setTextColor(ResUtil.getColor(R.color.white));
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
            ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLogin(mContext)) {
                        return;
                    }

                    // 试用中
                    if (goodsHomeResp.user_status == 1) {
                        EditTrialExperienceActivity.launch(mContext, eId);
                    } else {
                        final EvaluateDialog evaluateDialog = new EvaluateDialog(mContext);
                        evaluateDialog.showDialog(ResUtil.getString(R.string.join_fail_dialog_title), ResUtil.getString(R.string.join_fail_dialog_content),
                                ResUtil.getString(R.string.join_fail_dialog_action), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (LoginUtil.checkLogin(mContext)) {
                                            EditCritiqueActivity.launch(mContext, eId);
                                        }
                                        evaluateDialog.dismiss();
                                    }
                                });
                    }
                }
            });
            tv_action.setText("提交试用报告");
            tv_time.setVisibility(View.VISIBLE);
            // Unlike the other stages, the label ends with "截止" alone after the countdown.
            long[] time = CountTimeUtil.getLimitTime(goodsHomeResp.now_time, goodsHomeResp.report_end_time);
            StringBuilder builder = new StringBuilder();
            builder.append(getTimeStr(time[0], time[1], time[2], time[3])).append("后").append("  ").append("截止");
            tv_time.setText(builder);
        } else {
            ll_action.setVisibility(View.GONE);
        }
    }

    /**
     * 已结束
     */
    public void finishEvaluate() {
        // Only a submitted report leaves an action, which opens it by report_id; otherwise the bar
        // is hidden.
        boolean isSubmit = goodsHomeResp.isSubmit();
        if (isSubmit) {
            tv_action.setTextColor(ResUtil.getColor(R.color.white));
            ll_action.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
            // 已提交
            ll_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.checkLogin(mContext)) {
                        return;
                    }
                    TrialExperienceDetailActivity.launch(mContext, goodsHomeResp.report_id);
                }
            });
            tv_action.setText("查看我的试用心得");
        } else {
            ll_action.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the sign-up reminder on the server, using 1 for on and 2 for off. The bar is disabled
     * while the request runs so repeat taps cannot send overlapping toggles.
     */
    public void remindSign(final boolean isRemind) {
        RemindSignReq remindSignReq = new RemindSignReq();
        if (isRemind) {
            remindSignReq.is_remind = 1;
        } else {
            remindSignReq.is_remind = 2;
        }
        remindSignReq.evaluation_id = eId;
        remindSignReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                ll_action.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ll_action.setEnabled(true);
            }

            @Override
            public void onGMSuccess(ResultModel response) {
                // The local flag changes only after the server succeeds, and the bar is then
                // redrawn with a listener holding the new state.
                goodsHomeResp.setRemind(isRemind);
                setBottomUi();
            }
        });
    }

    /**
     * Same on/off codes and enable handling as remindSign, applied to the report reminder shown in
     * the result stage.
     */
    public void remindReport(final boolean isRemind) {
        RemindReportReq remindReportReq = new RemindReportReq();
        if (isRemind) {
            remindReportReq.is_remind = 1;
        } else {
            remindReportReq.is_remind = 2;
        }

        remindReportReq.evaluation_id = eId;
        remindReportReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                ll_action.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ll_action.setEnabled(true);
            }

            @Override
            public void onGMSuccess(ResultModel response) {
                goodsHomeResp.setRemind(isRemind);
                setBottomUi();
                ll_action.setEnabled(true);
            }
        });
    }

    /**
     * Reacts to progress made on other screens for this evaluation only; it reads goodsHomeResp,
     * so it assumes the detail has already loaded.
     */
    public void onEvent(EvaluateActionEvent actionEvent) {
        if (actionEvent.evaluation_id == eId) {
            // Type 1 marks the user as trialling with status 5 and redraws at once, without a
            // request.
            if (actionEvent.type == 1) {// 试用中
                goodsHomeResp.user_status = 1;
                goodsHomeResp.status = 5;
                setBottomUi();
            } else if (actionEvent.type == 2) { // 提交试用报告
                // Type 2 records the report locally and hides the bar until the reload finishes
                // and redraws it.
                goodsHomeResp.is_report = 1;
                ll_action.setVisibility(View.GONE);
                // 刷新详情
                reqDetail();
            }
            // reqDetail is asynchronous, so this call still acts on the current object; the fresh
            // response replaces it when it arrives.
            goodsHomeResp.updateStatus();
        }
    }

    public void onEvent(CollectEvent collectEvent) {
        // The event carries the id as a string, so it is parsed before being compared with eId.
        if (collectEvent.type == 23 && FormatUtil.str2Int(collectEvent.id) == eId) {
            // Stored with the same codes as the collect request, 1 for collected and 2 for not, so
            // isCollect and the next toggle read it consistently.
            goodsHomeResp.is_collect = collectEvent.isCollect ? 1 : 2;
            setBottomUi();
        }
    }

    /**
     * 分享的图片的参数
     */
    public void onEvent(EvaluateDetailImagesEvent event) {
        // Replaces the list reference that the share buttons read from at click time.
        this.images = event.images;
    }

}
