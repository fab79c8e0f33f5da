/*
 * Inflates home_recommend_free_ask_view into a HomeRecommendFreeAskItemView and binds its six view
 * fields the same way as the other generated views here. The constructors register the instance
 * with a private OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires
 * that notifier, which leads to onViewChanged. onViewChanged finds each view by id and then calls
 * initView, so the image container's count view and loader are set before any setData call. The
 * build methods construct and call onFinishInflate immediately, so getView in the parent class
 * returns a fully bound card.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendFreeAskItemView_ extends HomeRecommendFreeAskItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating so a second onFinishInflate call neither inflates the layout again nor
     * binds again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendFreeAskItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendFreeAskItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendFreeAskItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HomeRecommendFreeAskItemView build(Context context) {
        HomeRecommendFreeAskItemView_ instance = new HomeRecommendFreeAskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are attached to this view itself, which is why
            // internalFindViewById can find them with plain findViewById.
            inflate(getContext(), R.layout.home_recommend_free_ask_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering this view, then puts the
        // previous notifier back so other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a layout view whose class differs from the field type throws
        // ClassCastException at the casts below.
        return ((T) findViewById(id));
    }

    public static HomeRecommendFreeAskItemView build(Context context, AttributeSet attrs) {
        HomeRecommendFreeAskItemView_ instance = new HomeRecommendFreeAskItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendFreeAskItemView build(Context context, AttributeSet attrs, int defStyle) {
        HomeRecommendFreeAskItemView_ instance = new HomeRecommendFreeAskItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ri_user = ((HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user));
        tv_title = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_title));
        fl_image_container = ((CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container));
        tv_image_count = ((TextView) hasViews.internalFindViewById(R.id.tv_image_count));
        tv_answer_count = ((TextView) hasViews.internalFindViewById(R.id.tv_answer_count));
        tv_is_answer = ((TextView) hasViews.internalFindViewById(R.id.tv_is_answer));
        // Must come after all six lookups, because initView dereferences fl_image_container and
        // passes tv_image_count to it.
        initView();
    }

}
