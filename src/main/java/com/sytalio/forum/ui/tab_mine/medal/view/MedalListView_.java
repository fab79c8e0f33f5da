/*
 * Extends MedalListView so it inflates mine_medal_list_view into itself, binds the three child
 * views and sends clicks to the tv_more_medal and ll_more_medal handlers. Each constructor
 * registers the view with its own notifier. onFinishInflate then inflates the layout and notifies
 * that notifier, which calls onViewChanged to do the binding. The build factories call
 * onFinishInflate themselves, so views made in code get their children just as inflated ones do.
 */
package com.sytalio.forum.ui.tab_mine.medal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MedalListView_ extends MedalListView
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it calls only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Makes inflation happen at most once, even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    public MedalListView_(Context context) {
        super(context);
        init_();
    }

    public MedalListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MedalListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML, so views built in code
     * need this explicit call.
     */
    public static MedalListView build(Context context) {
        MedalListView_ instance_ = new MedalListView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_medal_list_view, this);
            // Runs after inflation, so every lookup in onViewChanged finds the inflated children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register with it, then puts back the
        // previous one so other listeners that are still registering are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static MedalListView build(Context context, AttributeSet attrs) {
        MedalListView_ instance_ = new MedalListView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static MedalListView build(Context context, AttributeSet attrs, int defStyle) {
        MedalListView_ instance_ = new MedalListView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_more_medal = (TextView)hasViews.internalFindViewById(R.id.tv_more_medal);
        ll_more_medal = (LinearLayout)hasViews.internalFindViewById(R.id.ll_more_medal);
        ll_medal_container = (LinearLayout)hasViews.internalFindViewById(R.id.ll_medal_container);
        // The null checks leave clicks unwired if the layout lacks that id.
        if ( tv_more_medal!= null) {
            tv_more_medal.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the GrowingIO SDK, then calls the annotated handler in
                    // MedalListView.
                    VdsAgent.onClick(this, view);
                    tv_more_medal();
                }

            }
            );
        }
        if ( ll_more_medal!= null) {
            ll_more_medal.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_more_medal();
                }

            }
            );
        }
    }

}
