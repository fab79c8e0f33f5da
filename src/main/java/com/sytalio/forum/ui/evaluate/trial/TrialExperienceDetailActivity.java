/*
 * Shows the details of one report: init shows a loading view and calls reqDetail, which requests
 * the report by reportId. On success it filters the response and places a
 * TrialExperienceDetailFragment built from it into fl_container. On server or network failure the
 * loading view turns into a no-network view, and clicking it repeats the request.
 */
package com.sytalio.forum.ui.evaluate.trial;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportDetailsReq;
import com.sytalio.forum.entity.evaluate.EreportDetailsResp;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 商品评价的详情页
 */
@EActivity(R.layout.activity_commom_fragment)
public class TrialExperienceDetailActivity extends GMBaseActivity {

    @ViewById AbTitleBar title_bar;
    /**
     * Reused for every attempt; reqDetail copies reportId into it before each request.
     */
    EreportDetailsReq ereportDetailsReq = new EreportDetailsReq();
    @Extra
    int reportId;

    public LoadingPopView loadingPopView;

    /**
     * Starts the screen only when ActivityOnlyOneUtil.isOne() returns true; otherwise the call
     * does nothing.
     */
    public static void launch(Context mContext, int reportId) {
        if (ActivityOnlyOneUtil.isOne()) {
            TrialExperienceDetailActivity_.intent(mContext).reportId(reportId).start();
        }
    }

    @AfterViews
    void init() {
        title_bar.setLeftVisible();
        loadingPopView = new LoadingPopView(mContext);
        reqDetail();
    }

    /**
     * Shows the loading view again on each call, so a retry from the no-network view covers the
     * screen until the next response arrives.
     */
    public void reqDetail() {
        loadingPopView.showPop(title_bar);
        ereportDetailsReq.ereport_id = reportId;
        ereportDetailsReq.httpData(mContext, new GMApiHandler<EreportDetailsResp>() {
            @Override
            public void onGMSuccess(EreportDetailsResp o) {
                // Filtering happens before the fragment is created, so the fragment receives the
                // filtered response together with reportId.
                o.filter();
                FragmentUtil.addFragmentIntoActivity((FragmentActivity) mContext, TrialExperienceDetailFragment.getInstance(reportId, o)
                        , R.id.fl_container);
                loadingPopView.gone();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Both failure kinds show the same no-network view, and its click calls reqDetail
                // again with the same reportId.
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqDetail();
                    }
                });
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqDetail();
                    }
                });
            }
        });

    }
}
