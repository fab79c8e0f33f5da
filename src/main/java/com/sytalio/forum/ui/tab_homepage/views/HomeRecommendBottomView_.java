/*
 * Binds HomeRecommendBottomView to the home_recommend_bottom layout, filling the parent's login
 * and add-pet fields and wiring their clicks. Construction registers this object on a private
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires the notifier, and
 * onViewChanged then finds the views by id and attaches the listeners. Code that creates the view
 * directly should use build(), which calls onFinishInflate itself.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendBottomView_
        extends HomeRecommendBottomView
        implements HasViews, OnViewChangedListener {

    /**
     * Becomes true on the first onFinishInflate, so the layout is never inflated twice and the
     * listeners are never attached twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendBottomView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendBottomView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendBottomView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HomeRecommendBottomView build(Context context) {
        HomeRecommendBottomView_ instance = new HomeRecommendBottomView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_bottom, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this instance's notifier in only while registering this view as a listener, then puts
     * the previous one back so registrations of other views are left alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields stay null for any id missing from the layout.
        loginButton = (TextView) hasViews.internalFindViewById(R.id.tv_login);
        loginTip = (TextView) hasViews.internalFindViewById(R.id.tv_login_tip);
        addPetButton = (LinearLayout) hasViews.internalFindViewById(R.id.ll_add_pet);
        addPetTip = (TextView) hasViews.internalFindViewById(R.id.tv_add_pet_tip);
        // The login view is looked up again to attach its listener, and a missing id simply leaves
        // it without one. Each click is first handed to GrowingIO's VdsAgent and then runs
        // openLogin on the parent class.
        View tv_login_ = hasViews.internalFindViewById(R.id.tv_login);
        if (tv_login_ != null) {
            tv_login_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    HomeRecommendBottomView_.this.openLogin();
                }
            });
        }
        // Tapping the add-pet row follows the same route but calls openPetEdit.
        View ll_add_pet_ = hasViews.internalFindViewById(R.id.ll_add_pet);
        if (ll_add_pet_ != null) {
            ll_add_pet_.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    HomeRecommendBottomView_.this.openPetEdit();
                }
            });
        }
    }
}
