/*
 * Subclass that builds UserInfoAdviceAnswerLayout's view tree. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate inflates user_center_service_answer
 * into it once and notifies. onViewChanged then binds the three view fields, wires the ll_count
 * click and calls init. The build factories construct an instance and call onFinishInflate
 * directly, so views created in code get their children without an XML inflation pass.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoAdviceAnswerLayout_ extends UserInfoAdviceAnswerLayout implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserInfoAdviceAnswerLayout_(Context context) {
        super(context);
        init_();
    }

    public UserInfoAdviceAnswerLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserInfoAdviceAnswerLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UserInfoAdviceAnswerLayout build(Context context) {
        UserInfoAdviceAnswerLayout_ instance_ = new UserInfoAdviceAnswerLayout_(context);
        // Constructing in code does not trigger onFinishInflate, so build calls it to inflate and
        // bind before returning.
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_center_service_answer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener, then
        // restores the previous one so the registration does not reach other views under
        // construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast of findViewById so the binder can assign children to typed fields by id.
        return (T) findViewById(id);
    }

    public static UserInfoAdviceAnswerLayout build(Context context, AttributeSet attrs) {
        UserInfoAdviceAnswerLayout_ instance_ = new UserInfoAdviceAnswerLayout_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static UserInfoAdviceAnswerLayout build(Context context, AttributeSet attrs, int defStyle) {
        UserInfoAdviceAnswerLayout_ instance_ = new UserInfoAdviceAnswerLayout_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lv_user_center_service = (NoScrollListView) hasViews.internalFindViewById(R.id.lv_user_center_service);
        tv_service_reply_count = (TextView) hasViews.internalFindViewById(R.id.tv_service_reply_count);
        ll_count = (LinearLayout) hasViews.internalFindViewById(R.id.ll_count);
        // The click listener is attached only if the layout contains ll_count. It first passes the
        // click to VdsAgent.onClick, then runs ll_count.
        if (ll_count != null) {
            ll_count.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_count();
                }
            });
        }
        // init runs last, after every field is bound, because it touches the text and list views.
        init();
    }
}
