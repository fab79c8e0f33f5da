/*
 * Shows a one-page list of point-earning task items and keeps each row current through EventBus
 * events. Loading chains two requests: the task list is fetched, converted and sorted into
 * integralItems, and only then is app info requested, whose optional extra item is appended before
 * the list goes to updateData. Both pull and scroll loading are switched off before and after each
 * request, so the list never pages. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy, and the onEvent handlers run only between those two calls.
 */
package com.sytalio.forum.ui.tab_mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.MarketUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.event.LoginEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.member.AppEvaluateReq;
import com.sytalio.forum.entity.member.AppInfoReq;
import com.sytalio.forum.entity.member.AppInfoResp;
import com.sytalio.forum.entity.member.IntegralItem;
import com.sytalio.forum.entity.member.IntegralItemModel;
import com.sytalio.forum.entity.member.IntegralReq;
import com.sytalio.forum.event.IntegralEvent;
import com.sytalio.forum.ui.tab_mine.adapter.IntegralAdapter;
import com.sytalio.forum.utils.ListItemUtils;
import com.sytalio.forum.views.AwardDialogs;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class MemberFragment extends BasePullToRefreshListFragment<IntegralItem> {


    /**
     * Kept in a field so the event handlers and submitEvaluation can refresh single rows after the
     * list is built.
     */
    IntegralAdapter adapter;
    /**
     * Replaced by a new list on each successful task response, so a refresh does not pile old rows
     * onto new ones.
     */
    ArrayList<IntegralItem> integralItems = new ArrayList<IntegralItem>();
    /**
     * Becomes true after the first successful app-info response; nothing in this class sets it
     * back to false.
     */
    boolean infoLoaded = false;

    public static MemberFragment newInstance() {
        MemberFragment fragment = new MemberFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than in a view callback keeps the handlers live while the
        // fragment exists, even without a view; unregister in onDestroy so EventBus drops its
        // reference to the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData(int currentPage) {
        super.loadData(currentPage);
        // Turning off both load modes after the base call keeps the list from asking for a second
        // page; all rows come from loadIntegralItems.
        refreshView.setScrollLoadEnabled(false);
        refreshView.setPullLoadEnabled(false);
        loadIntegralItems();
    }

    @Override
    public BaseListAdapter<IntegralItem> createAdapter() {
        // A plain text header sits above the task rows and counts as a list position, so clicks
        // that yield no IntegralItem are ignored by the null check in the click listener.
        TextView tv = new TextView(context);
        tv.setPadding(0, DensityUtils.dip2px(context, 13), 0, 0);
        tv.setText("做任务赚积分");
        tv.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_1));
        tv.setTextSize(13);
        tv.setGravity(Gravity.CENTER);
        listView.addHeaderView(tv);

        adapter = new IntegralAdapter(context);
        return adapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A transparent 8dp divider works as a gap between rows, and the 10dp side padding insets
        // every row.
        listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.trans)));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(DensityUtils.dip2px(context, 8));
        listView.setPadding(DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10), 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The raw click position, header included, is resolved through ListItemUtils; a
                // null result, as for a non-task position, leaves the click with no effect.
                IntegralItem info = (IntegralItem) ListItemUtils.getItem(parent, position);
                if (info != null) {
                    info.launch(context);
                }
            }
        });
    }

    //获取积分任务列表，完成后再请求应用信息
    public void loadIntegralItems() {
        new IntegralReq().httpData(context, new HttpCallback<IntegralItemModel[]>() {
            @Override
            public void onGMSuccess(IntegralItemModel[] object) {
                // A model whose convert returns null is dropped; for example 5 models with one
                // null give 4 items, which are then sorted by IntegralItem's natural order.
                ArrayList<IntegralItem> items = new ArrayList<IntegralItem>();
                for (IntegralItemModel model : object) {
                    IntegralItem item = model.convert();
                    if (item != null) {
                        items.add(item);
                    }
                }
                Collections.sort(items);
                // Must be assigned before loadAppInfo runs, because that method appends to this
                // field; the app item is appended after sorting, so it always ends up last.
                integralItems = items;
                loadAppInfo();
            }

            @Override
            public void onGMFail(ResultModel result) {
                onLoadFailed(result);
                // Every failure code except 11112 also shows the empty view with the no-network
                // text; 11112 gets only onLoadFailed.
                if (result.code != 11112) {
                    showEmptyView(R.drawable.ic_empty, ResourceUtils.getString(R.string.error_prompt_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                showNetErrorView();
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike, so both load modes end disabled whatever
                // the outcome.
                refreshView.setScrollLoadEnabled(false);
                refreshView.setPullLoadEnabled(false);
            }
        });
    }

    @Override
    protected void updateData(ArrayList<IntegralItem> items) {
        super.updateData(items);
    }

    //请求应用信息，需要显示时追加到任务列表
    public void loadAppInfo() {
        new AppInfoReq().httpData(context, new HttpCallback<AppInfoResp>() {
            @Override
            public void onGMSuccess(AppInfoResp object) {
                // The task list is shown in both cases below; isShow decides only whether the
                // extra app item is added.
                infoLoaded = true;
                if (object.isShow()) {
                    // Two conversions turn the response into an IntegralItem; unlike the task
                    // models, the result is added without a null check.
                    IntegralItem item = object.convert().convert();
                    integralItems.add(item);
                }

                updateData(integralItems);
            }

            @Override
            public void onGMFail(ResultModel result) {
                onLoadFailed(result);
                if (result.code != 11112) {
                    showEmptyView(R.drawable.ic_empty, ResourceUtils.getString(R.string.error_prompt_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                showNetErrorView();
            }

            @Override
            public void onFinish() {
                refreshView.setScrollLoadEnabled(false);
                refreshView.setPullLoadEnabled(false);
            }
        });
    }


    //提交应用评价
    public void submitEvaluation() {
        new AppEvaluateReq().httpData(context, new HttpCallback<AwardModel>() {
            @Override
            public void onGMSuccess(AwardModel object) {
                // Shows the award, tells other subscribers the evaluation succeeded, then
                // refreshes the row the adapter knows by this fixed number.
                AwardDialogs.showAward(context, object.award, object.integral);
                EventBus.getDefault().post(new IntegralEvent.EvaluateSuccess());

                adapter.refreshItem(18);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Failures fall back to HttpCallback's default handling; no dialog or event
                // follows.
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }

    /**
     * Each handler passes one fixed number to adapter.refreshItem; the pairing of event type to
     * number exists only in these handlers, so a new task event needs its own handler here.
     */
    public void onEvent(LoginEvent.LoginSuccess event) {
        adapter.refreshItem(20);
    }

    public void onEvent(IntegralEvent.IntegralRefreshEvent event) {
        adapter.refreshItem(21);
    }

    public void onEvent(IntegralEvent.PostEvent event) {
        adapter.refreshItem(22);
    }

    public void onEvent(IntegralEvent.CommentEvent event) {
        adapter.refreshItem(23);
    }

    public void onEvent(IntegralEvent.SignInEvent event) {
        adapter.refreshItem(6);
    }

    public void onEvent(IntegralEvent.ArticleEvent event) {
        adapter.refreshItem(3);
    }

    public void onEvent(IntegralEvent.PraiseEvent event) {
        adapter.refreshItem(8);
    }

    //对应用进行评价
    public void onEvent(IntegralEvent.RateAppEvent event) {
        // The market is opened first; if that throws, submitEvaluation is skipped and only the
        // toast appears. The evaluation is sent right after the market opens, not after the user
        // actually rates.
        try {
            MarketUtils.launch(context, MarketUtils.getMarketIntent(context));
            submitEvaluation();
        } catch (Exception e) {
            ToastUtils.show("请安装应用市场再评价吧!");
        }
    }


}
