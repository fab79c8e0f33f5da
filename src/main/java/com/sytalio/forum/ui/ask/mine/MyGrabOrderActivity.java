/*
 * Shows a paged, pull-to-refresh list of questions the user can grab, and lets them claim one
 * straight from a row. Each page request reuses one shared request object with only its page
 * number changed, and successful results go to dealGetedData. On failure, the code chooses between
 * three outcomes. On the first page it shows a full empty state. On a later page it shows an
 * end-of-list footer and turns off further loading. Otherwise it shows a network error. The footer
 * is created in getListViewAdapter, so onRefresh and the failure handler depend on that method
 * having run first. Tapping a row opens the question detail. The row button grabs the question and
 * then updates that row locally.
 */
package com.sytalio.forum.ui.ask.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.GrabOrderReq;
import com.sytalio.forum.entity.ask.mine.MyGrabAskModel;
import com.sytalio.forum.entity.ask.mine.MyGrabAskReq;
import com.sytalio.forum.ui.ask.mine.view.GrabOrderDialog;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.views.BottomEmptyDataView;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MyGrabOrderActivity extends BasePullToRefreshListActivity<MyGrabAskModel> {
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, MyGrabOrderActivity.class);
    }

    /**
     * Holds the end-of-list note added as a list footer. It is null until getListViewAdapter
     * builds it.
     */
    BottomEmptyDataView bottomEmptyDataView;

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText("可抢单问题");
        title_bar.setLeftVisible();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Resolves the model behind the tapped position. A null result is ignored, so a
                // tap with no model behind it does nothing.
                MyGrabAskModel itemModel = (MyGrabAskModel) AdapterViewUtil.getItemModel(parent, position);
                if (itemModel != null) {
                    AskWebUtil.launchChargeAskDetail(mContext, itemModel.id);
                }
            }
        });

        // A transparent divider 8dp tall leaves a visible gap between item cards without drawing a
        // line.
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        listView.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Hides the footer so a fresh load does not keep showing an end-of-list note left over
        // from an earlier one.
        bottomEmptyDataView.shouldShow(false);
    }

    /**
     * One request object is shared by every page load, and only its page field changes between
     * calls.
     */
    MyGrabAskReq req = new MyGrabAskReq();

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The page must be set before httpData so that the request carries the page being loaded.
        req.page = page;
        req.httpData(mContext, new GMApiHandler<MyGrabAskModel[]>() {
            @Override
            public void onGMSuccess(MyGrabAskModel[] models) {
                dealGetedData(array2List(models));
            }

            @Override
            public void onGMFail(ResultModel model) {
                // 11112: the server has no (more) data
                if (model != null && model.code != 11112) {
                    loadNoNet();
                } else {
                    if (currentPage.get() == 1) {
                        // Clears the rows from any earlier load so they do not stay visible behind
                        // the empty state.
                        mAdapter.clearData();
                        onLoadFailed(R.drawable.ic_empty, "没有更多数据");
                    } else {
                        if (model != null && model.code == 11112) {
                            bottomEmptyDataView.shouldShow(true);
                            // Both pull-up and scroll-to-end loading are switched off, so no
                            // request is made for pages past the end.
                            refreshListView.setPullLoadEnabled(false);
                            refreshListView.setScrollLoadEnabled(false);
                        } else {
                            onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
                        }
                    }
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
                // Every network failure shows the network-error empty state, whatever page was
                // being loaded.
                onLoadFailed(R.drawable.ic_empty, getString(R.string.error_no_net));
            }
        });
    }

    @Override
    public ArrayListAdapter<MyGrabAskModel> getListViewAdapter() {
        // The footer is built and added here, before the adapter is returned, and it starts
        // hidden. Older Android ListView versions only accept footers added before the adapter is
        // set.
        bottomEmptyDataView = BottomEmptyDataView.getView(mContext);
        bottomEmptyDataView.setText("没有可抢单问题");
        bottomEmptyDataView.setMargin(0, GMViewUtil.dip2px(mContext, 15));
        bottomEmptyDataView.shouldShow(false);
        listView.addFooterView(bottomEmptyDataView);

        return new SimpleAdapter<MyGrabAskModel>(mContext, R.layout.my_charge_ask_grab_order_item) {
            @Override
            public void fillData(SimpleViewHolder holder, final MyGrabAskModel consultMeAskModel, int position, int viewType) {
                TextView tv_time = holder.findTextViewById(R.id.tv_time);
                TextView tv_do = holder.findTextViewById(R.id.tv_do);
                TextView tv_title = holder.findTextViewById(R.id.tv_title);
                TextView tv_content = holder.findTextViewById(R.id.tv_content);
                TextView tv_price = holder.findTextViewById(R.id.tv_price);

                tv_time.setText(consultMeAskModel.created);
                tv_price.setText("已支付" + MoneyUtil.ingore(consultMeAskModel.price, true) + "元");
                tv_title.setText(consultMeAskModel.subject);
                tv_content.setText(consultMeAskModel.content);
                // The button's enabled state comes from isCanTouch, separately from the
                // status-based text chosen below.
                tv_do.setEnabled(consultMeAskModel.isCanTouch());
                tv_do.setVisibility(View.VISIBLE);
                // Rows are recycled, so any listener left by an earlier status-5 row is removed
                // first. setOnClickListener makes the view clickable again only in the status-5
                // branch.
                tv_do.setOnClickListener(null);
                tv_do.setClickable(false);
                // Status 1 and 2 show the answer-now label, 3 and 4 show the already-grabbed
                // label, 5 shows the grab button with a listener, and any other value hides the
                // button.
                if (consultMeAskModel.status == 1) {
                    tv_do.setText("立即回答");
                } else if (consultMeAskModel.status == 2) {
                    tv_do.setText("立即回答");
                } else if (consultMeAskModel.status == 3) {
                    tv_do.setText("已被抢");
                } else if (consultMeAskModel.status == 4) {
                    tv_do.setText("已被抢");
                } else if (consultMeAskModel.status == 5) {
                    tv_do.setText("立即抢单");
                    tv_do.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            GrabOrderReq req = new GrabOrderReq();
                            req.qst_id = consultMeAskModel.id;
                            // Sends the grab request for this question. A non-cancelable progress
                            // dialog stays up from onStart until onFinish.
                            req.httpData(mContext, new GMApiHandler<ResultModel>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    GMProgressDialogUtil.showProgressDialog(mContext, "请稍候", false);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    GMProgressDialogUtil.cancelProgressDialog();
                                }

                                @Override
                                public void onGMSuccess(ResultModel model) {
                                    // The dialog needs an Activity, so this cast requires mContext
                                    // to be one.
                                    GrabOrderDialog.showDialog((Activity) mContext, consultMeAskModel.id);
                                    // The row is changed to status 2 locally rather than by
                                    // reloading the list. The rebind then shows the answer-now
                                    // label and leaves no click listener on the button.
                                    consultMeAskModel.status = 2;
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    tv_do.setVisibility(View.GONE);
                }
            }

        };
    }
}
