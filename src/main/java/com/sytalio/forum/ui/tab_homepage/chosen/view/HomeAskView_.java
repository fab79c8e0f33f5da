/*
 * Subclass of HomeAskView that inflates ask_entrance into itself and binds goods_detail_ad. Each
 * constructor registers the instance on its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the layout once and fires the notifier so onViewChanged can look
 * up the image view. Until that happens goods_detail_ad is null, so setData must not run before
 * build returns or the framework finishes inflating the view.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeAskView_ extends HomeAskView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass even if onFinishInflate is called again; a second pass would add
     * a second copy of the layout to this view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();


    public HomeAskView_(Context context) {
        super(context);
        init_();
    }

    public HomeAskView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeAskView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeAskView build(Context context) {
        HomeAskView_ instance_ = new HomeAskView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeAskView build(Context context, AttributeSet attrs) {
        HomeAskView_ instance_ = new HomeAskView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeAskView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeAskView_ instance_ = new HomeAskView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_entrance, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the current notifier, so this instance's notifier is swapped in for
        // the call and the previous one is put back.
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
        goods_detail_ad = (ImageView) hasViews.internalFindViewById(R.id.goods_detail_ad);
    }
}
