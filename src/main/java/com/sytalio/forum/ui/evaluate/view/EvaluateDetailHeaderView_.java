/*
 * Builds the header view and connects it to its layout. The constructors register the instance as
 * a view-changed listener on its own notifier. build creates an instance and calls
 * onFinishInflate, which inflates evaluate_detail_header into it once and notifies onViewChanged.
 * onViewChanged binds the seven fields and attaches click listeners to buy, rank and name. Unlike
 * the comment view, nothing else runs after binding. The parent class never inflates or binds on
 * its own, so instances must come from build, getHeaderView or XML inflation of this class.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailHeaderView_ extends EvaluateDetailHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateDetailHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * An instance created in code gets no framework onFinishInflate call, so build makes the call
     * itself to inflate and bind.
     */
    public static EvaluateDetailHeaderView build(Context context) {
        EvaluateDetailHeaderView_ instance = new EvaluateDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_detail_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this instance on its own notifier, then restores whichever notifier was active
     * before, so registration does not affect other views. Every constructor calls it.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup used by onViewChanged; the cast assumes each id's view matches the field's type.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EvaluateDetailHeaderView build(Context context, AttributeSet attrs) {
        EvaluateDetailHeaderView_ instance = new EvaluateDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateDetailHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EvaluateDetailHeaderView_ instance = new EvaluateDetailHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns every field by id before wiring clicks. Null checks skip listeners for ids missing
     * from the layout. Each listener reports to VdsAgent and then calls the parent's handler of
     * the same name.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        avp_so_header = (BannerGallery) hasViews.internalFindViewById(R.id.avp_so_header);
        tv_rank = (TextView) hasViews.internalFindViewById(R.id.tv_rank);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_price = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        tv_price_tag = (TextView) hasViews.internalFindViewById(R.id.tv_price_tag);
        tv_buy = (TextView) hasViews.internalFindViewById(R.id.tv_buy);
        ll_price = (LinearLayout) hasViews.internalFindViewById(R.id.ll_price);

        if (tv_buy != null) {
            tv_buy.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_buy();
                }
            });
        }
        if (tv_rank != null) {
            tv_rank.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_rank();
                }
            });
        }
        if (tv_goods_name != null) {
            tv_goods_name.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_goods_name();
                }
            });
        }

    }

}
