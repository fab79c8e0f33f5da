/*
 * Subclass of CartAdView that inflates ad_cart_order into itself and binds its fields. Each
 * constructor registers the view with its own OnViewChangedNotifier. onFinishInflate inflates the
 * layout once and fires that notifier, so onViewChanged binds iv_close and ad_title, wires the
 * close click and calls initView, which starts the ad request. The build factories call
 * onFinishInflate themselves because a view created in code is not inflated from XML.
 */
package com.sytalio.forum.ui.tab_cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartAdView_
    extends CartAdView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartAdView_(Context context) {
        super(context);
        init_();
    }

    public CartAdView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartAdView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CartAdView build(Context context) {
        CartAdView_ instance = new CartAdView_(context);
        // Triggers inflation and binding at once; without this call the fields stay null and no ad
        // request is sent.
        instance.onFinishInflate();
        return instance;
    }

    public static CartAdView build(Context context, AttributeSet attrs) {
        CartAdView_ instance = new CartAdView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartAdView build(Context context, AttributeSet attrs, int defStyle) {
        CartAdView_ instance = new CartAdView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children to this view.
            inflate(getContext(), R.layout.ad_cart_order, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current notifier, so this view's notifier is swapped in for the
        // call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own descendants.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_close = ((ImageView) hasViews.internalFindViewById(R.id.iv_close));
        ad_title = ((TextView) hasViews.internalFindViewById(R.id.ad_title));
        {
            View view = iv_close;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        iv_close();
                    }
                }
                );
            }
        }
        // Called after the fields are bound, since refresh leads to setData, which reads ad_title.
        initView();
    }

}
