/*
 * Shows the member task list, where each row offers points for an action and shows how far the
 * user has got. A refresh runs two requests in a chain. integralReq converts and sorts the task
 * items into datas, and only when it succeeds does appInfoReq append an optional extra item and
 * pass datas to dealGetedData for display. Paging is switched off, so the whole list arrives in
 * one load. While the fragment exists it listens on the default EventBus, and each handled event
 * advances one task type in mAdapter, so a row updates without a reload.
 */
package com.sytalio.forum.ui.tab_mine.member;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.AppUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.login.event.BindEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.award.AwardModel;
import com.sytalio.forum.entity.member.AppEvaluateReq;
import com.sytalio.forum.entity.member.AppInfoReq;
import com.sytalio.forum.entity.member.AppInfoResp;
import com.sytalio.forum.entity.member.IntegralItem;
import com.sytalio.forum.entity.member.IntegralItemModel;
import com.sytalio.forum.entity.member.IntegralReq;
import com.sytalio.forum.event.IntegralAddEvent;
import com.sytalio.forum.ui.tab_mine.member.adapter.MemberIntegralAdapter;
import com.sytalio.forum.views.PublishToast;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 会员频道
 */
public class MemberFragment extends BasePullToRefreshListFragment<IntegralItem> {

    public static MemberFragment getInstance() {
        return new MemberFragment();
    }

    /**
     * Replaced by each successful integralReq and then extended by appInfoReq; this is the list
     * handed to dealGetedData.
     */
    ArrayList<IntegralItem> datas = new ArrayList<IntegralItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits the time in which the onEvent
        // methods below receive posts. The bus keeps a reference to a registered subscriber until
        // it is unregistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRequest(int pageIndex) {
        super.onRequest(pageIndex);
        // The tasks come back in one response with no pages, so scroll and pull loading are turned
        // off before every request. pageIndex only reaches the superclass.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        integralReq();
    }

    @Override
    public ArrayListAdapter<IntegralItem> getListViewAdapter() {
        // The header is added to the list view before the adapter is returned, so it sits above
        // every task row.
        TextView header = new TextView(mContext);
        int top = GMViewUtil.dip2px(mContext, 13);
        header.setPadding(0, top, 0, 0);
        header.setText("做任务赚积分");
        header.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        // setTextSize(float) takes scaled pixels, so this is 13sp, while the top padding above was
        // converted from 13dp to pixels.
        header.setTextSize(13);
        header.setGravity(Gravity.CENTER);
        listView.addHeaderView(header);
        // Kept in mAdapter so that the event handlers and appEvaluateReq can update rows later.
        mAdapter = new MemberIntegralAdapter(mContext);
        return mAdapter;
    }

    MemberIntegralAdapter mAdapter;

    @Override
    protected void setupViews(View root) {
        super.setupViews(root);

        // A transparent 8dp divider acts as a gap between rows rather than a visible line.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
        int padding = GMViewUtil.dip2px(mContext, 10);
        listView.setPadding(padding, 0, padding, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                IntegralItem itemModel = (IntegralItem) AdapterViewUtil.getItemModel(adapterView, position);
                // A click that yields no task model is ignored; otherwise the item's own launch
                // handles it with this context.
                if (itemModel == null) return;
                itemModel.launch(mContext);
            }
        });
    }

    boolean appInfoReqSuccess = false;

    public void integralReq() {
        new IntegralReq().httpData(mContext, new GMApiHandler<IntegralItemModel[]>() {
            @Override
            public void onGMSuccess(IntegralItemModel[] model) {
                ArrayList<IntegralItem> integralItems = new ArrayList<IntegralItem>();
                for (IntegralItemModel itemModel : model) {
                    IntegralItem integralItem = itemModel.convert();
                    if (integralItem != null)
                        integralItems.add(integralItem);
                }
                // The order comes from IntegralItem's own comparison. Example: five models, one of
                // which converts to null, give four sorted items.
                Collections.sort(integralItems);
                datas = integralItems;
                // Nothing is displayed yet. Display waits for appInfoReq, so a failure there
                // leaves this data unshown.
                appInfoReq();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // Every failure code except 11112 replaces the list with the empty image and the
                // no-network message; for 11112 only the pull state is stopped.
                if ((resultModel.code != 11112)) {
                    onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Both load modes are kept off once this request completes, matching onRequest.
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });
    }

    @Override
    protected void dealGetedData(ArrayList<IntegralItem> data) {
        super.dealGetedData(data);
    }

    public void appInfoReq() {
        new AppInfoReq().httpData(mContext, new GMApiHandler<AppInfoResp>() {
            @Override
            public void onGMSuccess(AppInfoResp model) {
                appInfoReqSuccess = true;
                // The extra item is added after the sort, so when present it is always the last
                // row.
                if (model.isShow()) {
                    // Two conversion steps: the response becomes an intermediate model, and that
                    // model becomes the list item.
                    IntegralItem convert = model.convert().convert();
                    datas.add(convert);
                }
                dealGetedData(datas);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                if ((resultModel.code != 11112)) {
                    onLoadFailed(R.drawable.ic_empty, ResUtil.getString(R.string.error_prompt_no_net));
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });
    }

    public void appEvaluateReq() {
        // Called right after the app market has been opened, so the reward is requested at that
        // moment.
        new AppEvaluateReq().httpData(mContext, new GMApiHandler<AwardModel>() {
            @Override
            public void onGMSuccess(final AwardModel awardModel) {
                // On success the user sees the award and points just granted, other subscribers
                // learn of it through the AppEvaluate event, and the local row of task type 18 is
                // advanced.
                PublishToast.showAppCommentToast(mContext, awardModel.award, awardModel.integral);
                EventBus.getDefault().post(new IntegralAddEvent.AppEvaluate());
                mAdapter.add(18);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    /**
     * Each handler maps one event class to one task type code and advances the first row with that
     * type. If no row has the type, add changes nothing.
     */
    public void onEvent(BindEvent.Phone event) {
        mAdapter.add(20);
    }

    public void onEvent(IntegralAddEvent.UploadAvatar event) {
        mAdapter.add(21);
    }

    public void onEvent(IntegralAddEvent.PerfectPetInfo event) {
        mAdapter.add(22);
    }

    public void onEvent(IntegralAddEvent.PerfectUerInfo event) {
        mAdapter.add(23);
    }

    public void onEvent(IntegralAddEvent.Praise event) {
        mAdapter.add(6);
    }

    public void onEvent(IntegralAddEvent.Comment event) {
        mAdapter.add(3);
    }

    public void onEvent(IntegralAddEvent.Share event) {
        mAdapter.add(8);
    }

    public void onEvent(IntegralAddEvent.OpenMarket event) {
        // appEvaluateReq runs only if opening the market did not throw. Any exception while
        // getting the package name or opening the market ends in the toast asking the user to
        // install a market.
        try {
            String packageName = AppUtil.getPackageName(mContext);
            AppUtil.gotoMarket(mContext, packageName);
            appEvaluateReq();
        } catch (Exception e) {
            GMToastUtil.showToast("请安装应用市场再评价吧!");
        }
    }
}
