/*
 * Inflates the header layout into itself and fills the @ViewById fields of
 * AgentChildListHeaderView. Each constructor registers the instance with its own notifier. build
 * then calls onFinishInflate, which inflates once and notifies, and onViewChanged copies the found
 * TextViews into the parent's fields. A view declared in XML gets the same sequence through the
 * framework's own onFinishInflate call.
 */
package com.sytalio.forum.ui.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgentChildListHeaderView_
    extends AgentChildListHeaderView
    implements HasViews,OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when onFinishInflate runs more than once, for
     * example once from build and again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgentChildListHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AgentChildListHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgentChildListHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AgentChildListHeaderView build(Context context) {
        AgentChildListHeaderView_ instance = new AgentChildListHeaderView_(context);
        // Without this call the children would never be inflated, and the three fields would stay
        // null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.invite_user_list_header, this);
            // Triggers onViewChanged on this instance, so the fields are bound right after the
            // children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register itself. It then restores the
        // previous one, so another view being built at the same time keeps its own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the found view, or a
        // ClassCastException occurs at the assignment.
        return (T) findViewById(id);
    }

    public static AgentChildListHeaderView build(Context context, AttributeSet attrs) {
        // Same steps as build(Context), with the attributes passed through to the LinearLayout
        // constructor.
        AgentChildListHeaderView_ instance = new AgentChildListHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AgentChildListHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AgentChildListHeaderView_ instance = new AgentChildListHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup expects the inflated layout to contain the id; a missing id leaves its field
        // null.
        tv_tel_num = ((TextView) hasViews.internalFindViewById(R.id.tv_tel_num));
        tv_register_time = ((TextView) hasViews.internalFindViewById(R.id.tv_register_time));
        tv_sale_status = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_status));
    }

}
