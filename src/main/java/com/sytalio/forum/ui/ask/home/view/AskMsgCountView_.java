/*
 * Works with AskMsgCountView so that every instance, whether built in code through build or
 * created from XML, inflates ask_msg_view into itself once and then has its two view fields
 * assigned. Each constructor registers the instance as a listener on its own notifier.
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to look
 * up the views.
 */
package com.sytalio.forum.ui.ask.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskMsgCountView_
    extends AskMsgCountView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added only once, even when onFinishInflate is reached more
     * than once, such as by build and again by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskMsgCountView_(Context context) {
        super(context);
        init_();
    }

    public AskMsgCountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskMsgCountView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly, since a view created in code is never finished by a layout
     * inflater and would otherwise stay empty.
     */
    public static AskMsgCountView build(Context context) {
        AskMsgCountView_ instance = new AskMsgCountView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_msg_view, this);
            // Runs onViewChanged on this instance, and that call assigns the text and badge
            // fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so that the static registration attaches
        // the listener to it, then restores the previous notifier so any outer registration in
        // progress is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static AskMsgCountView build(Context context, AttributeSet attrs) {
        AskMsgCountView_ instance = new AskMsgCountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AskMsgCountView build(Context context, AttributeSet attrs, int defStyle) {
        AskMsgCountView_ instance = new AskMsgCountView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The IDs must match views in ask_msg_view, because internalFindViewById simply returns
        // findViewById's result.
        tv_msg_count = ((TextView) hasViews.internalFindViewById(R.id.tv_msg_count));
        iv_count = ((ImageView) hasViews.internalFindViewById(R.id.iv_count));
    }

}
