/*
 * Subclass of HomeRecommendVideoItemView that does the AndroidAnnotations wiring its parent
 * declares: it inflates home_recommend_video_view into itself, looks up each @ViewById child, then
 * calls the @AfterViews method initView. Each constructor registers the instance as a listener on
 * its own notifier. build then calls onFinishInflate, which inflates once and fires that notifier,
 * and its callback onViewChanged binds the fields. Binding has to happen before initView because
 * initView uses tv_praise.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.pet.view.HomePetMarkTagsLayout;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.VideoPraiseButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendVideoItemView_ extends HomeRecommendVideoItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated and the children are bound only once, even if onFinishInflate
     * is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();


    public HomeRecommendVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendVideoItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeRecommendVideoItemView build(Context context) {
        HomeRecommendVideoItemView_ instance_ = new HomeRecommendVideoItemView_(context);
        // Without this call nothing is inflated and every child field stays null.
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeRecommendVideoItemView build(Context context, AttributeSet attrs) {
        HomeRecommendVideoItemView_ instance_ = new HomeRecommendVideoItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeRecommendVideoItemView build(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        HomeRecommendVideoItemView_ instance_ = new HomeRecommendVideoItemView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_video_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener attaches to whichever notifier is current. This instance's
        // notifier is swapped in for the call and the previous one restored, so the listener is
        // tied only to this instance.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id from the inflated layout; an id missing from the layout leaves
        // its field null.
        ri_user = (HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user);
        tv_title = (TagsTextView) hasViews.internalFindViewById(R.id.tv_title);
        iv_video_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_icon);
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        tv_comment = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        tv_praise = (VideoPraiseButton) hasViews.internalFindViewById(R.id.tv_praise);
        pet_mak_tags = (HomePetMarkTagsLayout) hasViews.internalFindViewById(R.id.pet_mak_tags);

        initView();
    }
}
