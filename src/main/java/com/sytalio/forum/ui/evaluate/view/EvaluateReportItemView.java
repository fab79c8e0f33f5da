/*
 * Shows one user evaluation. setData copies title, nickname, pet type and comment from the model,
 * plus the model's derived sex and age strings, into six text views.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EreportListModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 用户评价item
 */
@EViewGroup(R.layout.evaluate_detail_report_item)
public class EvaluateReportItemView extends LinearLayout {
    /**
     * Stored by the constructor but not read anywhere else in this class.
     */
    Context mContext;

    @ViewById
    TextView tv_report_title;

    @ViewById
    TextView tv_report_user;//用户

    @ViewById
    TextView tv_report_pet_type;//狗的种类

    @ViewById
    TextView tv_report_pet_sex; //狗的性别

    @ViewById
    TextView tv_report_pet_age; //狗的年龄

    @ViewById
    TextView tv_report_content; //评价内容

    /**
     * Returns the subclass with the layout inflated and the fields bound; a bare constructor
     * leaves the text views null.
     */
    public static EvaluateReportItemView getView(Context context) {
        return EvaluateReportItemView_.build(context);
    }

    public EvaluateReportItemView(Context context) {
        this(context, null);
    }

    public EvaluateReportItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs before inflation, so only the context is stored here.
     */
    public EvaluateReportItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Overwrites every text view on each call, so a reused row keeps nothing from its previous
     * model.
     */
    public void setData(EreportListModel model) {
        tv_report_content.setText(model.comment);
        tv_report_user.setText(model.nickname);
        tv_report_title.setText(model.title);
        tv_report_pet_sex.setText(model.getSex());
        tv_report_pet_type.setText(model.pet_type);
        tv_report_pet_age.setText(model.getAge());

    }
}
