/*
 * Shows a notice's finish time in tv_set_time and, when it is tapped, opens a date picker limited
 * to the span from now to one year ahead, writing the picked date back as text in yyyy年MM月dd日
 * form. The child views are bound and the click is wired by the generated subclass
 * UpdatePetNoticeHeaderView_, so instances should come from getView, and setData may only run
 * after that inflation because it writes to tv_set_time.
 */
package com.sytalio.forum.ui.pet.notice.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 接种提醒头部view
 */
@EViewGroup(R.layout.activity_notice_update_top)
public class UpdatePetNoticeHeaderView extends LinearLayout {

    @ViewById
    LinearLayout ll_last_time;
    @ViewById
    TextView tv_set_time;

    Context mContext;

    public static UpdatePetNoticeHeaderView getView(Context context) {
        return UpdatePetNoticeHeaderView_.build(context);
    }

    public UpdatePetNoticeHeaderView(Context context) {
        this(context, null);
    }

    public UpdatePetNoticeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdatePetNoticeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Only the finish time of data reaches the screen; the text can later be replaced by a date
     * picked in tv_set_time().
     */
    public void setData(PetNoticeUpdateResp data, int stepName, PetResp pet) {
        tv_set_time.setText(data.getFinishTimeStr());
    }

    /**
     * Runs on taps on tv_set_time through the listener attached in
     * UpdatePetNoticeHeaderView_.onViewChanged.
     */
    @Click
    void tv_set_time() {
        Calendar calendar = Calendar.getInstance();
        // The picker's upper bound is exactly one year after now, e.g. a tap on 3 March allows
        // dates up to 3 March of the next year.
        calendar.add(Calendar.YEAR, 1); // 日期加1年
        Date futureDate = calendar.getTime();//未来时间值
        // mContext is cast to Activity for the dialog, so the view must be created with an
        // Activity context or this throws ClassCastException.
        SelectBirthDayBuilder.builder()
                .setStartDate(new Date())
                .setEndDate(futureDate)
                .setReverse(false)
                .addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
                    @Override
                    public void selectComplete(Date date) {
                        tv_set_time.setText(GMDateUtil.getStringByFormat(date.getTime(), "yyyy年MM月dd日"));
                    }
                }).build((Activity) mContext).show();
    }
}
