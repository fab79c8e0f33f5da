/*
 * Subclass that inflates the list-row layout and binds its fields. Every constructor registers
 * this view on its own notifier. onFinishInflate inflates the layout at most once and fires that
 * notifier, which leads onViewChanged to bind the five child views and call initViews. The build
 * methods call onFinishInflate themselves, so a new row has its views bound and sized before the
 * adapter uses it.
 */
package com.sytalio.forum.ui.well_good.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellGoodListItemView_ extends WellGoodListItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_;
    /**
     * Holds only this view as listener; it is created in each constructor after the parent
     * constructor has already run init.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_;


    public WellGoodListItemView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        this.init_();
    }

    public WellGoodListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        this.init_();
    }

    public WellGoodListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        this.init_();
    }

    public static WellGoodListItemView build(Context context, AttributeSet attrs, int defStyle) {
        WellGoodListItemView_ instance = new WellGoodListItemView_(context, attrs, defStyle);
        // A view made with new is not inflated by the framework, so this call is what triggers
        // inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Repeat calls skip inflation but still reach the parent's onFinishInflate.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.well_good_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, hence swapping this one in and
        // restoring the previous one around it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    public static WellGoodListItemView build(Context context, AttributeSet attrs) {
        WellGoodListItemView_ instance = new WellGoodListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WellGoodListItemView build(Context context) {
        WellGoodListItemView_ instance = new WellGoodListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_content = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        tv_comment_nums = (TextView) hasViews.internalFindViewById(R.id.tv_comment_nums);
        tv_view_nums = (TextView) hasViews.internalFindViewById(R.id.tv_view_nums);
        iv_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_icon);
        // initViews must come after the lookups because it changes iv_icon's layout params.
        initViews();
    }


}
