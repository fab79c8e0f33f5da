/*
 * Subclass of ClubCountView that inflates club_count_view into itself, binds tv_club_count and
 * btn_club_join, and routes join clicks to btn_club_join(). Construction registers the instance
 * with its own notifier. The first onFinishInflate inflates the layout and notifies, which runs
 * onViewChanged. The build methods pair construction with onFinishInflate, so the views they
 * return are fully bound.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubCountView_
    extends ClubCountView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls do not inflate a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClubCountView_(Context context) {
        super(context);
        init_();
    }

    public ClubCountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClubCountView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ClubCountView build(Context context) {
        ClubCountView_ instance = new ClubCountView_(context);
        // Inflation and binding happen here because a view built in code gets no onFinishInflate
        // from the framework.
        instance.onFinishInflate();
        return instance;
    }

    public static ClubCountView build(Context context, AttributeSet attrs) {
        ClubCountView_ instance = new ClubCountView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClubCountView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ClubCountView_ instance = new ClubCountView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_count_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets this instance's notifier through the static slot. The previous
        // notifier is put back afterwards so an enclosing registration is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_club_count = ((TextView) hasViews.internalFindViewById(R.id.tv_club_count));
        btn_club_join = ((Button) hasViews.internalFindViewById(R.id.btn_club_join));
        // The listener is attached only when the button exists in the layout, so a layout without
        // it simply has no join action.
        if (btn_club_join!= null) {
            btn_club_join.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is passed to VdsAgent before the handler runs.
                    VdsAgent.onClick(this, view);
                    ClubCountView_.this.btn_club_join();
                }

            });
        }
    }

}
