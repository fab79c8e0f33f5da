/*
 * Subclass that inflates profit_list_item into itself and binds the six coupon TextViews of
 * ProfitListItemView. The constructors register the instance with its own notifier. A build method
 * then calls onFinishInflate, which inflates once and notifies, and onViewChanged looks each field
 * up by id. Views created with plain constructors stay unbound until onFinishInflate runs.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfitListItemView_
    extends ProfitListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflate when onFinishInflate is called both by build and by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfitListItemView_(Context context) {
        super(context);
        init_();
    }

    public ProfitListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfitListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ProfitListItemView build(Context context) {
        ProfitListItemView_ instance = new ProfitListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.profit_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped only around registration and restored at once, so
        // nested view construction keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; an id mapped to a view that is not a TextView fails at the assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    public static ProfitListItemView build(Context context, AttributeSet attrs) {
        ProfitListItemView_ instance = new ProfitListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfitListItemView build(Context context, AttributeSet attrs, int defStyle) {
        ProfitListItemView_ instance = new ProfitListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks one of these ids, that field stays null and setData fails on it.
        tv_coupon_type = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_type));
        tv_coupon_title = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_title));
        tv_coupon_business = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_business));
        tv_coupon_is_app = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_is_app));
        tv_coupon_date = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_date));
        tv_coupon_describe = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_describe));
    }

}
