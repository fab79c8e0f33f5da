/*
 * Subclass of AskChargeStatusView that inflates R.layout.ask_charge_status into itself, looks up
 * its eleven views by id and wires four click handlers. Each constructor registers this object
 * with a private OnViewChangedNotifier. onFinishInflate inflates once and notifies, which runs
 * onViewChanged to assign the fields and attach the listeners. The build factories call
 * onFinishInflate themselves, because a view created in code is not inflated from XML. Each
 * listener first reports the click to VdsAgent.onClick, then calls the matching @Click method of
 * the parent, which holds the real behavior.
 */
package com.sytalio.forum.ui.ask.views;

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

public final class AskChargeStatusView_ extends AskChargeStatusView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second inflation when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AskChargeStatusView_(Context context) {
        super(context);
        init_();
    }

    public AskChargeStatusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskChargeStatusView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * remainder of init() code in {@link #onFinishInflate()}
     */
    private void init_() {
        // The listener registers with whichever notifier is current, so this view's notifier is
        // swapped in for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AskChargeStatusView build(Context context) {
        AskChargeStatusView_ instance = new AskChargeStatusView_(context);
        // Needed because a view built in code gets no inflate-finished callback on its own.
        instance.onFinishInflate();
        return instance;
    }


    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_charge_status, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    public static AskChargeStatusView build(Context context, AttributeSet attrs) {
        AskChargeStatusView_ instance = new AskChargeStatusView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AskChargeStatusView build(Context context, AttributeSet attrs, int defStyle) {
        AskChargeStatusView_ instance = new AskChargeStatusView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null, and setData would then fail on
        // that field.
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

        // Looks the view up again by id. The null check skips attaching a listener when the layout
        // has no such view.
        View view_iv_left_avatar = hasViews.internalFindViewById(R.id.iv_left_avatar);
        if (view_iv_left_avatar != null) {
            view_iv_left_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent.onClick gets the listener and the clicked view before the parent's
                    // handler runs.
                    VdsAgent.onClick(this, view);
                    // Opens the user centre for the uid that setData stored.
                    iv_left_avatar();
                }
            });
        }

        View view_iv_right_avatar = hasViews.internalFindViewById(R.id.iv_right_avatar);
        if (view_iv_right_avatar != null) {
            view_iv_right_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Opens the same stored uid as the left avatar does.
                    iv_right_avatar();
                }
            });
        }

        View view_tv_confirm_finish = hasViews.internalFindViewById(R.id.tv_confirm_finish);
        if (view_tv_confirm_finish != null) {
            view_tv_confirm_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Leads to askFinish(2), which on success switches to the finished panel.
                    tv_confirm_finish();
                }
            });
        }

        View view_tv_cancel_finish = hasViews.internalFindViewById(R.id.tv_cancel_finish);
        if (view_tv_cancel_finish != null) {
            view_tv_cancel_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Leads to askFinish(3), which on success only posts the refresh event.
                    tv_cancel_finish();
                }
            });
        }
    }
}
