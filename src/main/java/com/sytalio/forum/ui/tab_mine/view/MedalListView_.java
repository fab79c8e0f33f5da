/*
 * Subclass of MedalListView that inflates mine_medal_list_view into itself, binds its three view
 * fields and wires the two "more" click handlers. Each constructor registers the instance as a
 * listener on its own notifier. onFinishInflate then inflates the layout once and notifies, which
 * runs onViewChanged. The build factories call onFinishInflate themselves for instances created in
 * code, where no layout inflater calls it.
 */
package com.sytalio.forum.ui.tab_mine.view;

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

public final class MedalListView_ extends MedalListView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by a build factory and by
     * the framework, which would add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MedalListView_(Context context) {
        super(context);
        init_();
    }

    public MedalListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MedalListView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MedalListView build(Context context) {
        MedalListView_ instance = new MedalListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as root attaches the layout's views as children, so the
            // findViewById calls in onViewChanged can find them.
            inflate(getContext(), R.layout.mine_medal_list_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped only for the registration and restored immediately. This
        // lets the view register on its own notifier without disturbing an enclosing one, such as
        // an activity's during its onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static MedalListView build(Context context, AttributeSet attrs) {
        MedalListView_ instance = new MedalListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MedalListView build(Context context, AttributeSet attrs, int defStyleRes) {
        MedalListView_ instance = new MedalListView_(context, attrs, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        tv_more_medal = ((TextView) hasViews.internalFindViewById(R.id.tv_more_medal));
        ll_more_medal = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_more_medal));
        ll_medal_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_medal_container));
        // The null checks let the view work with a layout that lacks either control. Each listener
        // calls VdsAgent.onClick before delegating to the click method of MedalListView.
        if (tv_more_medal!= null) {
            tv_more_medal.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MedalListView_.this.tv_more_medal();
                }
            });
        }
        if (ll_more_medal!= null) {
            ll_more_medal.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MedalListView_.this.ll_more_medal();
                }
            });
        }
    }

}
