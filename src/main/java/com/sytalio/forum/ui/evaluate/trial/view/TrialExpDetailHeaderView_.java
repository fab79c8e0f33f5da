/*
 * Inflates R.layout.trial_exp_header into a TrialExpDetailHeaderView, binds its ten annotated
 * child views, and wires click listeners for the goods title row and the goods name. Constructors
 * register this view on a private OnViewChangedNotifier through init_. The build methods construct
 * an instance and call onFinishInflate, which inflates once and notifies the notifier, which runs
 * onViewChanged. Each click first reports to VdsAgent.onClick and then calls the matching method
 * in the parent class, which checks eid before launching.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AuthImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrialExpDetailHeaderView_ extends TrialExpDetailHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated only once, even when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Notifier owned by this instance, so notifyViewChanged only reaches this view's
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TrialExpDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public TrialExpDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TrialExpDetailHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TrialExpDetailHeaderView build(Context context) {
        TrialExpDetailHeaderView_ instance = new TrialExpDetailHeaderView_(context);
        // A view created in code gets no onFinishInflate from the framework, so build triggers
        // inflation and binding itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.trial_exp_header, this);
            // Binding happens right after inflation, so the fields are set before
            // super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Puts the earlier notifier back so that other views' registrations are not redirected
        // here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a type mismatch only fails where the result is assigned, and an
        // unknown id returns null.
        return (T) findViewById(id);
    }

    public static TrialExpDetailHeaderView build(Context context, AttributeSet attrs) {
        TrialExpDetailHeaderView_ instance = new TrialExpDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TrialExpDetailHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        TrialExpDetailHeaderView_ instance = new TrialExpDetailHeaderView_(context, attrs,
                defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Fields are assigned before the listeners are wired, so the tv_goods_name null check below
     * sees the bound view.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        iv_user_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        aiv_auth = (AuthImageView) hasViews.internalFindViewById(R.id.aiv_auth);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        ll_user_info = (LinearLayout) hasViews.internalFindViewById(R.id.ll_user_info);
        like_friend = (LikeFriendButton) hasViews.internalFindViewById(R.id.like_friend);
        tv_pet = (TextView) hasViews.internalFindViewById(R.id.tv_pet);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        score_view = (EvaluateScoreView) hasViews.internalFindViewById(R.id.score_view);
        // ll_goods_title has no field of its own and is looked up only to attach its click
        // handler.
        View view_ll_goods_title = hasViews.internalFindViewById(R.id.ll_goods_title);
        // A missing row or TextView is skipped instead of failing, so that click simply never
        // fires.
        if (view_ll_goods_title != null) {
            view_ll_goods_title.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Delegates to the parent's handler, which opens the evaluation detail only
                    // when eid is positive.
                    TrialExpDetailHeaderView_.this.ll_goods_title();
                }
            });
        }
        if (tv_goods_name != null) {
            tv_goods_name.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The same delegation for the goods name, so both views lead to the same
                    // screen under the same eid check.
                    TrialExpDetailHeaderView_.this.tv_goods_name();
                }
            });
        }
    }
}
