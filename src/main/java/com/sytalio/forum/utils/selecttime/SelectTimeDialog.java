/*
 * Builds a dialog with a cancel/confirm row above two equal-width wheels: the left picks an entry
 * from TIMES, the right a dose from DETAILS. Only the left wheel reports changes, and onChanged
 * shows the right wheel only while the first entry is selected. Confirm reads both wheels, reports
 * the choice to the listener set by addListener, then closes the dialog; cancel just closes it.
 * generateContentView must have run before onChanged or the confirm handler, because both use the
 * wheel fields it creates.
 */
package com.sytalio.forum.utils.selecttime;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytalio.forum.views.BaseBottomUpDialog;
import com.sytalio.forum.views.spinnerwheel.AbstractWheel;
import com.sytalio.forum.views.spinnerwheel.OnWheelChangedListener;
import com.sytalio.forum.views.spinnerwheel.WheelVerticalView;
import com.sytalio.forum.views.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * 疫苗注射次数选择：左边第几次注射（或“我忘记了”），第一次注射时右边选第几针
 */
public class SelectTimeDialog extends BaseBottomUpDialog implements OnWheelChangedListener {

    /**
     * The listener's which value is the index plus one, so the last entry, the forget option,
     * arrives as 6 rather than as a count.
     */
    private static final String[] TIMES = {"第一次", "第二次", "第三次", "第四次", "第五次", "我忘记了"};
    private static final String[] DETAILS = {"第一针", "第二针", "第三针"};

    private WheelVerticalView mTimeWheel;
    private WheelVerticalView mDetailWheel;
    private OnSelectTimeListener mListener;

    public SelectTimeDialog(Activity context) {
        super(context);
    }

    @Override
    public View generateContentView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(mContext);
        Button cancel = new Button(mContext);
        cancel.setText("取消");
        Button confirm = new Button(mContext);
        confirm.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(mContext);
        mTimeWheel = new WheelVerticalView(mContext);
        mDetailWheel = new WheelVerticalView(mContext);
        wheels.addView(mTimeWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mDetailWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        mTimeWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, TIMES));
        mDetailWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, DETAILS));
        // Only the left wheel is observed, so the right wheel's visibility always follows the left
        // one and never its own scrolling.
        mTimeWheel.addChangingListener(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: picking the third entry (index 2) calls selectTime(3, "第三次", ""), while
                // picking index 0 with the second dose gives selectTime(1, "第一次", "第二针").
                int timeIndex = mTimeWheel.getCurrentItem();
                // 只有第一次注射时才选第几针
                String detail = timeIndex == 0 ? DETAILS[mDetailWheel.getCurrentItem()] : "";
                if (mListener != null) {
                    mListener.selectTime(timeIndex + 1, TIMES[timeIndex], detail);
                }
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // INVISIBLE rather than GONE keeps the right wheel's weighted half of the row, so the left
        // wheel does not stretch to full width when the right one is hidden.
        mDetailWheel.setVisibility(newValue == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns this, so the listener can be chained onto construction.
     */
    public SelectTimeDialog addListener(OnSelectTimeListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSelectTimeListener {
        /**
         * @param which  第几次注射（从 1 开始）
         * @param time   第几次的文字，或“我忘记了”
         * @param detail 第一次注射时的第几针，其他为空
         */
        void selectTime(int which, String time, String detail);
    }
}
