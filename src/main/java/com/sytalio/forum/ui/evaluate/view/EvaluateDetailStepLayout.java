/*
 * A section that only shows a fixed "使用流程" title; refresh does nothing.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.views.PartTitleLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 使用流程
 */
@EViewGroup(R.layout.evaluate_detail_step)
public class EvaluateDetailStepLayout extends LinearLayout {

    Context mContext;

    @ViewById PartTitleLayout part_title;

    public EvaluateDetailStepLayout(Context context) {
        this(context, null, 0);
    }

    public EvaluateDetailStepLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailStepLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Needs part_title bound, so it runs after the child views are injected, never from the
     * constructors.
     */
    @AfterViews void initView() {
        part_title.setText("使用流程");
    }

    public void refresh() {

    }

}
