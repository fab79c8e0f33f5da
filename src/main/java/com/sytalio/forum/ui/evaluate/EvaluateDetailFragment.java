/*
 * Shows one evaluation's detail as a column of section views inside a scroll view. It is created
 * through getInstance, which stores the id and a response object as arguments. Once its views are
 * bound, init fills every section from those two values.
 */
package com.sytalio.forum.ui.evaluate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailCommentView;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailHeaderView;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailReportView;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailRuleLayout;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailStepLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 爆款详情产品页面
 */
@EFragment(R.layout.evaluate_detail_fragment)
public class EvaluateDetailFragment extends GMBaseFragment {

    public static final String KEY_RESP = "KEY_RESP";
    public static final String KEY_ID = "KEY_ID";

    @ViewById
    EvaluateDetailHeaderView ll_banners;
    @ViewById
    EvaluateDetailStepLayout ll_steps;
    @ViewById
    EvaluateDetailRuleLayout ll_rules;
    @ViewById
    EvaluateDetailReportView ll_reports;
    @ViewById
    EvaluateDetailCommentView ll_comments;
    @ViewById
    LinearLayout ll_footer;
    @ViewById
    ScrollView scrollView;

    @FragmentArg
    EdetailsGoodsHomeResp goodsHomeResp;
    @FragmentArg
    int eid;

    /**
     * Returns the EvaluateDetailFragment_ subclass built with arguments. That subclass restores
     * eid and goodsHomeResp from those arguments in onCreate.
     */
    public static EvaluateDetailFragment getInstance(int eid, EdetailsGoodsHomeResp resp) {
        return EvaluateDetailFragment_
                .builder()
                .eid(eid)
                .goodsHomeResp(resp)
                .build();
    }

    /**
     * Runs after the views are bound. Fill-viewport stretches the scroll view's child to the full
     * height when the content is shorter.
     */
    @AfterViews
    public void init() {

        scrollView.setFillViewport(true);
        onRefreshData();
    }

    /**
     * goodsHomeResp must be non-null, since it is dereferenced directly below. Banners and reports
     * get their id and response before their refresh call.
     */
    public void onRefreshData() {
        ll_banners.setEid(eid, goodsHomeResp);
        ll_banners.refresh();
        ll_steps.refresh();
        ll_rules.refresh();
        ll_rules.setRule(goodsHomeResp.rules_desc);
        ll_reports.setEid(eid, goodsHomeResp);
        ll_reports.refresh();
        ll_comments.setAllScore(goodsHomeResp, eid);
        ll_comments.refresh();
        // The footer is shown only when goods_desc passes GMStrUtil.isValid; otherwise it takes no
        // space (GONE).
        if (GMStrUtil.isValid(goodsHomeResp.goods_desc)){
            ll_footer.setVisibility(View.VISIBLE);
        }else{
            ll_footer.setVisibility(View.GONE);
        }
    }
}
