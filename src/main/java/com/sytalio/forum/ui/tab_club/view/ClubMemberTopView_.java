/*
 * Inflates the club member top layout into this view once and assigns its admin title, tops title
 * and container children to the parent's fields, so setData can use them. Constructors call init_,
 * which puts this instance's notifier in place just long enough to register the view as its
 * listener. The build overloads match the three constructors and call onFinishInflate before
 * returning, which is how ClubMemberTopView.getView gets a bound view.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubMemberTopView_ extends ClubMemberTopView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate; later calls skip inflation and only reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClubMemberTopView_(Context context) {
        super(context);
        init_();
    }

    public ClubMemberTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClubMemberTopView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ClubMemberTopView build(Context context) {
        ClubMemberTopView_ instance = new ClubMemberTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_member_top_view, this);
            // Triggers onViewChanged on this view, which fills the fields from the children just
            // inflated.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaced; putting that one back keeps this
        // registration from carrying over to views built afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ClubMemberTopView build(Context context, AttributeSet attrs) {
        ClubMemberTopView_ instance = new ClubMemberTopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClubMemberTopView build(Context context, AttributeSet attrs, int defStyle) {
        ClubMemberTopView_ instance = new ClubMemberTopView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_admin_title = ((TextView) hasViews.internalFindViewById(R.id.tv_admin_title));
        tv_tops_title = ((TextView) hasViews.internalFindViewById(R.id.tv_tops_title));
        ll_container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_container));
    }

}
