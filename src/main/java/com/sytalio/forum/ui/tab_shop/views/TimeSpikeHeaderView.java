/*
 * Header that shows the timing of one purchase scene: a countdown to the end while the scene is
 * running, "已结束" once it has finished, and "距离开始还有" with a countdown to the start otherwise.
 * getView builds the underscore subclass, which binds tcv and tv_txt, and setTime must only be
 * called after that. Each call to setTime sets the clock and the text from the model, then makes
 * the header visible.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.PurchaseSceneModel;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.views.TimeSpikeClockView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.time_spike_header)
public class TimeSpikeHeaderView extends LinearLayout {
    public static TimeSpikeHeaderView getView(Context context) {
        return TimeSpikeHeaderView_.build(context);
    }

    Context mContext;

    @ViewById
    TimeSpikeClockView tcv;
    @ViewById
    TextView tv_txt;

    public TimeSpikeHeaderView(Context context) {
        this(context, null);
    }

    public TimeSpikeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSpikeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Orientation is set in the constructor, before the layout is inflated into this view.
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTime(PurchaseSceneModel purchaseSceneModel) {
        // isCurrent is tested before isFinish, so a model that reports both takes the countdown
        // branch.
        if (purchaseSceneModel.isCurrent())//正在进行中 倒计时
        {
            // The first four entries of the array from CountTimeUtil.getLimitTime, measured from
            // now_time to end_date, are passed to the clock in order.
            long[] show = CountTimeUtil.getLimitTime(purchaseSceneModel.now_time, purchaseSceneModel.end_date);
            tcv.setTime(show[0], show[1], show[2], show[3]);
        } else if (purchaseSceneModel.isFinish())//已经结束
        {
            // In the finished case the clock is hidden and only the text remains.
            tcv.setVisibility(GONE);
            tv_txt.setText("已结束");
        } else//即将开始 距离开始
        {
            tv_txt.setText("距离开始还有");
            // Same countdown as the running case, but measured to start_date.
            long[] show = CountTimeUtil.getLimitTime(purchaseSceneModel.now_time, purchaseSceneModel.start_date);
            tcv.setTime(show[0], show[1], show[2], show[3]);
        }
        setVisibility(View.VISIBLE);
    }


}
