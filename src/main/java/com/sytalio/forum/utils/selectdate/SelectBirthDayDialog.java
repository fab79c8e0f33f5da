/*
 * Bottom-up dialog that picks a date on three wheels for year, month and day. create orders the
 * range and stores it; onCreate then builds DateDatas, wires the listeners and fills the wheels,
 * which needs generateContentView to have set the wheel and button fields. Each Year supplies its
 * Months and each Month its Days, so a wheel change cascades downward and resets the lower wheels
 * to their first item, while date tracks the selected day. Confirm passes date to the listener and
 * dismisses the dialog.
 */
package com.sytalio.forum.utils.selectdate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.selectdate.model.Day;
import com.sytalio.forum.utils.selectdate.model.Month;
import com.sytalio.forum.utils.selectdate.model.Year;
import com.sytalio.forum.views.BaseBottomUpDialog;
import com.sytalio.forum.views.spinnerwheel.AbstractWheel;
import com.sytalio.forum.views.spinnerwheel.OnWheelChangedListener;
import com.sytalio.forum.views.spinnerwheel.WheelVerticalView;
import com.sytalio.forum.views.spinnerwheel.adapters.ArrayWheelAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Date;

/**
 * 选择出生日的弹框
 * <p/>
 */
class SelectBirthDayDialog extends BaseBottomUpDialog implements OnWheelChangedListener {

    /**
     * Read each time getAdapter builds an adapter, so changes apply from the next wheel refresh
     * on.
     */
    private int selectItemResource = R.layout.wheel_text_centered_address;
    private int selecttextResource = R.id.text;
    private int DEFAULT_VISIBLE_ITEM_COUNT = 4;
    /**
     * Applied to the wheels only in setUpData, so setVisibleItemCount must be called before
     * onCreate to have any effect.
     */
    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;

    DateDatas dateDatas;

    /**
     * Each list backs the wheel of the same level, index for index, and the matching current field
     * holds the entry under that wheel.
     */
    ArrayList<Year> years;
    Year currentYear;


    ArrayList<Month> months;
    Month currentMonth;

    ArrayList<Day> days;
    Day currentDay;

    /**
     * Set to the first listed day's date in setUpData and updated on every wheel change; this is
     * the value confirm reports.
     */
    public Date date;
    public Date startDate;
    public Date endDate;
    boolean isReverse;
    private Button btn_confirm, btn_cancle;

    private AbstractWheel mViewYear;
    private AbstractWheel mViewMonth;
    private AbstractWheel mViewDay;
    private SelectBirthDayBuilder.OnSelectCompleteListener onSelectCompleteListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initData();
    }

    /**
     * Private, so instances come only from create, which also sets the range.
     */
    private SelectBirthDayDialog(Activity context) {
        super(context);
    }

    @Override
    public View generateContentView() {
        // The layout's province, city and district wheels are reused for year, month and day.
        View contentView = View.inflate(mContext, R.layout.select_province_address, null);
        mViewYear = (WheelVerticalView) contentView.findViewById(R.id.id_province);
        mViewMonth = (WheelVerticalView) contentView.findViewById(R.id.id_city);
        mViewDay = (WheelVerticalView) contentView.findViewById(R.id.id_district);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
        return contentView;
    }

    public static SelectBirthDayBuilder builder() {
        return new SelectBirthDayBuilder();
    }

    public static SelectBirthDayDialog create(Activity activity, Date startDate, Date endDate, boolean isReverse) {
        // A backward range is swapped, so DateDatas receives start before end and the year loop is
        // not empty.
        if (startDate.compareTo(endDate) > 0) {
            Date tempDate = endDate;
            endDate = startDate;
            startDate = tempDate;
        }
        SelectBirthDayDialog dialog = new SelectBirthDayDialog(activity);
        dialog.init(activity, startDate, endDate, isReverse);
        return dialog;
    }

    public SelectBirthDayDialog addListener(SelectBirthDayBuilder.OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
        return this;
    }

    private void init(Activity activity, Date startDate, Date endDate, boolean isReverse) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.isReverse = isReverse;
    }

    /**
     * Runs from onCreate, after create has stored startDate, endDate and isReverse.
     */
    public void initData() {
        dateDatas = new DateDatas(startDate, endDate, isReverse);

        setListener();
        setUpData();
    }

    public void setListener() {
        mViewYear.addChangingListener(this);
        mViewMonth.addChangingListener(this);
        mViewDay.addChangingListener(this);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Sends whichever date the last updateDay or day-wheel change left in date.
                onSelectCompleteListener.selectComplete(date);
                dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    /**
     * Updates the state for all wheels
     */

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Example: moving the year wheel to index 2 sets currentYear to years.get(2), and
        // updateMonth then resets the month and day wheels to index 0, so date becomes the first
        // listed day of that year's first month.
        if (wheel == mViewYear) {
            currentYear = years.get(newValue);
            updateMonth();
        } else if (wheel == mViewMonth) {
            currentMonth = months.get(newValue);
            updateDay();
        } else {
            // Any wheel other than the year or month wheel is treated as the day wheel.
            Day day = days.get(newValue);

            date = day.getDate();
        }

    }

    /**
     * Updates the day wheel
     */
    private void updateDay() {
        days = currentMonth.getDays();
        ArrayList<String> dayListDes = currentMonth.getDaysDes();
        mViewDay.setVisibility(View.VISIBLE);
        mViewDay.setViewAdapter(getAdapter(CollectionUtil.listToArray(dayListDes)));
        mViewDay.setCurrentItem(0);
        // Each Month must supply at least one Day, or get(0) throws.
        Day day = days.get(0);
        date = day.getDate();
    }

    private void updateMonth() {
        months = currentYear.getMonths();
        ArrayList<String> monthListDes = currentYear.getMonthsDes();
        mViewMonth.setViewAdapter(getAdapter(CollectionUtil.listToArray(monthListDes)));
        mViewMonth.setCurrentItem(0);
        currentMonth = months.get(0);
        updateDay();
    }

    private void setUpData() {
        years = dateDatas.getYears();
        ArrayList<String> yearListDes = dateDatas.getYearsDes();
        // DateDatas must produce at least one Year here, or get(0) throws.
        currentYear = years.get(0);
        mViewYear.setViewAdapter(getAdapter(CollectionUtil.listToArray(yearListDes)));
        mViewYear.setVisibleItems(visibleItemCount);
        mViewMonth.setVisibleItems(visibleItemCount);
        mViewDay.setVisibleItems(visibleItemCount);
        mViewYear.setCurrentItem(0);
        updateMonth();
        updateDay();
    }

    /**
     * Each call builds a fresh adapter carrying the current item layout and text view ids.
     */
    private ArrayWheelAdapter getAdapter(String[] list) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(mContext, list);
        adapter.setItemResource(selectItemResource);
        adapter.setItemTextResource(selecttextResource);
        return adapter;
    }

    /**
     * 同时设置省市区的view 的resourceID
     *
     * @param resourceID
     * @return
     */
    public SelectBirthDayDialog setSelectItemResource(int resourceID) {
        selectItemResource = resourceID;
        return this;
    }

    /**
     * 同时设置省市区的textId
     *
     * @param textID
     * @return
     */
    public SelectBirthDayDialog setSelectItemTextResource(int textID) {
        selecttextResource = textID;
        return this;
    }

    /**
     * 设置可见条目数
     *
     * @param count
     * @return
     */
    public SelectBirthDayDialog setVisibleItemCount(int count) {
        visibleItemCount = count;
        return this;
    }
}
