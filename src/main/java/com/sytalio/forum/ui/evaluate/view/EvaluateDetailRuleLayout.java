/*
 * Shows rule text under a fixed title. It hides itself when the text is empty and lets the user
 * toggle the text between four lines and full length.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.PartTitleLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.evaluate_detail_rule)
public class EvaluateDetailRuleLayout extends LinearLayout {

    Context mContext;

    @ViewById PartTitleLayout part_title;
    @ViewById public TextView tv_rule;
    @ViewById public TextView tv_extend;

    public EvaluateDetailRuleLayout(Context context) {
        this(context, null, 0);
    }

    public EvaluateDetailRuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailRuleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    @AfterViews void initView() {
        part_title.setText("活动细则");
    }

    public void refresh() {

    }

    /**
     * The selected state of tv_extend serves as the expanded flag, with unselected meaning
     * collapsed. A click while collapsed allows up to 1000 lines and shows "收起". The next click
     * restores 4 lines and "显示更多".
     */
    @Click void tv_extend() {
        if (tv_extend.isSelected()) {
            tv_rule.setMaxLines(4);
            tv_extend.setSelected(false);
            tv_extend.setText("显示更多");
        } else {
            tv_rule.setMaxLines(1000);
            tv_extend.setSelected(true);
            tv_extend.setText("收起");
        }
    }

    /**
     * Needs tv_rule bound. Empty text hides the section and any other text shows it. Setting new
     * text does not reset the expanded state.
     */
    public void setRule(String rule) {
        tv_rule.setText(rule);
        if (GMStrUtil.isEmpty(rule)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
