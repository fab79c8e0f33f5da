/*
 * Subclass that inflates and binds TopicDetailTextView. Each constructor registers the instance as
 * a listener on its own notifier. Inflation then fires that notifier, which makes onViewChanged
 * look up the four text views by id and attach click listeners that call the parent's vote
 * methods. When the view comes from XML, the framework calls onFinishInflate. The static build
 * methods call it themselves, so the views are bound as soon as build returns.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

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

public final class TopicDetailTextView_ extends TopicDetailTextView
        implements HasViews, OnViewChangedListener {
    /**
     * Set on first inflation so that a second onFinishInflate call, from build and then the
     * framework, does not add the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicDetailTextView_(Context context) {
        super(context);
        init_();
    }

    public TopicDetailTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicDetailTextView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TopicDetailTextView build(Context context) {
        TopicDetailTextView_ instance = new TopicDetailTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children to this LinearLayout, so
            // findViewById on this finds them.
            inflate(getContext(), R.layout.topic_detail_txt_head, this);
            // Must follow the inflate, because onViewChanged looks the views up by id among the
            // children just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current in a static slot.
        // Swapping this instance's notifier in, then restoring the previous one, makes the
        // registration land only on this view's notifier without disturbing an enclosing one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TopicDetailTextView build(Context context, AttributeSet attrs) {
        TopicDetailTextView_ instance = new TopicDetailTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TopicDetailTextView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TopicDetailTextView_ instance = new TopicDetailTextView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }


    /**
     * Runs after inflation. A view missing from the layout leaves its field null, and the null
     * checks below then skip wiring a click listener for it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_blue_txt = (TextView) hasViews.internalFindViewById(R.id.tv_blue_txt);
        tv_red_txt = (TextView) hasViews.internalFindViewById(R.id.tv_red_txt);
        tv_support_blue = (TextView) hasViews.internalFindViewById(R.id.tv_support_blue);
        tv_support_red = (TextView) hasViews.internalFindViewById(R.id.tv_support_red);
        {
            View view = tv_support_blue;
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // Reports the click to the analytics SDK before the vote handler runs.
                        VdsAgent.onClick(this,view);
                        TopicDetailTextView_.this.tv_support_blue();
                    }
                });
            }
        }
        {
            View view = tv_support_red;
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this,view);
                        TopicDetailTextView_.this.tv_support_red();
                    }
                });
            }
        }
    }
}
