/*
 * Subclass of ClubDetailPublishView that inflates club_detail_publish_view into itself and binds
 * its four child views. It attaches click listeners that call the matching iv_show,
 * tv_publish_post and tv_publish_ask methods. Each constructor registers the instance with its own
 * notifier, and the first onFinishInflate inflates and notifies, which runs onViewChanged. The
 * build methods combine construction with onFinishInflate; a view inflated from XML gets
 * onFinishInflate from the framework instead.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDetailPublishView_
    extends ClubDetailPublishView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single time even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The parent constructors chain among themselves, but the subclass constructors do not chain
     * to each other, so init_ still runs once per instance.
     */
    public ClubDetailPublishView_(Context context) {
        super(context);
        init_();
    }

    public ClubDetailPublishView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClubDetailPublishView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ClubDetailPublishView build(Context context) {
        ClubDetailPublishView_ instance = new ClubDetailPublishView_(context);
        // Views built in code get no onFinishInflate from the framework, so it is called here to
        // inflate and bind before returning.
        instance.onFinishInflate();
        return instance;
    }

    public static ClubDetailPublishView build(Context context, AttributeSet attrs) {
        ClubDetailPublishView_ instance = new ClubDetailPublishView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClubDetailPublishView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ClubDetailPublishView_ instance = new ClubDetailPublishView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_detail_publish_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance through the static notifier slot, then puts the previous
        // notifier back so another view's registration in progress is not disturbed.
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
        // Fields are assigned before any listener is attached, so the handlers can rely on
        // ll_publish having been looked up already.
        ll_publish = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_publish));
        tv_publish_post = ((TextView) hasViews.internalFindViewById(R.id.tv_publish_post));
        tv_publish_ask = ((TextView) hasViews.internalFindViewById(R.id.tv_publish_ask));
        iv_show = ((ImageView) hasViews.internalFindViewById(R.id.iv_show));
        // Each listener is attached only when its view is found; a missing view leaves that action
        // unwired instead of failing.
        if (iv_show!= null) {
            iv_show.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each click goes to VdsAgent before the handler in the parent class runs.
                    VdsAgent.onClick(this, view);
                    ClubDetailPublishView_.this.iv_show();
                }

            });
        }
        if (tv_publish_post!= null) {
            tv_publish_post.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ClubDetailPublishView_.this.tv_publish_post();
                }

            });
        }
        if (tv_publish_ask!= null) {
            tv_publish_ask.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ClubDetailPublishView_.this.tv_publish_ask();
                }

            });
        }
    }

}
