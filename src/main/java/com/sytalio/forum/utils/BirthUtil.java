/*
 * Converts birthdays between a seconds timestamp string and "year-month-day" text, and shows a
 * date picker to edit them. The fields mYear, mMonth and mDay keep the current date, with mMonth
 * running from 1 to 12. timeStamp2Birth sets them from a timestamp, each pick in the dialog
 * overwrites them, and showBirthdayDialog preselects them. As a result, timeStamp2Birth should run
 * before the dialog is first shown.
 */
package com.sytalio.forum.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthUtil {
    private DatePickerDialog mDatePickerDialog;
    private int mYear;
    private int mMonth;
    private int mDay;
    private Context mContext;

    public BirthUtil(Context context) {
        this.mContext = context;
    }


    IOnBirthChangedListener mIOnBirthChangedListener;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mYear = year;
            // DatePicker months start at 0, so month 2 (March) is stored as 3; the dialog code
            // subtracts the 1 again.
            mMonth = month + 1;
            mDay = dayOfMonth;
            if (mIOnBirthChangedListener != null) {
                // No zero padding is used, so 5 March 2020 comes out as "2020-3-5";
                // birth2TimeStamp's "yyyy-MM-dd" pattern still parses that form.
                mIOnBirthChangedListener.change(mYear + "-" + mMonth + "-" + mDay);
            }
        }

    };

    public void showBirthdayDialog(IOnBirthChangedListener listener) {
        mIOnBirthChangedListener = listener;
        mDatePickerDialog = new DatePickerDialog(mContext,
                mDateSetListener, // 如何记录我们的选择结果
                mYear, // 默认选中年
                mMonth - 1, // 默认选中月，要记住，0代表一月，11代表12月！
                mDay); // 默认选中日
        mDatePickerDialog.show();
        VdsAgent.showDialog(mDatePickerDialog);
    }

    public String timeStamp2Birth(String birth) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The input is seconds, so "86400" becomes 86400000 ms. Text that str2Long cannot
            // convert, if it throws, falls back to the current time and so yields today's date.
            calendar.setTimeInMillis(FormatUtil.str2Long(birth) * 1000);
        } catch (Exception e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);


        LogUtil.d("DatePickerDialog %s", "mMonth " + mMonth + " mDay " + mDay);

        birth = mYear + "-" + mMonth + "-" + mDay;
        return birth;
    }


    public String birth2TimeStamp(String birth) {
        // Default result is the current time in seconds, returned when the text doesn't parse.
        String newStr = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(birth);
            // The parsed date is midnight in the device's time zone, divided down to whole
            // seconds.
            newStr = String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newStr;
    }
}
