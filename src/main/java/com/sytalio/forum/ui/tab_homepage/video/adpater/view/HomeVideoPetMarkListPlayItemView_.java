/*
 * Subclass that does the real setup for HomeVideoPetMarkListPlayItemView. Each constructor
 * registers the instance with its own OnViewChangedNotifier. onFinishInflate inflates the item
 * layout once and fires that notifier, which calls onViewChanged. onViewChanged binds the
 * @ViewById fields, hooks the cover click and then runs initView. The static build methods
 * construct an instance and call onFinishInflate themselves, so a view made in code ends up in the
 * same state as one inflated from XML.
 */
package com.sytalio.forum.ui.tab_homepage.video.adpater.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendItemUserView;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.praise.PetMarkVideoPraiseButton;
import com.sytalio.forum.views.video.GMVideoPlayerStandard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeVideoPetMarkListPlayItemView_ extends HomeVideoPetMarkListPlayItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by build() and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so only this view's onViewChanged is triggered by its own inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeVideoPetMarkListPlayItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeVideoPetMarkListPlayItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeVideoPetMarkListPlayItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeVideoPetMarkListPlayItemView build(Context context) {
        HomeVideoPetMarkListPlayItemView_ instance = new HomeVideoPetMarkListPlayItemView_(context);
        // A view created in code gets no framework onFinishInflate call, so build calls it to
        // inflate the layout and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_pet_mark_video_play_view, this);
            // Fires onViewChanged on this instance, which fills the view fields before
            // super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration lands on it, then restores
        // the previous notifier so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type for an id fails with ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    public static HomeVideoPetMarkListPlayItemView build(Context context, AttributeSet attrs) {
        HomeVideoPetMarkListPlayItemView_ instance = new HomeVideoPetMarkListPlayItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeVideoPetMarkListPlayItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeVideoPetMarkListPlayItemView_ instance = new HomeVideoPetMarkListPlayItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ri_user = (HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_post_content = (TextView) hasViews.internalFindViewById(R.id.tv_post_content);
        videoPlayerView = (GMVideoPlayerStandard) hasViews.internalFindViewById(R.id.videoPlayerView);
        view_covers = hasViews.internalFindViewById(R.id.view_covers);
        pet_mak_tags = (HomePetMarkTagsLayout) hasViews.internalFindViewById(R.id.pet_mak_tags);
        tv_comment = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        tv_praise = (PetMarkVideoPraiseButton) hasViews.internalFindViewById(R.id.tv_praise);
        // If the layout has no view_covers, no cover click handler is attached and cover taps do
        // nothing.
        if (view_covers != null) {
            view_covers.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this,view);
                    HomeVideoPetMarkListPlayItemView_.this.view_covers();
                }
            });
        }
        // initView runs last because it calls methods on tv_praise and videoPlayerView, which are
        // null until the lookups above assign them.
        initView();
    }
}
