/*
 * Works with NewAskHeaderView so that an instance built in code or inflated from XML adds
 * new_ask_qst_header to itself once. It then binds the list, title and root fields and immediately
 * runs the parent's initData setup. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates the layout and fires the notifier, and the resulting onViewChanged
 * performs the lookups.
 */
package com.sytalio.forum.ui.ask.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewAskHeaderView_
    extends NewAskHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, as build and the framework may both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewAskHeaderView_(Context context) {
        super(context);
        init_();
    }

    public NewAskHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewAskHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view constructed in code is never finished by an inflater, so build calls onFinishInflate
     * itself.
     */
    public static NewAskHeaderView build(Context context) {
        NewAskHeaderView_ instance = new NewAskHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.new_ask_qst_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in just for the static registration and the previous
        // one is restored, leaving any enclosing registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static NewAskHeaderView build(Context context, AttributeSet attrs) {
        NewAskHeaderView_ instance = new NewAskHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewAskHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        NewAskHeaderView_ instance = new NewAskHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each ID must exist in new_ask_qst_header, since a missing view would leave its field
        // null for initData.
        rcv_user = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_user));
        tv_hot_chart = ((TextView) hasViews.internalFindViewById(R.id.tv_hot_chart));
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        // Runs the @AfterViews setup only after all three fields are assigned, because initData
        // uses root and rcv_user.
        initData();
    }

}
