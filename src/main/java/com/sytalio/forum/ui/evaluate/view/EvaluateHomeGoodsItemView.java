/*
 * Renders one goods card on the evaluation home page and decides which action controls it shows.
 * setData stores the model, loads its image with a size fixed at construction, and fills in the
 * name, status and count. Only when index is 1 does it set the visibility of the join button, the
 * joins counter and tv_before_pass from status, is_report and is_prize. The view fields are bound
 * by EvaluateHomeGoodsItemView_, so instances should come from getView, and both click handlers
 * read the model that setData last stored.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationGoodsModel;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;
import com.sytalio.forum.ui.evaluate.critique.EditCritiqueActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 测评首页商品(报名中/测评中)
 */
@EViewGroup(R.layout.evaluate_home_goods_item_layout)
public class EvaluateHomeGoodsItemView extends LinearLayout {
    Context mContext;
    EvaluationGoodsModel model;

    /**
     * Builds the subclass so the layout is inflated and the view fields are bound; a view made
     * with new EvaluateHomeGoodsItemView would keep them null.
     */
    public static EvaluateHomeGoodsItemView getView(Context context) {
        return EvaluateHomeGoodsItemView_.build(context);
    }

    public EvaluateHomeGoodsItemView(Context context) {
        this(context, null);
    }

    public EvaluateHomeGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateHomeGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     */
    private void init(Context context) {
        mContext = context;
        // Computed once per view here and reused by every image load in setData.
        reSize = ImageSizeUtil.getReSize(mContext, 1f, 2f);
    }

    ReSize reSize;
    @ViewById
    SimpleDraweeView iv_goods_icon;

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_status_str;


    @ViewById
    TextView tv_join;
    @ViewById
    TextView tv_critique;

    @ViewById
    TextView tv_before_pass;

    @ViewById
    TextView tv_joins_count;
    @ViewById
    TextView tv_count;
    @ViewById
    LinearLayout ll_action;

    /**
     * Example: status 5 with is_report 1 and is_prize 1 shows tv_join labelled 提交报告 with the joins
     * count and hides tv_before_pass, while the same state with is_prize 2 hides both the join
     * button and the count.
     */
    public void setData(EvaluationGoodsModel model, int index) {
        this.model = model;
        // Reset first because most branches below only ever make tv_before_pass visible, so a
        // state from an earlier setData call would otherwise stay on screen.
        tv_before_pass.setVisibility(GONE);
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.image)
                .load(iv_goods_icon);
        tv_name.setText(model.name);
        tv_status_str.setText(model.getStatusStr());
        tv_count.setText("共" + model.testcount + "份");
        // Any index other than 1 hides the join button and the count whatever the status is.
        if (index == 1) {
            // Status values not listed fall to default, which hides both controls and shows
            // tv_before_pass.
            switch (model.status) {
                case 1://报名中
                    tv_join.setVisibility(VISIBLE);
                    // In the sign-up status an item without a report offers the 报名 button with the
                    // count, while a reported item hides the button and shows the count and
                    // tv_before_pass whatever is_prize is.
                    if (model.is_report != 1) { //未报名
                        tv_join.setText("报名");
                        tv_joins_count.setVisibility(VISIBLE);
                        tv_joins_count.setText(model.getReportCountStr());
                    } else {    //已经报名
                        if (model.is_prize == 1) { //中奖了
                            tv_join.setVisibility(GONE);
                            tv_joins_count.setVisibility(VISIBLE);
                            tv_joins_count.setText(model.getReportCountStr());
                            tv_before_pass.setVisibility(VISIBLE);
                        } else {
                            tv_join.setVisibility(GONE);
                            tv_joins_count.setVisibility(VISIBLE);
                            tv_joins_count.setText(model.getReportCountStr());
                            tv_before_pass.setVisibility(VISIBLE);
                        }
                    }

                    break;
                case 5://测评中
                    if (model.is_report != 1) { //未报名
                        tv_join.setVisibility(GONE);
                        tv_joins_count.setVisibility(VISIBLE);
                        tv_joins_count.setText(model.getReportCountStr());
                    } else {//报名则判断是否中奖
                        // In this branch is_report is already 1, so only is_prize chooses the
                        // case, and any is_prize other than 1 or 2 takes the last branch.
                        if (model.is_report == 1 && model.is_prize == 1) { //报名并中奖
                            tv_join.setVisibility(VISIBLE);
                            tv_join.setText("提交报告");
                            tv_joins_count.setVisibility(VISIBLE);
                            tv_joins_count.setText(model.getReportCountStr());
                            tv_before_pass.setVisibility(GONE);
                        } else if (model.is_report == 1 && model.is_prize == 2) { //不中奖
                            tv_join.setVisibility(GONE);
                            tv_joins_count.setVisibility(GONE);
                        } else {
                            tv_join.setVisibility(GONE);
                            tv_joins_count.setVisibility(VISIBLE);
                            tv_joins_count.setText(model.getReportCountStr());
                            tv_before_pass.setVisibility(VISIBLE);
                        }
                    }
                    break;
                case 2: //测评完毕
                    // After the evaluation ends, only a reported item with is_prize 1 keeps a
                    // visible button, labelled 提交报告; is_prize 2 hides everything, and any other
                    // is_prize shows tv_before_pass.
                    if (model.is_report != 1) {// 未报名，没有报告入口
                        tv_join.setVisibility(GONE);
                        tv_joins_count.setVisibility(GONE);
                    } else {// 报名
                        if (model.is_prize == 1) {//中奖的话，可以提交报告
                            tv_join.setVisibility(VISIBLE);
                            tv_joins_count.setVisibility(GONE);
                            tv_join.setText("提交报告");
                        } else if (model.is_prize == 2) {//不中奖
                            tv_join.setVisibility(GONE);
                            tv_joins_count.setVisibility(GONE);
                        } else {
                            tv_join.setVisibility(GONE);
                            tv_joins_count.setVisibility(GONE);
                            tv_before_pass.setVisibility(VISIBLE);
                        }
                    }
                    break;
                default:
                    tv_join.setVisibility(GONE);
                    tv_joins_count.setVisibility(GONE);
                    tv_before_pass.setVisibility(VISIBLE);
                    break;
            }
        } else {
            // tv_before_pass stays hidden on this path because of the reset at the top of the
            // method.
            tv_join.setVisibility(GONE);
            tv_joins_count.setVisibility(GONE);
        }
    }

    /**
     * Opens the detail screen whatever tv_join is labelled, 报名 or 提交报告; the null check covers taps
     * that come before setData has run.
     */
    @Click
    public void tv_join() {
        if (model == null) return;
        EvaluateDetailActivity.launch(mContext, model.evaluation_id);
    }

    /**
     * Launches the critique editor only when LoginUtil.checkLogin returns true.
     */
    @Click
    public void tv_critique() {
        if (model == null) return;
        if (LoginUtil.checkLogin(mContext)) {
            EditCritiqueActivity.launch(mContext, model.evaluation_id);
        }
    }
}
