/*
 * Shows one filtered page of consultations addressed to the user as a pull-to-refresh list, with
 * an action label on each row, and opens a question's detail when a row or its button is tapped.
 * getInstance stores the filter value in the arguments, getBundleData reads it into status, and
 * onRequest sends it with each page request. Failures are split by result code: an empty first
 * page shows a no-more-data message, and a later page that returns 11112 shows the bottom footer
 * and turns off further loading. getListViewAdapter builds that footer, and onRefresh hides it
 * again.
 */
package com.sytalio.forum.ui.ask.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.ConsultMeAskModel;
import com.sytalio.forum.entity.ask.mine.ConsultMeAskReq;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description 咨询我的 入口
 */
public class MyConsultAskActivity extends BasePullToRefreshListFragment<ConsultMeAskModel> {

    /**
     * Key under which getInstance stores the filter and getBundleData reads it back.
     */
    public static final String ASK_STATUS = "ASK_STATUS";
    /**
     * Assigned only in getListViewAdapter, so onRefresh and the failure handler rely on that
     * method having run first.
     */
    BottomEmptyDataView bottomEmptyDataView;
    /**
     * Sent as is_read on every request. The value 2 also makes a tapped row leave the list. The
     * home screen builds its first tab with 2 and its second with 1.
     */
    private int status;

    public static MyConsultAskActivity getInstance(int status) {
        MyConsultAskActivity instance = new MyConsultAskActivity();
        Bundle bundle = new Bundle();
        // The int is boxed to an Integer here, which is why getInt can read it back in
        // getBundleData.
        bundle.putSerializable(ASK_STATUS, status);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        // getInt returns 0 if the key is absent, so a fragment not built through getInstance
        // requests with is_read 0.
        status = bundle.getInt(ASK_STATUS);
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A row with no model, such as a footer position, ends the click without opening
                // anything.
                ConsultMeAskModel model = (ConsultMeAskModel) AdapterViewUtil.getItemModel(parent, position);
                if (model == null) {
                    return;
                }
                //进入问题详情
                AskWebUtil.launchChargeAskDetail(mContext, model.id);

                // In the list created with 2, an opened question is removed locally at once,
                // without waiting for a reload.
                if (status == 2) {
                    mAdapter.remove(position);
                }
            }
        });

        // A transparent 8dp divider acts as spacing between cards instead of a visible line.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    protected void onRequest(int pageIndex) {
        super.onRequest(pageIndex);
        // A new request is built for each page, carrying the page index and the tab's filter.
        ConsultMeAskReq req = new ConsultMeAskReq();
        req.page = pageIndex;
        req.is_read = status;
        req.httpData(mContext, new GMApiHandler<ConsultMeAskModel[]>() {
            @Override
            public void onGMSuccess(ConsultMeAskModel[] models) {
                dealGetedData(array2List(models));
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Example: code 500 goes to loadNoNet. Code 11112 on page 1 clears the list and
                // shows the no-more-data message. Code 11112 on page 3 keeps the loaded rows,
                // shows the footer and stops loading. A null result on page 3 shows the no-network
                // message.
                if (result != null && result.code != 11112) {
                    loadNoNet();
                } else {
                    // Page 1 with no data means the whole list is empty, so the stale rows are
                    // cleared first.
                    if (currentPage.get() == 1) {
                        mAdapter.clearData();
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        if (result != null && result.code == 11112) {
                            bottomEmptyDataView.shouldShow(true);
                            // Both pull loading and scroll loading are turned off, so no further
                            // page is requested after the server reports no more data.
                            refreshListView.setPullLoadEnabled(false);
                            refreshListView.setScrollLoadEnabled(false);
                        } else {
                            onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                        }
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // The base handling runs first, and then the empty image with the no-network text
                // replaces the list.
                super.onNetFail(resultModel);
                onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
            }
        });
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Hides the footer so that a refresh from the top does not keep showing the end-of-list
        // message.
        bottomEmptyDataView.shouldShow(false);
    }

    @Override
    public ArrayListAdapter<ConsultMeAskModel> getListViewAdapter() {

        // The footer is created and attached before the adapter is returned, and it starts hidden
        // until a later page reports no more data.
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("没有问答了");
        bottomEmptyDataView.setMargin(0, GMViewUtil.dip2px(mContext, 15));
        bottomEmptyDataView.shouldShow(false);
        listView.addFooterView(bottomEmptyDataView);

        return new SimpleAdapter<ConsultMeAskModel>(mContext, R.layout.my_charge_ask_do_item) {
            @Override
            public void fillData(SimpleViewHolder holder, final ConsultMeAskModel consultMeAskModel, int position, int itemType) {
                TextView timeTv = holder.findTextViewById(R.id.tv_time);
                TextView doView = holder.findTextViewById(R.id.tv_do);
                TextView titleTv = holder.findTextViewById(R.id.tv_title);
                TextView contentTv = holder.findTextViewById(R.id.tv_content);
                timeTv.setText(consultMeAskModel.created);
                titleTv.setText(consultMeAskModel.subject);
                contentTv.setText(consultMeAskModel.content);

                // Visibility is reset on every bind because the final branch below hides the view,
                // and rows are reused. The enabled state comes from the model's isCanTouch().
                doView.setEnabled(consultMeAskModel.isCanTouch());
                doView.setVisibility(View.VISIBLE);
                // A cancelled question always shows the expired label, whatever its status.
                if (consultMeAskModel.is_cancel == 1) {
                    //已经过期了
                    doView.setText("已过期");
                } else {
                    // In status 1, a finished question shows expired, and an unfinished one shows
                    // answer-now with a click that opens the detail.
                    if (consultMeAskModel.status == 1) {
                        if (consultMeAskModel.is_finish == 1) {
                            doView.setText("已过期");
                        } else {
                            doView.setText("立即回答");
                            doView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    //跳转问题详情
                                    AskWebUtil.launchChargeAskDetail(mContext, consultMeAskModel.id);
                                }
                            });
                        }
                    } else if (consultMeAskModel.status == 2) {
                        if (consultMeAskModel.is_finish == 1) {
                            doView.setText("已完成");
                        } else {
                            doView.setText("立即回答");
                            doView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    //跳转问题详情
                                    AskWebUtil.launchChargeAskDetail(mContext, consultMeAskModel.id);
                                }
                            });
                        }
                    } else if (consultMeAskModel.status == 3) {
                        // Status 3 shows the taken label and status 4 shows expired. Any other
                        // status hides the action view entirely.
                        doView.setText("已被抢");
                    } else if (consultMeAskModel.status == 4) {
                        doView.setText("已过期");
                    } else {
                        doView.setVisibility(View.GONE);
                    }
                }
            }
        };
    }
}
