/*
 * Concrete subclass of MyClubHomeView that inflates my_club_home_view into itself, looks up the
 * annotated child views and wires the title click. Each constructor registers the instance as a
 * listener on its own OnViewChangedNotifier. onFinishInflate then inflates the layout once,
 * guarded by alreadyInflated_, and fires that notifier so that onViewChanged assigns tv_club_title
 * and ll_club_container. The static build methods call onFinishInflate themselves, because no
 * layout inflater calls it for a view created in code.
 */
package com.sytalio.forum.ui.tab_club.view;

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

public final class MyClubHomeView_ extends MyClubHomeView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyClubHomeView_(Context context) {
        super(context);
        init_();
    }

    public MyClubHomeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MyClubHomeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Makes onViewChangedNotifier_ current only long enough to register this instance on it, then
     * restores whichever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each build overload pairs one constructor with an explicit onFinishInflate, so the returned
     * view already has its children and bound fields.
     */
    public static MyClubHomeView build(Context context, AttributeSet attrs) {
        MyClubHomeView_ instance = new MyClubHomeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MyClubHomeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MyClubHomeView_ instance = new MyClubHomeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static MyClubHomeView build(Context context) {
        MyClubHomeView_ instance = new MyClubHomeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag limits inflation and view lookup to one time per instance, even if this method runs
     * again. super.onFinishInflate still runs on every call.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.my_club_home_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_club_title = (TextView) hasViews.internalFindViewById(R.id.tv_club_title);
        ll_club_container = (LinearLayout) hasViews.internalFindViewById(R.id.ll_club_container);
        // Only the title gets a click handler, and a layout without tv_club_title skips the wiring
        // instead of throwing.
        View view_tv_club_title = tv_club_title;
        if (view_tv_club_title!= null) {
            view_tv_club_title.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent sees the click before control goes to the parent's tv_club_title
                    // method, which launches the club list.
                    VdsAgent.onClick(this, view);
                    MyClubHomeView_.this.tv_club_title();
                }
            });
        }
    }

    /**
     * The cast is unchecked. The caller's target type must match the view stored under id, or a
     * ClassCastException surfaces where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
