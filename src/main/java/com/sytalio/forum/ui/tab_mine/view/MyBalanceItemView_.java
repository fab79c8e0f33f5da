/*
 * Subclass that gives MyBalanceItemView its layout. build constructs it, init_ registers it on its
 * own view-changed notifier, and onFinishInflate inflates my_balance_item_layout once and
 * notifies, which makes onViewChanged look up tv_date, tv_detail, tv_balance and tv_src. No
 * further setup runs, so the row is blank until setData.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBalanceItemView_
        extends MyBalanceItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a repeated onFinishInflate, from build and then from the framework, from adding a
     * second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyBalanceItemView_(Context context) {
        super(context);
        init_();
    }

    public MyBalanceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyBalanceItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MyBalanceItemView build(Context context) {
        MyBalanceItemView_ instance = new MyBalanceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.my_balance_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through the static current notifier, so this one is swapped in for the
        // call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a mismatch shows up as ClassCastException at the casts in
        // onViewChanged.
        return (T) findViewById(id);
    }

    public static MyBalanceItemView build(Context context, AttributeSet attrs) {
        MyBalanceItemView_ instance = new MyBalanceItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Like the other build overloads, inflates immediately so the returned row can take setData at
     * once.
     */
    public static MyBalanceItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MyBalanceItemView_ instance = new MyBalanceItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_date = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        tv_detail = (TextView) hasViews.internalFindViewById(R.id.tv_detail);
        tv_balance = (TextView) hasViews.internalFindViewById(R.id.tv_balance);
        tv_src = (TextView) hasViews.internalFindViewById(R.id.tv_src);
    }

}
