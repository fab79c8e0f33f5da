/*
 * Shows one vaccine setting row: a title, a tappable selected-time text, an explanatory line and a
 * check toggle, filled through chainable build methods. The toggle's state is the selected flag of
 * tv_set_notice_time_check. init wires its click handler once the views are bound, and
 * buildFrequency supplies the listener that is told of each change. The view fields are set only
 * when the layout is inflated, so callers create the view through PetAddVaccineSetView_.build and
 * call the build methods after that.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 宠物疫苗设置View
 */
@EViewGroup(R.layout.pet_add_vaccine_set_layout)
public class PetAddVaccineSetView extends LinearLayout {

    @ViewById
    TextView tv_set_select_time;
    @ViewById
    TextView tv_select_time;
    @ViewById
    TextView tv_set_notice_time_explain;
    @ViewById
    TextView tv_set_notice_time_check;

    public PetAddVaccineSetView(Context context) {
        this(context, null);
    }

    public PetAddVaccineSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attributes and style 0, so mContext is set
     * whichever constructor is used.
     */
    public PetAddVaccineSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    Context mContext;

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Runs after the fields are bound and starts the toggle selected. Each click flips the flag
     * and passes the new value on; for example, if the toggle is selected, one click sets it to
     * false and calls onCheckedChanged(v, false). The listener is optional.
     */
    @AfterViews
    public void init() {
        tv_set_notice_time_check.setSelected(true);
        tv_set_notice_time_check.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                boolean isCheck = tv_set_notice_time_check.isSelected();
                tv_set_notice_time_check.setSelected(!isCheck);
                if (onCheckChangedListener != null) {
                    onCheckChangedListener.onCheckedChanged(v, !isCheck);
                }
            }
        });
    }

    /**
     * Sets the toggle state without calling onCheckChangedListener, unlike a click.
     */
    public PetAddVaccineSetView buildSelect(boolean isChecked) {
        tv_set_notice_time_check.setSelected(isChecked);
        return this;
    }

    public PetAddVaccineSetView buildTitle(String s) {
        tv_set_select_time.setText(s);
        return this;
    }

    public PetAddVaccineSetView buildSelectTxt(String s) {
        tv_select_time.setText(s);
        return this;
    }

    public PetAddVaccineSetView buildExplain(String s) {
        tv_set_notice_time_explain.setText(s);
        return this;
    }

    /**
     * Returns void, so it ends a build chain rather than continuing it.
     */
    public void buileExplainUnVisible(){
        tv_set_notice_time_explain.setVisibility(View.GONE);
    }

    public void buileExplainVisible(){
        tv_set_notice_time_explain.setVisibility(View.VISIBLE);
    }

    public PetAddVaccineSetView buileCheck(String s) {
        tv_set_notice_time_check.setText(s);
        return this;
    }

    public void buileCheckUnVisible(){
        tv_set_notice_time_check.setVisibility(View.GONE);
    }

    public void buileCheckVisible(){
        tv_set_notice_time_check.setVisibility(View.VISIBLE);
    }

    /**
     * Overload of buildSelect that attaches a click handler to the selected-time text instead of
     * setting the toggle.
     */
    public PetAddVaccineSetView buildSelect(OnClickListener onClickListener) {
        tv_select_time.setOnClickListener(onClickListener);
        return this;
    }


    public interface OnCheckChangedListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    OnCheckChangedListener onCheckChangedListener;

    public PetAddVaccineSetView buildFrequency(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
        return this;
    }

    public interface OnSelectListener {
        void onPre(int year);

        void onFinish(SpannableStringBuilder s, int index);
    }

    OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
