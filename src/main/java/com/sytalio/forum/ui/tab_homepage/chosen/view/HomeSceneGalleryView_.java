/*
 * Subclass of HomeSceneGalleryView that inflates home_scene_gallery_view into itself and binds
 * goods_detail_ad. The layout is inflated on the first onFinishInflate call, made directly by each
 * build factory or by the framework after XML inflation. That inflation notifies onViewChanged
 * through the notifier that each constructor registered this view with. Nothing runs after
 * binding, and getGridView finds the grid pager by id later, so only goods_detail_ad depends on
 * this step.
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

public final class HomeSceneGalleryView_
    extends HomeSceneGalleryView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate call from inflating the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeSceneGalleryView_(Context context) {
        super(context);
        init_();
    }

    public HomeSceneGalleryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeSceneGalleryView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeSceneGalleryView build(Context context) {
        HomeSceneGalleryView_ instance = new HomeSceneGalleryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_scene_gallery_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only while registering this view, then restores the
        // previous one so that other views are not registered with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static HomeSceneGalleryView build(Context context, AttributeSet attrs) {
        HomeSceneGalleryView_ instance = new HomeSceneGalleryView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeSceneGalleryView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeSceneGalleryView_ instance = new HomeSceneGalleryView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the ImageView is bound, and the cast fails if the id refers to a view of another
        // type.
        goods_detail_ad = ((ImageView) hasViews.internalFindViewById(R.id.goods_detail_ad));
    }

}
