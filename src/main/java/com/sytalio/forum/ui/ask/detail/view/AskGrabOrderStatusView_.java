/*
 * Binds the ask_detail_grab_order_view layout into AskGrabOrderStatusView and sends clicks on its
 * two action rows to its handlers. Constructors register the view on its own
 * OnViewChangedNotifier, and onFinishInflate inflates once and notifies it. onViewChanged then
 * fills the five TextView fields, attaches listeners and finally calls init, which hides the view.
 * The build methods do construction and onFinishInflate in one call for views made in code.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskGrabOrderStatusView_
        extends AskGrabOrderStatusView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being added twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskGrabOrderStatusView_(Context context) {
        super(context);
        init_();
    }

    public AskGrabOrderStatusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskGrabOrderStatusView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AskGrabOrderStatusView build(Context context) {
        AskGrabOrderStatusView_ view = new AskGrabOrderStatusView_(context);
        // Needed because a view built in code never gets onFinishInflate from an inflater; without
        // this call the layout is not inflated and the fields stay null.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_detail_grab_order_view, this);
            // Triggers onViewChanged on this view through the notifier it registered on in init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener works on the current static notifier, so this view's
        // notifier is swapped in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(
                        onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AskGrabOrderStatusView build(Context context, AttributeSet attrs) {
        AskGrabOrderStatusView_ view = new AskGrabOrderStatusView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AskGrabOrderStatusView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AskGrabOrderStatusView_ view = new AskGrabOrderStatusView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_wait_grab_order = (TextView) hasViews.internalFindViewById(R.id.tv_wait_grab_order);
        tv_expert_status = (TextView) hasViews.internalFindViewById(R.id.tv_expert_status);
        tv_expert_status_des = (TextView) hasViews.internalFindViewById(R.id.tv_expert_status_des);
        tv_grab_order_status = (TextView) hasViews.internalFindViewById(R.id.tv_grab_order_status);
        tv_order_grab_des = (TextView) hasViews.internalFindViewById(R.id.tv_order_grab_des);
        // Listeners are attached only to rows found in the layout; each click goes to VdsAgent
        // first and then to the matching handler in the parent class.
        if (tv_expert_status != null) {
            tv_expert_status.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskGrabOrderStatusView_.this.tv_expert_status();
                }
            });
        }
        if (tv_grab_order_status != null) {
            tv_grab_order_status.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskGrabOrderStatusView_.this.tv_grab_order_status();
                }
            });
        }
        // Runs the @AfterViews method last, after every field is bound, so the view starts hidden
        // until a request succeeds.
        init();
    }

}
