package com.sytalio.forum.ui.ask.mine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyChargeAskModel;
import com.sytalio.forum.entity.ask.mine.MyChargeAskReq;
import com.sytalio.forum.event.ChargeAskDetailEvent;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 我的付费问题
 */
public class MyChargeAskActivity extends BasePullToRefreshListActivity<MyChargeAskModel> {

    /**
     * Unlike MyAskActivity.launch, this has no single-instance check.
     */
    public static void launch(Context mContext) {
        ActivityUtil.startActivity(mContext, MyChargeAskActivity.class);
    }

    MyChargeAskReq req = new MyChargeAskReq();
    BottomEmptyDataView bottomEmptyDataView;

    @Override
    protected void setupViews() {
        super.setupViews();

        title_bar.setTitleText("我的付费问题");
        title_bar.setLeftVisible();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null model is skipped, so taps on such positions do nothing.
                MyChargeAskModel model = (MyChargeAskModel) AdapterViewUtil.getItemModel(parent, position);
                if (model != null)
                    AskWebUtil.launchChargeAskDetail(mContext, model.id);
            }
        });
        // Transparent dividers leave an 8 dp gap between items instead of a visible line.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The shared request is reused, so the page must be set before every call.
        req.page = page;
        req.httpData(mContext, new GMApiHandler<MyChargeAskModel[]>() {
            @Override
            public void onGMSuccess(MyChargeAskModel[] models) {
                dealGetedData(array2List(models));

            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                // A null error or code 11112 is treated as "no data". On page 1 the list is
                // cleared and the empty state is shown. On later pages, 11112 shows the footer and
                // turns off both pull and scroll loading, while a null error shows the no-network
                // state. Any other code goes to loadNoNet().
                if (errorModel == null || errorModel.code == 11112) {
                    if (currentPage.get() == 1) {
                        mAdapter.clearData();
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        if (errorModel != null && errorModel.code == 11112) {
                            bottomEmptyDataView.shouldShow(true);
                            refreshListView.setPullLoadEnabled(false);
                            refreshListView.setScrollLoadEnabled(false);
                        } else
                            onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                    }
                } else
                    loadNoNet();
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                super.onNetFail(errorModel);
                onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Hides the "no more" footer that a previous 11112 on a later page may have shown.
        bottomEmptyDataView.shouldShow(false);
    }

    @Override
    public ArrayListAdapter<MyChargeAskModel> getListViewAdapter() {
        // The footer is created here, when the adapter is built. It must exist before onRefresh()
        // or the 11112 branch use bottomEmptyDataView, or those calls throw NullPointerException.
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("没有问答了");
        bottomEmptyDataView.setMargin(0, GMViewUtil.dip2px(mContext, 15));
        bottomEmptyDataView.shouldShow(false);
        listView.addFooterView(bottomEmptyDataView);

        return new SimpleAdapter<MyChargeAskModel>(mContext, R.layout.my_charge_ask_do_item) {
            @Override
            public void fillData(SimpleViewHolder holder, final MyChargeAskModel consultMeAskModel, int position, int itemViewType) {
                TextView tvTime = holder.findTextViewById(R.id.tv_time);
                TextView tvDo = holder.findTextViewById(R.id.tv_do);
                TextView tvTitle = holder.findTextViewById(R.id.tv_title);
                TextView tvContent = holder.findTextViewById(R.id.tv_content);

                tvTime.setText(consultMeAskModel.created);
                tvTitle.setText(consultMeAskModel.subject);
                tvContent.setText(consultMeAskModel.content);
                tvDo.setEnabled(consultMeAskModel.isCanTouch());
                // Status mapping: 1 or 11 means done, 2 means view answer, 3 means set up
                // grabbing, 4 means pay, and any other value means expired. Only statuses 3 and 4
                // attach a click listener to tvDo.
                if (consultMeAskModel.status == 1 || consultMeAskModel.status == 11) {
                    tvDo.setText("已完成");
                    tvDo.setVisibility(View.VISIBLE);
                } else if (consultMeAskModel.status == 2) {
                    tvDo.setText("查看回答");
                    tvDo.setVisibility(View.VISIBLE);
                } else if (consultMeAskModel.status == 3) {
                    // Once is_grab is nonzero, the action is hidden.
                    if (consultMeAskModel.is_grab == 0) {
                        tvDo.setVisibility(View.VISIBLE);
                        tvDo.setText("设置抢单");
                        tvDo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                AskWebUtil.launchChargeAskDetail(mContext, consultMeAskModel.id);
                            }
                        });
                    } else {
                        tvDo.setVisibility(View.GONE);
                    }
                } else if (consultMeAskModel.status == 4) {
                    tvDo.setVisibility(View.VISIBLE);
                    tvDo.setText("去支付");
                    tvDo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            AskWebUtil.launchChargeAskDetail(mContext, consultMeAskModel.id);
                        }
                    });
                } else {
                    tvDo.setVisibility(View.VISIBLE);
                    tvDo.setText("已过期");
                }

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so the onEvent methods below receive
        // events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * After payment the row moves to status 3, so it offers the grab-order action. Only the first
     * item with a matching id is updated; no match changes nothing.
     */
    public void onEvent(ChargeAskDetailEvent.Pay pay) {
        int qst_id = pay.qst_id;
        List<MyChargeAskModel> list = mAdapter.getList();
        for (MyChargeAskModel myChargeAskModel : list) {
            if (qst_id == myChargeAskModel.id) {
                myChargeAskModel.status = 3;
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Marks the question as grabbed, which hides the action for a status-3 row.
     */
    public void onEvent(ChargeAskDetailEvent.GrabOrder grabOrder) {
        int qst_id = grabOrder.qst_id;
        List<MyChargeAskModel> list = mAdapter.getList();
        for (MyChargeAskModel myChargeAskModel : list) {
            if (qst_id == myChargeAskModel.id) {
                myChargeAskModel.is_grab = 1;
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * A finished question moves to status 1 and shows as done.
     */
    public void onEvent(ChargeAskDetailEvent.Finish finish) {
        int qst_id = finish.qst_id;
        List<MyChargeAskModel> list = mAdapter.getList();
        for (MyChargeAskModel myChargeAskModel : list) {
            if (qst_id == myChargeAskModel.id) {
                myChargeAskModel.status = 1;
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
