/*
 * Subclass of ThreeImagesLayout that inflates three_images_layout into itself and binds the image
 * and divider fields by id. Each constructor registers this view with its own
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout, then notifies, which calls
 * onViewChanged to do the binding. The build factories construct an instance and call
 * onFinishInflate directly, since a view created in code never gets the XML inflation callback.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ThreeImagesLayout_ extends ThreeImagesLayout implements HasViews, OnViewChangedListener {
    /**
     * Ensures the layout is inflated only once, even when onFinishInflate is called both by a
     * build factory and by the framework.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ThreeImagesLayout_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        init_();
    }

    public ThreeImagesLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated_ = false;
        init_();
    }

    public ThreeImagesLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.alreadyInflated_ = false;
        init_();
    }

    public static ThreeImagesLayout build(Context context) {
        ThreeImagesLayout_ instance = new ThreeImagesLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.three_images_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener registers with whichever notifier is current. This view's
        // own notifier is swapped in for that call, then the previous one is restored so other
        // views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static ThreeImagesLayout build(Context context, AttributeSet attrs) {
        ThreeImagesLayout_ instance = new ThreeImagesLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ThreeImagesLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        ThreeImagesLayout_ instance = new ThreeImagesLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Each id has to exist in three_images_layout; a missing one leaves its field null.
        this.iv_first = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_first);
        this.iv_second = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_second);
        this.iv_third = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_third);
        this.divider1 = hasViews.internalFindViewById(R.id.divider1);
        this.divider2 = hasViews.internalFindViewById(R.id.divider2);
    }
}
