/*
 * Concrete MoneyView that inflates R.layout.money_view into itself and fills the @ViewById fields.
 * Each constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate then
 * inflates once and fires that notifier, and the callback onViewChanged looks up each child by id
 * through internalFindViewById. The static build methods construct the view and call
 * onFinishInflate at once, so a view made in code is ready to use when it is returned.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoneyView_
    extends MoneyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that later calls do not add the layout's children a
     * second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoneyView_(Context context) {
        super(context);
        init_();
    }

    public MoneyView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public MoneyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoneyView build(Context context, AttributeSet attrs, int defStyle) {
        MoneyView_ instance = new MoneyView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.money_view, this);
            // Must come after inflate: the listener looks children up by id, and they exist only
            // once the layout has been added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below lands on it, then restores
        // whatever notifier was current, leaving any enclosing component's registration state
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type under the id fails with ClassCastException at the
        // caller's cast, and an id that is not found yields null.
        return ((T) findViewById(id));
    }

    public static MoneyView build(Context context, AttributeSet attrs) {
        MoneyView_ instance = new MoneyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MoneyView build(Context context) {
        MoneyView_ instance = new MoneyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every field in one pass; an id that is absent from the layout leaves its field
        // null.
        tv_goods_total_price = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_total_price));
        tv_money_express = ((TextView) hasViews.internalFindViewById(R.id.tv_money_express));
        tv_money_discount = ((TextView) hasViews.internalFindViewById(R.id.tv_money_discount));
        tv_money_all = ((TextView) hasViews.internalFindViewById(R.id.tv_money_all));
        tv_ship_key = ((TextView) hasViews.internalFindViewById(R.id.tv_ship_key));
        tv_all_key = ((TextView) hasViews.internalFindViewById(R.id.tv_all_key));
    }

}
