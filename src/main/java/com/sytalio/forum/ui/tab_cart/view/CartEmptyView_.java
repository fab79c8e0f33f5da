/*
 * Subclass of CartEmptyView that inflates cart_empty_view into itself and connects its single
 * button. The constructors register the view with its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout once and fires that notifier, and onViewChanged then attaches a click
 * listener that reports to VdsAgent and calls btn_buy_buy_buy. The build factories call
 * onFinishInflate directly so that views created in code get their content.
 */
package com.sytalio.forum.ui.tab_cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartEmptyView_
    extends CartEmptyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout twice when both a factory and the framework
     * call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartEmptyView_(Context context) {
        super(context);
        init_();
    }

    public CartEmptyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartEmptyView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CartEmptyView build(Context context, AttributeSet attrs, int defStyle) {
        CartEmptyView_ instance = new CartEmptyView_(context, attrs, defStyle);
        // Inflates and wires the button right away; without this call a view built in code would
        // stay empty.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cart_empty_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this view's own while registering, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks up ids among this view's descendants.
        return ((T) findViewById(id));
    }

    public static CartEmptyView build(Context context, AttributeSet attrs) {
        CartEmptyView_ instance = new CartEmptyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartEmptyView build(Context context) {
        CartEmptyView_ instance = new CartEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // No field is kept; the button is looked up only to attach the listener, and that step
            // is skipped when the id is absent.
            View view = hasViews.internalFindViewById(R.id.btn_buy_buy_buy);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        btn_buy_buy_buy();
                    }
                }
                );
            }
        }
    }

}
