/*
 * Subclass of ClubDetailTopLayout that inflates club_detail_top_layout into itself, finds each
 * annotated view by id and wires the hero-list click handlers. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate then inflates once and fires that
 * notifier, which runs onViewChanged and finally initView. The build factories call
 * onFinishInflate themselves.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.LikeClubButton;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDetailTopLayout_ extends ClubDetailTopLayout
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen only once, even if onFinishInflate runs again after build has already
     * called it.
     */
    private boolean alreadyInflated_ = false;

    /**
     * One notifier per instance, so onViewChanged only binds this view's fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClubDetailTopLayout_(Context context) {
        super(context);
        init_();
    }

    public ClubDetailTopLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClubDetailTopLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made in code is not inflated from XML, so the framework never calls onFinishInflate
     * for it; build calls it so the views are ready on return.
     */
    public static ClubDetailTopLayout build(Context context) {
        ClubDetailTopLayout_ instance = new ClubDetailTopLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout into this view; the notify call that follows runs onViewChanged.
            inflate(getContext(), R.layout.club_detail_top_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just for the registration, then restores the previous
        // one so other registrations are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to the caller's type is unchecked; a wrong field type fails only when the view
        // is used.
        return (T) findViewById(id);
    }

    public static ClubDetailTopLayout build(Context context, AttributeSet attrs) {
        ClubDetailTopLayout_ instance = new ClubDetailTopLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClubDetailTopLayout build(Context context, AttributeSet attrs, int defStyle) {
        ClubDetailTopLayout_ instance = new ClubDetailTopLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds the annotated view fields and click handlers once the layout is inflated.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_club_icon = hasViews.internalFindViewById(R.id.iv_club_icon);
        tv_club_name = hasViews.internalFindViewById(R.id.tv_club_name);
        tv_detail_theme_count = hasViews.internalFindViewById(R.id.tv_detail_theme_count);
        tv_detail_post_count = hasViews.internalFindViewById(R.id.tv_detail_post_count);
        lcv = hasViews.internalFindViewById(R.id.lcv);
        rcv_topon = hasViews.internalFindViewById(R.id.rcv_topon);
        iv_topon = hasViews.internalFindViewById(R.id.iv_topon);
        ll_topon = hasViews.internalFindViewById(R.id.ll_topon);
        rcv_arden = hasViews.internalFindViewById(R.id.rcv_arden);
        iv_arden = hasViews.internalFindViewById(R.id.iv_arden);
        ll_arden = hasViews.internalFindViewById(R.id.ll_arden);
        lv_top_post = hasViews.internalFindViewById(R.id.lv_top_post);
        divider = hasViews.internalFindViewById(R.id.divider);
        // Handlers are attached only when the layout contains these ids.
        if (iv_arden != null) {
            iv_arden.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ClubDetailTopLayout_.this.clickMoreArden();
                }
            });
        }
        if (ll_arden != null) {
            ll_arden.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ClubDetailTopLayout_.this.clickMoreArden();
                }
            });
        }
        // initView runs last, after every field it uses is bound.
        initView();
    }

}
