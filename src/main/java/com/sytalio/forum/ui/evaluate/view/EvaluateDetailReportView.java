/*
 * Shows up to two trial reports for one product, fetched either by evaluation id or by goods id,
 * and opens the full report list or a single report when tapped. refresh picks which key to use.
 * reqReportByEid or reqReportByGoodsId stores that key, resets the title and hands the request to
 * reqReport. reqReport asks for one more report than it shows, so addItems can tell whether the
 * "more" link is needed. The request methods and both click handlers share the eid and goods_id
 * fields. Views are bound after construction, so any method that touches part_title, ll_report or
 * tv_more needs the layout inflated first.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.entity.evaluate.EreportListModel;
import com.sytalio.forum.entity.evaluate.EreportListReq;
import com.sytalio.forum.ui.evaluate.trial.TrialExperienceDetailActivity;
import com.sytalio.forum.ui.evaluate.trial.TrialExperienceListActivity;
import com.sytalio.forum.views.PartTitleLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 商品详情, 试用报告列表View
 */
@EViewGroup(R.layout.evaluate_detail_report)
public class EvaluateDetailReportView extends LinearLayout {

    Context mContext;

    @ViewById PartTitleLayout part_title;
    @ViewById LinearLayout    ll_report;
    @ViewById TextView        tv_more;
    /**
     * This is the most rows shown. reqReport asks for MAX_REPORT_COUNT + 1 results, so a third
     * result is the signal that more exist.
     */
    public static final int MAX_REPORT_COUNT = 2;
    /**
     * -1 means unset. refresh and the click handlers treat eid as a key only when it is above 0.
     * The click handlers fall back to goods_id in every other case.
     */
    public int eid = -1;
    public int goods_id = -1;
    EdetailsGoodsHomeResp goodsHomeResp;

    public EvaluateDetailReportView(Context context) {
        this(context, null, 0);
    }

    public EvaluateDetailReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stores the context used later to launch activities and build rows. It runs in every
     * constructor, before any child view is bound.
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Runs once the child views are bound, so part_title is non-null here.
     */
    @AfterViews void init() {
        setOrientation(VERTICAL);
        part_title.showArrow();
    }

    @Click void part_title() {
        if (eid > 0) {
            TrialExperienceListActivity.launch(mContext, eid);
        } else {
            TrialExperienceListActivity.launchByGoodsId(mContext, goods_id);
        }
    }

    @Click void tv_more() {
        if (eid > 0) {
            TrialExperienceListActivity.launch(mContext, eid);
        } else {
            TrialExperienceListActivity.launchByGoodsId(mContext, goods_id);
        }
    }

    /**
     * Needs part_title bound. The title shows report_number, so 7 gives "试用报告(7)". A later
     * reqReportByEid or reqReportByGoodsId replaces it with the plain title. No request is started
     * here; refresh does that.
     */
    public void setEid(int eid, EdetailsGoodsHomeResp goodsHomeResp) {
        this.eid = eid;
        this.goodsHomeResp = goodsHomeResp;
        part_title.setText("试用报告(" + goodsHomeResp.report_number + ")");
    }

    public void refresh() {
        // Same rule as the click handlers: eid is used only when above 0. goods_id is used
        // otherwise, when goods_id is positive.
        if (eid > 0) {
            reqReportByEid(eid);
        } else if (goods_id > 0) {
            reqReportByGoodsId(goods_id);
        }
    }

    public void reqReportByEid(int eid) {
        EreportListReq req = new EreportListReq();
        req.evaluation_id = eid;
        // Records the key so later clicks and refresh use this eid.
        this.eid = eid;
        part_title.setText("试用报告");
        reqReport(req);
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void reqReportByGoodsId(int goodsId) {
        EreportListReq req = new EreportListReq();
        req.goods_id = goodsId;
        this.goods_id = goodsId;
        part_title.setText("试用报告");
        reqReport(req);
    }

    /**
     * Overwrites count and page on the given request, asking for page 1 with 3 items. On either
     * kind of failure, the view stays visible only if rows from an earlier success are still in
     * ll_report; otherwise the whole section is hidden.
     */
    public void reqReport(EreportListReq req) {
        req.count = MAX_REPORT_COUNT + 1;
        req.page = 1;
        req.httpData(mContext, new GMApiHandler<EreportListModel[]>() {
            @Override public void onGMSuccess(EreportListModel[] result) {
                ArrayList<EreportListModel> reportModelList = (ArrayList<EreportListModel>) CollectionUtil.arrayToArrayList(result);
                addItems(reportModelList);
            }

            @Override public void onGMFail(ResultModel resultModel) {
                if (ll_report.getChildCount() > 0) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override public void onNetFail(ResultModel resultModel) {
                if (ll_report.getChildCount() > 0) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    public void addItems(ArrayList<EreportListModel> list) {
        // Clears old rows first, so a repeated refresh replaces the rows instead of appending to
        // them.
        ll_report.removeAllViews();
        if (CollectionUtil.isListMoreOne(list)) {
            setVisibility(VISIBLE);
            // For example, 3 results give min(3, 2) = 2 rows, and 1 result gives 1 row.
            int maxCount = Math.min(list.size(), MAX_REPORT_COUNT);
            for (int i = 0; i < maxCount; i++) {
                EreportListModel reportModel = list.get(i);
                EvaluateReportItemView itemView = EvaluateReportItemView.getView(mContext);
                itemView.setPadding(0, GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10),
                        GMViewUtil.dip2px(mContext, 15));
                itemView.setData(reportModel);
                // Captured separately for each row, so each click opens its own report.
                final int repord_id = reportModel.ereport_id;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        TrialExperienceDetailActivity.launch(mContext, repord_id);
                    }
                });
                ll_report.addView(itemView);
            }

            // A size of 3 or more means the server had more reports than are shown, so tv_more
            // appears. With 2 or fewer it is hidden.
            if (list.size() >= MAX_REPORT_COUNT + 1) {
                tv_more.setVisibility(VISIBLE);
            } else {
                tv_more.setVisibility(GONE);
            }
        } else {
            // Hides the whole section when isListMoreOne rejects the list. The old rows have
            // already been removed at this point.
            setVisibility(GONE);
        }
    }
}
