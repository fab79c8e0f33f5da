/*
 * Inflates ask_content_layout into AskContentView and binds its view fields and the avatar click.
 * Each constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout once and fires that notifier, which calls onViewChanged to look up each
 * child by id. build is for creating the view in code, where onFinishInflate would not otherwise
 * run, so it calls it directly.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskContentView_ extends AskContentView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes a second onFinishInflate call skip inflating and binding, so the children are not
     * added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskContentView_(Context context) {
        super(context);
        init_();
    }

    public AskContentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AskContentView build(Context context) {
        AskContentView_ instance = new AskContentView_(context);
        // Without this call the fields would stay null and bindFloor would fail on them.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_content_layout, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped to this instance's notifier only while
        // registering and is then restored. The listener therefore goes to this instance's
        // notifier, and whichever notifier was current before is put back unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentText = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        imageList = (NoScrollListView) hasViews.internalFindViewById(R.id.lv_image);
        avatar = (AvatarImageView) hasViews.internalFindViewById(R.id.iv_ask_detail_icon);
        authIcon = (AuthImageView) hasViews.internalFindViewById(R.id.iv_auth);
        username = (TextView) hasViews.internalFindViewById(R.id.tv_ask_detail_username);
        userGrade = (TextView) hasViews.internalFindViewById(R.id.tv_club_post_detail_usergrade);
        time = (TextView) hasViews.internalFindViewById(R.id.tv_ask_detail_time);
        divider = hasViews.internalFindViewById(R.id.divider_item);
        contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_content);
        // The lookup gives null when the layout has no such id, so the click listener is attached
        // only when the avatar exists.
        if (avatar != null) {
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the GrowingIO agent before handling it.
                    VdsAgent.onClick(this, view);
                    AskContentView_.this.openAuthorCenter();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
