/*
 * Subclass that builds UserInfoAdviceInfoLayout's views. Constructors register it on a private
 * OnViewChangedNotifier. onFinishInflate inflates user_center_service_info once and fires that
 * notifier. onViewChanged binds tv_arrow and tv_experience_introduce, hooks up the arrow click and
 * runs init. The build factories call onFinishInflate themselves, so instances made in code are
 * ready on return, and the flag stops a second call from inflating again.
 */
package com.sytalio.forum.ui.user.views;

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

public final class UserInfoAdviceInfoLayout_ extends UserInfoAdviceInfoLayout implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a later framework call to onFinishInflate only reaches the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserInfoAdviceInfoLayout_(Context context) {
        super(context);
        init_();
    }

    public UserInfoAdviceInfoLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserInfoAdviceInfoLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UserInfoAdviceInfoLayout build(Context context) {
        UserInfoAdviceInfoLayout_ instance_ = new UserInfoAdviceInfoLayout_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this view. This must happen before notifying, so
            // the lookups in onViewChanged find them.
            inflate(getContext(), R.layout.user_center_service_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly makes this instance's notifier current so registerOnViewChangedListener adds
        // this view to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the binder fetch children by id, with an unchecked cast to the field's type.
        return (T) findViewById(id);
    }

    public static UserInfoAdviceInfoLayout build(Context context, AttributeSet attrs) {
        UserInfoAdviceInfoLayout_ instance_ = new UserInfoAdviceInfoLayout_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static UserInfoAdviceInfoLayout build(Context context, AttributeSet attrs, int defStyle) {
        UserInfoAdviceInfoLayout_ instance_ = new UserInfoAdviceInfoLayout_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_arrow = (TextView) hasViews.internalFindViewById(R.id.tv_arrow);
        tv_experience_introduce = (TextView) hasViews.internalFindViewById(R.id.tv_experience_introduce);
        // The click hook is added only when tv_arrow exists. It passes the click to
        // VdsAgent.onClick and then toggles through tv_arrow.
        if (tv_arrow != null) {
            tv_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_arrow();
                }
            });
        }
        // Called after binding, so init's hiding of the section applies to the finished view.
        init();
    }
}
