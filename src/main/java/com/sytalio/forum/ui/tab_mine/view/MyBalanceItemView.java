/*
 * Row showing one balance record, with date, detail, balance and source text from a
 * BalanceListModel, built through MyBalanceItemView_ so the four text views are bound.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.BalanceListModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.my_balance_item_layout)
public class MyBalanceItemView extends LinearLayout {
    public static MyBalanceItemView getView(Context context) {
        return MyBalanceItemView_.build(context);
    }

    public MyBalanceItemView(Context context) {
        this(context, null);
    }

    public MyBalanceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBalanceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All four are assigned by MyBalanceItemView_.onViewChanged and are null on an instance that
     * was never inflated.
     */
    @ViewById
    TextView tv_date, tv_detail, tv_balance, tv_src;

    /**
     * model must not be null; each getter result goes straight into its TextView.
     */
    public void setData(final BalanceListModel model) {
        tv_date.setText(model.getDate());
        tv_detail.setText(model.getRecMoney());
        tv_balance.setText(model.getBalance());
        tv_src.setText(model.getSource());
    }
}
