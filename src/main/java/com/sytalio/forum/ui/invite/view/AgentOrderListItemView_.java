/*
 * Inflates invite_order_list_item into itself and assigns the eight TextView fields of
 * AgentOrderListItemView. Each constructor registers the view with its own notifier. build then
 * calls onFinishInflate, which inflates once and notifies, so onViewChanged looks up every field.
 * The parent's getView reaches this through build with only a context.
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

public final class AgentOrderListItemView_
    extends AgentOrderListItemView
    implements HasViews,OnViewChangedListener
{

    /**
     * Set on first inflation, so a later onFinishInflate, such as the framework's call for a view
     * declared in XML, does not add the children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgentOrderListItemView_(Context context) {
        super(context);
        init_();
    }

    public AgentOrderListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgentOrderListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AgentOrderListItemView build(Context context) {
        AgentOrderListItemView_ instance = new AgentOrderListItemView_(context);
        // Inflation happens here and not in the constructor, so a bare new instance has no
        // children until onFinishInflate runs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.invite_order_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, whether or not inflation just happened.
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored right after registration, so this view's listener is
        // added only to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the found view, or a
        // ClassCastException occurs there.
        return (T) findViewById(id);
    }

    public static AgentOrderListItemView build(Context context, AttributeSet attrs) {
        // Same steps as build(Context), with the attributes passed through to the LinearLayout
        // constructor.
        AgentOrderListItemView_ instance = new AgentOrderListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AgentOrderListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AgentOrderListItemView_ instance = new AgentOrderListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the inflated layout. A missing one leaves its field null, yet
        // setData writes to all eight fields.
        tv_earn_price = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_price));
        tv_earn_time = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_time));
        tv_earn_order_num = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_order_num));
        tv_earn_order_status = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_order_status));
        tv_earn_order_rate = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_order_rate));
        tv_earn_order_time = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_order_time));
        tv_earn_order_price = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_order_price));
        tv_earn_order_tel = ((TextView) hasViews.internalFindViewById(R.id.tv_earn_order_tel));
    }

}
