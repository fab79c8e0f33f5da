/*
 * Concrete subclass of MyClubPostView that inflates my_club_post_view into itself and assigns
 * tv_post_title and tv_post_nickname. Construction registers the instance on a private
 * OnViewChangedNotifier. onFinishInflate inflates once under the alreadyInflated_ guard and fires
 * that notifier, which makes onViewChanged look up the two fields. The build methods call
 * onFinishInflate themselves, so a view created in code is complete when it is returned.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyClubPostView_ extends MyClubPostView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyClubPostView_(Context context) {
        super(context);
        init_();
    }

    public MyClubPostView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyClubPostView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Registration goes to onViewChangedNotifier_ only while it is swapped in as the current
     * notifier, and the previous notifier is restored right after.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyClubPostView build(Context context, AttributeSet attrs) {
        MyClubPostView_ instance = new MyClubPostView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyClubPostView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MyClubPostView_ instance = new MyClubPostView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static MyClubPostView build(Context context) {
        MyClubPostView_ instance = new MyClubPostView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Guarded so that a repeat call neither inflates the layout again nor looks up the views
     * again, while super.onFinishInflate still runs every time.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.my_club_post_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * No click wiring happens here; setPostData sets the row's click listener instead.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_post_title = (TextView) hasViews.internalFindViewById(R.id.tv_post_title);
        tv_post_nickname = (TextView) hasViews.internalFindViewById(R.id.tv_post_nickname);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
