/*
 * Subclass that makes the header usable: each constructor creates a private notifier and registers
 * this view on it. The first onFinishInflate inflates the header layout into this view and fires
 * that notifier. onViewChanged then looks up the three child views and runs initViews. The static
 * build methods construct an instance and call onFinishInflate directly, so views made in code are
 * ready on return.
 */
package com.sytalio.forum.ui.well_good.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainTagView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellGoodContentHeaderView_ extends WellGoodContentHeaderView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so that a second call, such as one from the framework after
     * build already ran it, does not inflate the layout twice.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_;


    public WellGoodContentHeaderView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        this.init_();
    }

    public WellGoodContentHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        this.init_();
    }

    public WellGoodContentHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        this.init_();
    }

    public static WellGoodContentHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        WellGoodContentHeaderView_ instance = new WellGoodContentHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if(!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(this.getContext(), R.layout.well_good_detail_header, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own one only while registering,
        // and the previous one is then restored. The listener therefore lands on this instance's
        // notifier and other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, or a
        // ClassCastException surfaces at the assignment.
        return (T) this.findViewById(id);
    }

    public static WellGoodContentHeaderView build(Context context, AttributeSet attrs) {
        WellGoodContentHeaderView_ instance = new WellGoodContentHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WellGoodContentHeaderView build(Context context) {
        WellGoodContentHeaderView_ instance = new WellGoodContentHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields are filled before initViews runs, since initViews dereferences
        // wv_content.
        this.tv_detail_comment = (TextView)hasViews.internalFindViewById(R.id.tv_detail_comment);
        this.wv_content = (WebView)hasViews.internalFindViewById(R.id.wv_content);
        this.v_tag = (MainTagView)hasViews.internalFindViewById(R.id.v_tag);
        this.initViews();
    }

}
