/*
 * Gives UserDynamicsCountView its content. Each constructor registers this view with its own
 * change notifier. onFinishInflate inflates the layout once and then fires that notifier, which
 * calls onViewChanged to bind the text view and run initView. The static build methods construct
 * an instance and call onFinishInflate themselves, since a view made in code gets no such call
 * from layout inflation.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDynamicsCountView_
    extends UserDynamicsCountView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls add the layout children only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserDynamicsCountView_(Context context) {
        super(context);
        init_();
    }

    public UserDynamicsCountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserDynamicsCountView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static UserDynamicsCountView build(Context context) {
        UserDynamicsCountView_ instance = new UserDynamicsCountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_dynamics_count_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in as the current one just long enough to register this
        // listener, then restores the previous notifier so registrations made elsewhere are left
        // as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static UserDynamicsCountView build(Context context, AttributeSet attrs) {
        UserDynamicsCountView_ instance = new UserDynamicsCountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserDynamicsCountView build(Context context, AttributeSet attrs, int defStyleAttr) {
        UserDynamicsCountView_ instance = new UserDynamicsCountView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the field first so later setData calls can write to it; initView then styles the
        // strip and hides it.
        tv_service_reply_count = ((TextView) hasViews.internalFindViewById(R.id.tv_service_reply_count));
        initView();
    }

}
