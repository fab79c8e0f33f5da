/*
 * Inflates the club home notice layout into this view once and binds its notice text child to the
 * parent's tv_club_notice field, which setData writes to. Every constructor calls init_ to
 * register this view on its own notifier, restoring whichever notifier was current before. The
 * static build overloads construct the view and call onFinishInflate at once, so a view created in
 * code has its child bound before setData or getData is used.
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

public final class ClubNoticeView_ extends ClubNoticeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, which would add the layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClubNoticeView_(Context context) {
        super(context);
        init_();
    }

    public ClubNoticeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClubNoticeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ClubNoticeView build(Context context) {
        ClubNoticeView_ instance = new ClubNoticeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_home_notice_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }

    public static ClubNoticeView build(Context context, AttributeSet attrs) {
        ClubNoticeView_ instance = new ClubNoticeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClubNoticeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ClubNoticeView_ instance = new ClubNoticeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_club_notice = ((TextView) hasViews.internalFindViewById(R.id.tv_club_notice));
    }

}
