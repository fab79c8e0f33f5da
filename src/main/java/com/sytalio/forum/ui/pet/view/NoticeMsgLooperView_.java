/*
 * Subclass that inflates notice_msg_looper_view into the ticker, binds the flipper and both arrow
 * fields, wires the arrow clicks and then runs the @AfterViews init. Each constructor registers
 * the instance on its own OnViewChangedNotifier. build calls onFinishInflate, which inflates once
 * and fires that notifier. onViewChanged then does the binding and calls init, which creates the
 * adapter and animations that reqData, fixCount and onEvent rely on.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeMsgLooperView_ extends NoticeMsgLooperView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NoticeMsgLooperView_(Context context) {
        super(context);
        init_();
    }

    public NoticeMsgLooperView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NoticeMsgLooperView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NoticeMsgLooperView build(Context context) {
        NoticeMsgLooperView_ instance = new NoticeMsgLooperView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.notice_msg_looper_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only long enough to register, so onViewChanged is tied
        // to onViewChangedNotifier_ and the previous global notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static NoticeMsgLooperView build(Context context, AttributeSet attrs) {
        NoticeMsgLooperView_ instance = new NoticeMsgLooperView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NoticeMsgLooperView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NoticeMsgLooperView_ instance = new NoticeMsgLooperView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields are assigned before init runs, because init uses avf.
        avf = ((AdapterViewFlipper) hasViews.internalFindViewById(R.id.avf));
        iv_left_arrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_left_arrow));
        iv_right_arrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_right_arrow));
        {
            // The listener is attached only when the view exists in the layout. Each click is
            // first reported to VdsAgent, then forwarded to the matching @Click method, which
            // steps the flipper.
            View view = hasViews.internalFindViewById(R.id.iv_left_arrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        iv_left_arrow();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_right_arrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        iv_right_arrow();
                    }

                });
            }
        }
        // Runs last, after every field and listener is in place.
        init();
    }

}
