/*
 * Inflates the find_home_scene_item layout into this view once and binds the icon and title fields
 * from it. During construction, init_ registers the view as a listener on its own notifier.
 * onFinishInflate then inflates the layout and notifies that listener, which runs onViewChanged to
 * look up the child views and call setSelectableBackground. build() calls onFinishInflate itself,
 * because views created in code never get that framework callback.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 发现-场景item：填充 find_home_scene_item 并绑定控件，通过 build() 创建
 */
public final class FindHomeSceneItemView_ extends FindHomeSceneItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is reached both from build() and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindHomeSceneItemView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeSceneItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeSceneItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindHomeSceneItemView build(Context context) {
        FindHomeSceneItemView_ instance = new FindHomeSceneItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies; later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_home_scene_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through the static current notifier, so it is swapped to this view's
        // own notifier and then restored, leaving the previous notifier in place for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after the layout has been inflated, so these lookups find the children; icon
        // and title stay null until then.
        icon = (ImageView) hasViews.internalFindViewById(R.id.iv_icon);
        title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        setSelectableBackground();
    }
}
