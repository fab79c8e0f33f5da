/*
 * Binds the ask_charge_status layout into AskChargeStatusView and sends clicks to its handler
 * methods. Each constructor registers the view on its own OnViewChangedNotifier. onFinishInflate
 * then inflates the layout once and fires that notifier, which calls onViewChanged to fill the
 * view fields and attach click listeners. The static build methods run construction and
 * onFinishInflate together for views made in code, where no XML inflater would call it.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskChargeStatusView_
        extends AskChargeStatusView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added only once, whether the call comes from the
     * framework after XML inflation or from build.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; only this view registers on it, so notifyViewChanged binds this view
     * alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskChargeStatusView_(Context context) {
        super(context);
        // Registration must come before onFinishInflate, since the notifier only calls listeners
        // already registered on it.
        init_();
    }

    public AskChargeStatusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskChargeStatusView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AskChargeStatusView build(Context context) {
        AskChargeStatusView_ view = new AskChargeStatusView_(context);
        // A view built in code gets no onFinishInflate from an inflater, so it is called here to
        // inflate the layout and bind the fields before the view is returned.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_charge_status, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener is static and registers on whichever notifier is current,
        // so this view's notifier is swapped in for the call and the previous one is restored,
        // leaving other views unaffected.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(
                        onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no child has the id, and onViewChanged checks for that before
        // attaching listeners.
        return (T) findViewById(id);
    }

    public static AskChargeStatusView build(Context context, AttributeSet attrs) {
        AskChargeStatusView_ view = new AskChargeStatusView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AskChargeStatusView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AskChargeStatusView_ view = new AskChargeStatusView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; the four clickable views are checked below, and the
        // rest are assigned as found.
        iv_left_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_left_avatar);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_confirm_finish = (TextView) hasViews.internalFindViewById(R.id.tv_confirm_finish);
        tv_cancel_finish = (TextView) hasViews.internalFindViewById(R.id.tv_cancel_finish);
        rl_left = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_left);
        iv_right_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_right_avatar);
        tv_right_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_right_user_name);
        tv_right_msg = (TextView) hasViews.internalFindViewById(R.id.tv_right_msg);
        rl_right = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_right);
        ll_ask_status_finish = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_status_finish);
        if (iv_left_avatar != null) {
            iv_left_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click goes to VdsAgent first and then to the view's iv_left_avatar
                    // handler; the other three listeners follow the same pattern.
                    VdsAgent.onClick(this, view);
                    AskChargeStatusView_.this.iv_left_avatar();
                }
            });
        }
        if (iv_right_avatar != null) {
            iv_right_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskChargeStatusView_.this.iv_right_avatar();
                }
            });
        }
        if (tv_confirm_finish != null) {
            tv_confirm_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskChargeStatusView_.this.tv_confirm_finish();
                }
            });
        }
        if (tv_cancel_finish != null) {
            tv_cancel_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskChargeStatusView_.this.tv_cancel_finish();
                }
            });
        }
    }

}
